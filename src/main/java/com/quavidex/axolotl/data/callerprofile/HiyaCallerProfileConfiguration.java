/*
 * A subclass of the service configuration that adds no fields. Its private constructor lets the
 * parent read the Parcel, and its own CREATOR makes the framework rebuild it as this type rather
 * than as the parent.
 */
package com.quavidex.axolotl.data.callerprofile;

import android.os.Parcel;
import android.os.Parcelable;

public class HiyaCallerProfileConfiguration extends HiyaServiceConfiguration {

    private HiyaCallerProfileConfiguration(Parcel in) {
        super(in);
    }

    public static final Creator<HiyaCallerProfileConfiguration> CREATOR = new Creator<HiyaCallerProfileConfiguration>() {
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
