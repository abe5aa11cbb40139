package com.tortadex;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One selectable live effect: its unique name, shown title and icon, and the type code of the
 * effect it makes. The subclasses carry the settings of their effect.
 */
public class LiveEffectItem implements Parcelable {
    public static final Parcelable.Creator CREATOR = new LiveEffectItemCreator();

    private final String name;
    private final String title;
    private final int iconRes;
    private final int type;

    public LiveEffectItem(String name, String title, int iconRes, int type) {
        this.name = name;
        this.title = title;
        this.iconRes = iconRes;
        this.type = type;
    }

    /**
     * Must read the fields in the order writeToParcel writes them: name, title, iconRes, type.
     */
    protected LiveEffectItem(Parcel in) {
        name = in.readString();
        title = in.readString();
        iconRes = in.readInt();
        type = in.readInt();
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public int getIconRes() {
        return iconRes;
    }

    public int getType() {
        return type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must match the Parcel constructor. Changing one without the other shifts
        // every later field.
        dest.writeString(name);
        dest.writeString(title);
        dest.writeInt(iconRes);
        dest.writeInt(type);
    }
}
