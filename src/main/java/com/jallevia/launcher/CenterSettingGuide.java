/*
 * Draws a dimmed full-screen overlay with a clear circular hole over anchorView, then puts a guide
 * image just below that hole. Nothing extra is drawn until anchorView is set, and every draw pass
 * reads the anchor's current on-screen position and size again. The constructor enables drawing on
 * this layout and uses a software layer so that the Porter-Duff compositing in draw runs on a
 * software bitmap.
 */
package com.jallevia.launcher;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public class CenterSettingGuide extends LinearLayout {
    private int mScreenHeight;
    private int mScreenWidth;
    View anchorView;
    Bitmap mDstCircle;
    Bitmap mSrcRect;
    Paint paint = new Paint();

    public CenterSettingGuide(Context context) {
        this(context, null);
    }

    public CenterSettingGuide(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CenterSettingGuide(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // A LinearLayout skips its own drawing by default, so without this the overlay in draw
        // would never appear.
        setWillNotDraw(false);
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // Overlay bitmaps are sized to the full display, so they cover the screen whatever the
        // view's own bounds are.
        if (mScreenWidth == 0) {
            DisplayMetrics dm = getResources().getDisplayMetrics();
            mScreenWidth = dm.widthPixels;
            mScreenHeight = dm.heightPixels;
        }
    }

    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    public void draw(Canvas canvas) {
        super.draw(canvas);
        if (anchorView == null) {
            return;
        }
        Bitmap mSrcRect = Bitmap.createBitmap(mScreenWidth, mScreenHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas2 = new Canvas(mSrcRect);
        Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(Color.BLACK);
        RectF mRect = new RectF(0, 0, mScreenWidth, mScreenHeight);
        canvas2.drawRect(mRect, mPaint);
        this.mSrcRect = mSrcRect;

        int[] location = new int[2];
        anchorView.getLocationOnScreen(location);
        int x = location[0];
        int y = location[1];

        int w = anchorView.getWidth();
        int h = anchorView.getHeight();

        Bitmap mDstCircle = Bitmap.createBitmap(mScreenWidth, mScreenHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas1 = new Canvas(mDstCircle);
        Paint mPaint2 = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint2.setColor(Color.GREEN);

        // The circle is centred on the anchor and its radius is two thirds of the anchor's width;
        // a 90px-wide anchor at (900, 60) with height 90 gives centre (945, 105) and radius 60.
        canvas1.drawCircle(x + w / 2, y + h / 2, w * 2 / 3, mPaint2);
        this.mDstCircle = mDstCircle;

        Paint p = new Paint();

        p.setFilterBitmap(false);

        canvas.save();

        canvas.drawBitmap(mDstCircle, 0, 0, p);
        // SRC_OUT keeps the black rectangle only where the green circle is absent and clears the
        // circle itself, which leaves a see-through hole; alpha 160 of 255 makes the rest a
        // partial dim.
        p.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT));
        int alpha = 160;
        p.setAlpha(alpha);
        canvas.drawBitmap(mSrcRect, 0, 0, p);
        p.setXfermode(null);
        canvas.restore();
        p.setAlpha(255);

        Bitmap bitmap;
        // The image is chosen by comparing the localized ok string with a fixed Chinese text, and
        // the Chinese image is used only on an exact match.
        if (getResources().getString(R.string.ok).equals("确定")) {
            bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_control_setting_message_image_chinese);
        } else {
            bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_control_setting_message_image);
        }

        int weight = bitmap.getWidth();
        int height = bitmap.getHeight();
        // The guide image is scaled to 70% of the screen width; on a 1080px screen a 540px image
        // gets scale 1.4 and becomes 756px wide.
        final float SCALE = (float) (0.7) * (mScreenWidth) / weight;

        Matrix matrix = new Matrix();
        matrix.postScale(SCALE, SCALE);

        Bitmap bm = Bitmap.createBitmap(bitmap, 0, 0, weight, height, matrix, true);
        int[] mLocationArrow = new int[2];
        anchorView.getLocationOnScreen(mLocationArrow);

        // The image's right edge sits 5px from the screen edge, and its top is one and a half
        // anchor heights below the anchor's top.
        canvas.drawBitmap(bm, mScreenWidth - bm.getWidth() - 5, mLocationArrow[1] + anchorView.getHeight() * 1.5f, p);
    }
}
