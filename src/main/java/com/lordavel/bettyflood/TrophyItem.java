package com.lordavel.bettyflood;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One trophy row as TrophyUtils builds it from the provider; number is the Rank ordinal.
 */
public class TrophyItem implements Parcelable {
    /**
     * Android looks up this public static CREATOR field by name to rebuild items from a Parcel.
     */
    public static final Parcelable.Creator<TrophyItem> CREATOR = new TrophyCreator();

    public String title;
    public String desc;
    public int iconRes;
    public int number;
    public boolean obtained;
    public long timestamp;

    public TrophyItem() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    TrophyItem(Parcel parcel) {
        title = parcel.readString();
        desc = parcel.readString();
        iconRes = parcel.readInt();
        number = parcel.readInt();
        // obtained is sent as an int with 1 for true. Any other value reads back as false.
        obtained = parcel.readInt() == 1;
        timestamp = parcel.readLong();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A new field must be written here and read in the Parcel constructor at the same
        // position.
        dest.writeString(title);
        dest.writeString(desc);
        dest.writeInt(iconRes);
        dest.writeInt(number);
        dest.writeInt(obtained ? 1 : 0);
        dest.writeLong(timestamp);
    }
}
