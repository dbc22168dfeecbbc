/*
 * ExtendedPhoneNumber pairs a phone number string with a country hint and an
 * ExtendedPhoneNumberType. The @SerializedName keys fix the JSON names Gson uses, and the
 * Parcelable methods move the object between components. The Parcel constructor reads the three
 * values in the order writeToParcel writes them, and equals and hashCode use all three.
 */
package com.quavidex.axolotl.data.callerprofile;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

public class ExtendedPhoneNumber implements Parcelable {

    /**
     * Gson uses the annotation value as the JSON key, so renaming the Java field leaves the key
     * "phoneNumber" unchanged.
     */
    @SerializedName("phoneNumber")
    private final String phoneNumber;

    @SerializedName("countryHint")
    private final String countryHint;

    @SerializedName("extendedPhoneNumberType")
    private final ExtendedPhoneNumberType extendedPhoneNumberType;

    protected ExtendedPhoneNumber(Parcel in) {
        phoneNumber = in.readString();
        countryHint = in.readString();
        // The type is parcelled by name and must be non-null when writing; a null string on read
        // makes valueOf throw NullPointerException.
        extendedPhoneNumberType = ExtendedPhoneNumberType.valueOf(in.readString());
    }

    public String getCountryHint() {
        return countryHint;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;

        // instanceof lets subclass instances compare equal and returns false for null.
        if (!(o instanceof ExtendedPhoneNumber)) return false;

        ExtendedPhoneNumber that = (ExtendedPhoneNumber) o;

        return Objects.equals(phoneNumber, that.phoneNumber)
                && Objects.equals(countryHint, that.countryHint)
                && extendedPhoneNumberType == that.extendedPhoneNumberType;
    }

    @Override
    public int hashCode() {
        return Objects.hash(phoneNumber, countryHint, extendedPhoneNumberType);
    }

    @Override
    public String toString() {
        return "ExtendedPhoneNumber{" +
                "phoneNumber='" + phoneNumber + '\'' +
                ", countryHint='" + countryHint + '\'' +
                ", extendedPhoneNumberType=" + extendedPhoneNumberType +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(phoneNumber);
        dest.writeString(countryHint);
        // Order matches the Parcel constructor: number, hint, then type name.
        dest.writeString(extendedPhoneNumberType.name());
    }

    public static final Creator<ExtendedPhoneNumber> CREATOR = new Creator<ExtendedPhoneNumber>() {
        @Override
        public ExtendedPhoneNumber createFromParcel(Parcel in) {
            return new ExtendedPhoneNumber(in);
        }

        @Override
        public ExtendedPhoneNumber[] newArray(int size) {
            return new ExtendedPhoneNumber[size];
        }
    };
}
