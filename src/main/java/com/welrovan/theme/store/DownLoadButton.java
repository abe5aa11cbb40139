/*
 * Draws a download button whose background and label follow an integer state: 0 shows the label
 * with the file size over normalDrawable, 1 paints downloadingDrawable across a share of the width
 * set by progress, and 2 shows appliedDrawable. Callers set the state, progress and file size, and
 * onDraw reads all three on each repaint. The label is drawn with a Paint built once in the
 * constructor, and clicks go to a DownLoadClickListener that receives this button.
 */
package com.welrovan.theme.store;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatButton;

import com.welrovan.theme.R;

public class DownLoadButton extends AppCompatButton {

    private int textColor;
    private Drawable normalDrawable;
    private Drawable downloadingDrawable;
    private Drawable appliedDrawable;
    private Paint paint;

    public final int getState() {
        return state;
    }

    /**
     * Package-visible, so code in this package can change it without the repaint that setState
     * asks for; any value other than 0, 1 or 2 draws an empty label.
     */
    int state = 0;
    /**
     * Percent from 0 to 100 that sets the painted width in state 1; drawing state 0 resets it to
     * 0.
     */
    private int progress = 0;

    public final void setFileSize(double fileSize) {
        this.fileSize = fileSize;
    }

    /**
     * Printed as a double in the state-0 label, so 5.0 shows as " (5.0M)".
     */
    private double fileSize = 0;

    public final void setState(int state) {
        this.state = state;
        // postInvalidate works from any thread, so these setters need not run on the UI thread.
        postInvalidate();
    }

    public interface ProgressListener{
        void onProgress(int progress);
    }

    ProgressListener listener ;

    public final void setProgressListener(ProgressListener listener) {
        this.listener = listener;
    }

    public final void setProgress(int progress) {
        this.progress = progress;
        postInvalidate();
    }

    public DownLoadButton(Context context) {
        this(context,null);
    }

    public DownLoadButton(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public DownLoadButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The defaults come from R.drawable.q, p and o and R.color.d, and each of the four
        // styleable attributes that is present replaces its default.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.DownLoadButton,defStyleAttr,0);
        normalDrawable = getResources().getDrawable(R.drawable.q);
        downloadingDrawable = getResources().getDrawable(R.drawable.p);
        appliedDrawable = getResources().getDrawable(R.drawable.o);
        textColor = getResources().getColor(R.color.d);
        int indexCount = typedArray.getIndexCount();
        for (int i=0; i<indexCount; i++){
            int attr = typedArray.getIndex(i);
            if(attr == R.styleable.DownLoadButton_normalDrawable){
                normalDrawable = typedArray.getDrawable(attr);
            }else if(attr == R.styleable.DownLoadButton_downloadingDrawable){
                downloadingDrawable = typedArray.getDrawable(attr);
            }else if(attr == R.styleable.DownLoadButton_appliedDrawable){
                appliedDrawable = typedArray.getDrawable(attr);
            }else if(attr == R.styleable.DownLoadButton_downloadTextColor){
                // textColor keeps the fallback color set above unless the style sets this
                // attribute.
                textColor = typedArray.getColor(attr,getResources().getColor(R.color.d));
            }
        }
        // The button's own text color (R.color.c) is separate from the color of the custom label,
        // which uses textColor through paint.
        setTextColor(getResources().getColor(R.color.c));
        paint = new Paint();
        paint.setAntiAlias(true);
        // The text size is copied once here, so a later setTextSize does not change the drawn
        // label.
        paint.setTextSize(getTextSize());
        paint.setColor(textColor);
        state = 0;

        setGravity(Gravity.CENTER);
        setOnClickListener(new DownLoadClickListener(this));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        String text = "";
        switch (state) {
            case 0:
                try {
                    text = getResources().getString(R.string.f) + " ("+fileSize+"M)";
                } catch (Exception e) {
                    text = getResources().getString(R.string.f);
                }

                setBackgroundDrawable(normalDrawable);
                progress = 0;
                break;
            case 1:
                // A 300 px wide button at progress 40 gets a 120 px strip. It is drawn after
                // super.onDraw over the current background, which this state does not replace.
                Rect rect0 = new Rect(0,0,(int)(getMeasuredWidth()*(progress/100d)),getMeasuredHeight());
                downloadingDrawable.setBounds(rect0);
                downloadingDrawable.draw(canvas);
                text = "Downloading...";
                break;
            case 2:
                text = getResources().getString(R.string.g);
                setBackgroundDrawable(appliedDrawable);
                break;
        }

        Rect rect = new Rect();
        paint.getTextBounds(text,0,text.length(),rect);

        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        // Centres the text box vertically: with height 100, top -30 and bottom 8, h1 = (100 - 8 -
        // 30) / 2 = 31, and the baseline is 31 + 30 = 61.
        int h1 = (getMeasuredHeight() - fm.bottom + fm.top) /2;
        int h = h1 - fm.top;
        canvas.drawText(text,(getMeasuredWidth()-rect.width())/2,h,paint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        Rect rect = new Rect();

        // Every mode other than EXACTLY, AT_MOST included, uses the padding plus the bounds of
        // R.string.g, whatever label is current.
        String text = getResources().getString(R.string.g);
        paint.getTextBounds(text,0,text.length(),rect);
        int width = widthMode == MeasureSpec.EXACTLY ? widthSize
                : getPaddingLeft() + getPaddingRight() + rect.width();

        int height = heightMode == MeasureSpec.EXACTLY ? heightSize
                : getPaddingTop() + getPaddingBottom() + rect.height();
        setMeasuredDimension(width,height);
    }
}
