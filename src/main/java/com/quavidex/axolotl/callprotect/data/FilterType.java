package com.quavidex.axolotl.callprotect.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Directory search filter passed to HiyaService2.searchDirectory. Its fields are not known from the code; it carries none.
 */
public class FilterType implements Parcelable {

    public FilterType() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public static final Creator<FilterType> CREATOR = new Creator<FilterType>() {
        @Override
        public FilterType createFromParcel(Parcel in) {
            return new FilterType();
        }

        @Override
        public FilterType[] newArray(int size) {
            return new FilterType[size];
        }
    };
}
