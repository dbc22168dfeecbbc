package com.quavidex.axolotl.callprotect.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Directory search price filter passed to HiyaService2.searchDirectory. Its fields are not known from the code; it carries none.
 */
public class PriceFilterType implements Parcelable {

    public PriceFilterType() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public static final Creator<PriceFilterType> CREATOR = new Creator<PriceFilterType>() {
        @Override
        public PriceFilterType createFromParcel(Parcel in) {
            return new PriceFilterType();
        }

        @Override
        public PriceFilterType[] newArray(int size) {
            return new PriceFilterType[size];
        }
    };
}
