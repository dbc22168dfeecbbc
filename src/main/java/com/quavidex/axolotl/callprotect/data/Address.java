/*
 * Immutable postal address that can travel between Android components in a `Parcel`. It can be
 * built only from a `Parcel`, so `writeToParcel` and the `Parcel` constructor must handle the six
 * strings in the same order.
 */
package com.quavidex.axolotl.callprotect.data;

import android.os.Parcel;
import android.os.Parcelable;

public class Address implements Parcelable {
    private final String streetAddress;
    private final String city;
    private final String state;
    private final String postalCode;
    private final String country;
    private final String displayAddress;

    /**
     * The read order must match `writeToParcel` exactly: swapping any two reads would shift values
     * into the wrong fields.
     */
    protected Address(Parcel in) {
        streetAddress = in.readString();
        city = in.readString();
        state = in.readString();
        postalCode = in.readString();
        country = in.readString();
        displayAddress = in.readString();
    }

    @Override
    public String toString() {
        return "Address{" +
                "streetAddress='" + streetAddress + '\'' +
                ", city='" + city + '\'' +
                ", state='" + state + '\'' +
                ", postalCode='" + postalCode + '\'' +
                ", country='" + country + '\'' +
                ", displayAddress='" + displayAddress + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        // Returning 0 declares that no file descriptors are in the parcelled data.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(streetAddress);
        dest.writeString(city);
        dest.writeString(state);
        dest.writeString(postalCode);
        dest.writeString(country);
        dest.writeString(displayAddress);
    }

    /**
     * Android looks up this static `CREATOR` to rebuild an `Address` from a `Parcel`. `newArray`
     * returns an array whose slots are all null.
     */
    public static final Creator<Address> CREATOR = new Creator<Address>() {
        @Override
        public Address createFromParcel(Parcel in) {
            return new Address(in);
        }

        @Override
        public Address[] newArray(int size) {
            return new Address[size];
        }
    };
}
