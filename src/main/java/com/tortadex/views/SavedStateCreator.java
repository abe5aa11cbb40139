/*
 * Parcelable creator for DownloadProgressButton.SavedState: it rebuilds one state from a Parcel
 * and allocates typed arrays of the requested size.
 */
package com.tortadex.views;

import android.os.Parcel;
import android.os.Parcelable;

final class SavedStateCreator implements Parcelable.Creator {
    SavedStateCreator() {
    }

    public final Object createFromParcel(Parcel parcel) {
        return new DownloadProgressButton.SavedState(parcel, (byte) 0);
    }

    public final Object[] newArray(int i) {
        return new DownloadProgressButton.SavedState[i];
    }
}
