package com.jallevia.launcher;

import android.graphics.PointF;

/**
 * One known screen size (its smallest width and height in dp) with a value that belongs to it;
 * DeviceProfile interpolates between the nearest ones.
 */
class DeviceProfileQuery {
    final PointF dimens;
    final float value;

    DeviceProfileQuery(float widthDps, float heightDps, float value) {
        // x holds the width and y the height, both in dp.
        this.dimens = new PointF(widthDps, heightDps);
        this.value = value;
    }
}
