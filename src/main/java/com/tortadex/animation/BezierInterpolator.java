/*
 * Stores the two inner control points of a cubic Bezier curve. bezierPoint blends them with
 * caller-given end points to give the point at parameter t, and setControlPoints replaces the pair
 * for every later call.
 */
package com.tortadex.animation;

import android.graphics.PointF;
import android.view.animation.Interpolator;

public final class BezierInterpolator implements Interpolator {
    // 变量
    private PointF controlPointOne;
    private PointF controlPointTwo;

    // 构造函数
    public BezierInterpolator(PointF pointOne, PointF pointTwo) {
        this.controlPointOne = pointOne;
        this.controlPointTwo = pointTwo;
    }

    /**
     * Uses the Bernstein weights (1-t)^3, 3(1-t)^2 t, 3(1-t) t^2 and t^3; at t = 0.5 they are
     * 0.125, 0.375, 0.375 and 0.125, so each control point counts three times as much as an end
     * point.
     */
    public final PointF bezierPoint(float t, PointF p0, PointF p3) {
        float t1 = 1.0f - t;
        float b0 = t1 * t1 * t1;
        float b1 = 3 * t1 * t1 * t;
        float b2 = 3 * t1 * t * t;
        float b3 = t * t * t;
        PointF result = new PointF();
        result.x = p0.x * b0 + controlPointOne.x * b1 + controlPointTwo.x * b2 + p3.x * b3;
        result.y = p0.y * b0 + controlPointOne.y * b1 + controlPointTwo.y * b2 + p3.y * b3;
        return result;
    }

    public final void setControlPoints(PointF pointOne, PointF pointTwo) {
        this.controlPointOne = pointOne;
        this.controlPointTwo = pointTwo;
    }

    @Override
    public final float getInterpolation(float t) {
        return 0.0f;
    }
}
