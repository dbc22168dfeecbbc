/*
 * Holds an amount and its ISO currency code. It can be read from JSON via Gson and passed between
 * Android components as a Parcelable.
 */
package com.quavidex.api.data.dto.places;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Price implements Parcelable {

    @SerializedName("value")
    private double value;

    @SerializedName("isoCode")
    private String isoCode;

    public Price() {
    }

    public Price(double value, String isoCode) {
        this.value = value;
        this.isoCode = isoCode;
    }

    public String getIsoCode() {
        return isoCode;
    }

    public double getValue() {
        return value;
    }

    /**
     * Reads in the same order that writeToParcel writes, double then string; changing one order
     * without the other would mix up the values.
     */
    protected Price(Parcel in) {
        value = in.readDouble();
        isoCode = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(value);
        dest.writeString(isoCode);
    }

    @Override
    public int describeContents() {
        // Zero means the parcel carries no file descriptors.
        return 0;
    }

    /**
     * Android looks up this static CREATOR to rebuild Price objects and arrays from a Parcel.
     */
    public static final Creator<Price> CREATOR = new Creator<Price>() {
        @Override
        public Price createFromParcel(Parcel in) {
            return new Price(in);
        }

        @Override
        public Price[] newArray(int size) {
            return new Price[size];
        }
    };
}
