/*
 * Rebuilds LiveEffectItem objects from a Parcel and makes arrays of them, as Parcelable unpacking
 * requires.
 */
package com.tortadex;

import android.os.Parcel;
import android.os.Parcelable;

final class LiveEffectItemCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel in) {
        return new LiveEffectItem(in);
    }

    @Override
    public final Object[] newArray(int count) {
        return new LiveEffectItem[count];
    }
}
