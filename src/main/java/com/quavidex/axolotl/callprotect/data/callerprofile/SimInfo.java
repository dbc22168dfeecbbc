/*
 * Holds one SIM card's country code, phone number and MCC MNC, with equality that tolerates nulls
 * and support for Android parcels. It is built from a Parcel through CREATOR and written back in
 * the same order.
 */
package com.quavidex.axolotl.callprotect.data.callerprofile;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Contains SIM card specific information
 */

public class SimInfo implements Parcelable {

    // Country code of this SIM card
    @SerializedName("countryCode")
    private final String countryCode;

    // Phone number of this SIM card
    @SerializedName("phoneNumber")
    private final ExtendedPhoneNumber phoneNumber;

    //MCC MNC specific to this SIM card
    @SerializedName("mccMnc")
    private final String mccMnc;

    /**
     * Reads the country code, then the number parcelable, then the MCC MNC string, matching
     * writeToParcel; a number written as null reads back as null.
     */
    protected SimInfo(Parcel in) {
        countryCode = in.readString();
        phoneNumber = in.readParcelable(ExtendedPhoneNumber.class.getClassLoader());
        mccMnc = in.readString();
    }

    public static final Creator<SimInfo> CREATOR = new Creator<SimInfo>() {
        @Override
        public SimInfo createFromParcel(Parcel in) {
            return new SimInfo(in);
        }

        @Override
        public SimInfo[] newArray(int size) {
            return new SimInfo[size];
        }
    };

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        // The getClass check means a subclass instance never equals a SimInfo.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        final SimInfo simInfo = (SimInfo) o;

        // countryCode, phoneNumber and mccMnc may each be null on either side.
        if (countryCode != null ? !countryCode.equals(simInfo.countryCode) : simInfo.countryCode != null) {
            return false;
        }
        if (phoneNumber != null ? !phoneNumber.equals(simInfo.phoneNumber) : simInfo.phoneNumber != null) {
            return false;
        }
        return mccMnc != null ? mccMnc.equals(simInfo.mccMnc) : simInfo.mccMnc == null;
    }

    @Override
    public int hashCode() {
        // Uses the 31-multiplier scheme with 0 for each null field, so equal objects hash equally;
        // with all three fields null the result is 0.
        int result = countryCode != null ? countryCode.hashCode() : 0;
        result = 31 * result + (phoneNumber != null ? phoneNumber.hashCode() : 0);
        result = 31 * result + (mccMnc != null ? mccMnc.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "SimInfo{" +
                "countryCode='" + countryCode + '\'' +
                ", phoneNumber=" + phoneNumber +
                ", mccMnc='" + mccMnc + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(countryCode);
        // writeParcelable records the class before the contents, so the reader's class loader can
        // find ExtendedPhoneNumber's CREATOR.
        dest.writeParcelable(phoneNumber, flags);
        dest.writeString(mccMnc);
    }
}
