/*
 * Parcelable creator that rebuilds a ParcelData by handing the parcel to its constructor, and
 * makes ParcelData arrays of the requested size with every slot null.
 */
package app.util;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Creator for {@link ParcelData} instances.
 */
public final class ParcelCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        return new ParcelData(parcel);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int size) {
        return new ParcelData[size];
    }
}
