/*
 * Parcelable configuration subclass that adds no fields of its own. It supplies a CREATOR so that
 * parcels of this concrete type are rebuilt through the superclass's Parcel constructor.
 */
package com.quavidex.axolotl.callprotect.data.callerprofile;

import android.os.Parcel;
import android.os.Parcelable;

public class HiyaCallerProfileConfiguration extends HiyaServiceConfiguration {

  /**
   * Private, so instances come from CREATOR, and the superclass does all field reading in its own
   * order.
   */
  private HiyaCallerProfileConfiguration(Parcel in) {
    super(in);
  }

  public static final Parcelable.Creator<HiyaCallerProfileConfiguration> CREATOR =
      new Parcelable.Creator<HiyaCallerProfileConfiguration>() {
        @Override
        public HiyaCallerProfileConfiguration createFromParcel(Parcel in) {
          return new HiyaCallerProfileConfiguration(in);
        }

        @Override
        public HiyaCallerProfileConfiguration[] newArray(int size) {
          return new HiyaCallerProfileConfiguration[size];
        }
      };
}
