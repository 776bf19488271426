/*
 * A Parcelable.Creator that rebuilds TrophyItem objects through TrophyItem's Parcel constructor
 * and makes TrophyItem arrays; the interface methods forward to the two named helpers.
 */
package com.lordavel.bettyflood;

import android.os.Parcel;
import android.os.Parcelable;

final class TrophyCreator implements Parcelable.Creator<TrophyItem> {
    public TrophyItem newTrophyFromParcel(Parcel parcel) {
        return new TrophyItem(parcel);
    }

    public TrophyItem[] newTrophyArray(int size) {
        return new TrophyItem[size];
    }

    @Override
    public TrophyItem createFromParcel(Parcel parcel) {
        return newTrophyFromParcel(parcel);
    }

    @Override
    public TrophyItem[] newArray(int size) {
        return newTrophyArray(size);
    }
}
