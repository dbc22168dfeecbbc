/*
 * Immutable pair of strings that travels through a Parcel; the parcel constructor reads them in
 * the order writeToParcel writes them, and CREATOR builds instances from it.
 */
package com.quavidex.axolotl.data;

import android.os.Parcel;
import android.os.Parcelable;

public class PhoneNumber implements Parcelable {

    private final String countryCode;
    private final String phone;

    @Override
    public String toString() {
        return "PhoneNumber{" +
            "countryCode='" + countryCode + '\'' +
            ", phone='" + phone + '\'' +
            '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Neither string has a null flag, and the order must match the constructor, with
        // countryCode first.
        dest.writeString(this.countryCode);
        dest.writeString(this.phone);
    }

    protected PhoneNumber(Parcel in) {
        this.countryCode = in.readString();
        this.phone = in.readString();
    }

    public static final Creator<PhoneNumber> CREATOR = new Creator<PhoneNumber>() {
        @Override
        public PhoneNumber createFromParcel(Parcel source) {
            return new PhoneNumber(source);
        }

        @Override
        public PhoneNumber[] newArray(int size) {
            return new PhoneNumber[size];
        }
    };
}
