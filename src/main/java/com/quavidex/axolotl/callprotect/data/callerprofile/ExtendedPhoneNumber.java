/*
 * Parcelable, Gson-mapped phone number with an optional country hint and a type that marks the
 * number as raw or partial. Equality and hashing cover all three fields. The Parcel constructor
 * reads them in the order writeToParcel writes them.
 */
package com.quavidex.axolotl.callprotect.data.callerprofile;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

public class ExtendedPhoneNumber implements Parcelable {

  @SerializedName("phoneNumber")
  private final String phoneNumber;

  @SerializedName("countryHint")
  private final String countryHint;

  /**
   * Parceled by constant name, so renaming an ExtendedPhoneNumberType constant breaks decoding of
   * parcels written earlier.
   */
  @SerializedName("extendedPhoneNumberType")
  private final ExtendedPhoneNumberType extendedPhoneNumberType;

  public String getCountryHint() {
    return countryHint;
  }

  public String getPhoneNumber() {
    return phoneNumber;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    // This is an instanceof test, so a subclass instance with the same three fields compares
    // equal.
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
    return "ExtendedPhoneNumber{"
        + "phoneNumber='" + phoneNumber + '\''
        + ", countryHint='" + countryHint + '\''
        + ", extendedPhoneNumberType=" + extendedPhoneNumberType
        + '}';
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(phoneNumber);
    dest.writeString(countryHint);
    // name() is called on the type, so it must be non-null here. The phone number and hint may be
    // null because writeString accepts null.
    dest.writeString(extendedPhoneNumberType.name());
  }

  protected ExtendedPhoneNumber(Parcel in) {
    phoneNumber = in.readString();
    countryHint = in.readString();
    extendedPhoneNumberType = ExtendedPhoneNumberType.valueOf(in.readString());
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
