/*
 * Supplies a Bitmap on demand; each subclass decides how to produce it.
 */
package com.welrovan.theme.drawing.source;

import android.graphics.Bitmap;

public abstract class BitmapProvider {
    public abstract Bitmap getBitmap();
}
