/*
 * Maps animation progress onto a cubic Bézier curve from (0,0) to (1,1) shaped by two caller-given
 * control points. The constructor samples 101 curve points once into parallel x and y arrays;
 * getInterpolation then finds the sampled segment whose x range holds the input and interpolates y
 * linearly between its ends.
 */
package com.talmedor;

import android.graphics.PointF;
import android.view.animation.Interpolator;

//Cubic Bezier Interpolation 三次贝塞尔曲线插值器
public final class BezierInterpolator implements Interpolator {
    //第一控制点
    private PointF controlPoint1;
    //第二控制点
    private PointF controlPoint2;
    //采样点数量
    private int sampleCount;
    //起始点
    private PointF startPoint;
    //结束点
    private PointF endPoint;
    //X轴坐标点集合
    private float[] xValues;
    //Y轴坐标点集合
    private float[] yValues;

    private void preCompute() {
        xValues = new float[sampleCount + 1];
        yValues = new float[sampleCount + 1];
        for (int i = 0; i <= sampleCount; i++) {
            // With sampleCount 100, i = 25 gives t = 0.25; the 1.0f factor keeps the division in
            // floating point so t is not truncated to 0.
            float t = 1.0f * i / sampleCount;
            //计算三次贝塞尔公式
            xValues[i] = (1 - t) * (1 - t) * (1 - t) * startPoint.x + 3 * t * (1 - t) * (1 - t) * controlPoint1.x
                    + 3 * t * t * (1 - t) * this.controlPoint2.x + t * t * t * endPoint.x;
            yValues[i] = (1 - t) * (1 - t) * (1 - t) * startPoint.y + 3 * t * (1 - t) * (1 - t) * controlPoint1.y
                    + 3 * t * t * (1 - t) * this.controlPoint2.y + t * t * t * endPoint.y;
        }
    }

    @Override
    public final float getInterpolation(float input) {
        //y = mx + n
        float x = 1 * (1 - input) * startPoint.x + input * endPoint.x;

        float interpolation = 0.0f;
        // At t = 1 the formula reduces to endPoint and at t = 0 to startPoint, so inputs at or
        // above 1 return 1 and inputs at or below 0 return 0.
        if (x >= xValues[xValues.length - 1]) {
            interpolation = yValues[yValues.length - 1];
        } else if (x <= xValues[0]) {
            interpolation = yValues[0];
        } else {
            //寻找第二个点在坐标点集合中的索引
            int index = -1;
            for (int i = 0; i < xValues.length - 1; i++) {
                if (x >= xValues[i] && x < xValues[i + 1]) {
                    index = i + 1;
                    break;
                }
            }
            //在两个相邻采样点之间线性插值
            if (index > 0) {
                float pointX_k = xValues[index - 1];
                float pointY_k = yValues[index - 1];
                float pointX_j = xValues[index];
                float pointY_j = yValues[index];
                // For example, samples at x 0.40 and 0.42 with input 0.41 give omega 0.5, so the
                // result is the midpoint of their two y values.
                float omega = Math.abs(x - pointX_k) / Math.abs(pointX_j - pointX_k);
                interpolation = (1 - omega) * pointY_k + omega * pointY_j;
            }
        }
        //因为两个点插出来的不规则，所以要规则到
        //0-1范围
        return (interpolation - startPoint.y) / (endPoint.y - startPoint.y);
    }

    /**
     * @param controlPoint1 第一控制点
     * @param controlPoint2 第二控制点
     */
    public BezierInterpolator(PointF controlPoint1, PointF controlPoint2) {
        this.controlPoint1 = controlPoint1;
        this.controlPoint2 = controlPoint2;
        // sampleCount and both end points must be set before preCompute, which reads all of them.
        sampleCount = 100;
        startPoint = new PointF(0, 0);
        endPoint = new PointF(1, 1);
        preCompute();
    }
}
