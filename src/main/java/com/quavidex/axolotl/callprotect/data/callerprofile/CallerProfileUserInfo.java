/*
 * Deprecated subclass of UserInfo that adds no state. It supplies its own CREATOR so that parcels
 * of this type are rebuilt through UserInfo's Parcel constructor.
 */
package com.quavidex.axolotl.callprotect.data.callerprofile;

import android.os.Parcel;
import android.os.Parcelable;

@Deprecated
public class CallerProfileUserInfo extends UserInfo {

  /**
   * Private, so instances come only from CREATOR.
   */
  private CallerProfileUserInfo(Parcel in) {
    super(in);
  }

  public static final Parcelable.Creator<CallerProfileUserInfo> CREATOR = new Parcelable.Creator<CallerProfileUserInfo>() {
    @Override
    public CallerProfileUserInfo createFromParcel(Parcel in) {
      return new CallerProfileUserInfo(in);
    }

    @Override
    public CallerProfileUserInfo[] newArray(int size) {
      return new CallerProfileUserInfo[size];
    }
  };
}
