/*
 * Describes one SIM as a country code, a phone number and an mccMnc string, which Gson can read
 * through the annotated field names and which can also travel through a Parcel. The Parcel
 * constructor and writeToParcel share the order countryCode, phoneNumber, mccMnc. equals and
 * hashCode compare the same three fields, and two null values of a field count as equal.
 */
package com.quavidex.axolotl.data.callerprofile;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class SimInfo implements Parcelable {
  @SerializedName("countryCode")
  private final String countryCode;
  @SerializedName("phoneNumber")
  private final ExtendedPhoneNumber phoneNumber;
  @SerializedName("mccMnc")
  private final String mccMnc;


  /**
   * The nested number is read with ExtendedPhoneNumber's class loader so the Parcel can rebuild
   * that type. A null written by writeParcelable reads back as null.
   */
  protected SimInfo(Parcel in) {
    this.countryCode = in.readString();
    this.phoneNumber = in.readParcelable(ExtendedPhoneNumber.class.getClassLoader());
    this.mccMnc = in.readString();
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // Using getClass rather than instanceof means an instance of a subclass never equals a plain
    // SimInfo.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }

    SimInfo simInfo = (SimInfo) o;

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
    int result = countryCode != null ? countryCode.hashCode() : 0;
    // The 31-multiplier fold follows the field order used in equals. A null phoneNumber hashes as
    // 0.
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
    dest.writeParcelable(phoneNumber, flags);
    dest.writeString(mccMnc);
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
}
