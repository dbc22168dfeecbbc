package com.quavidex.axolotl.callprotect.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * User settings passed to HiyaService2.updateUserConfiguration, which the app does not support. Its fields are not known from the code; it carries none.
 */
public class HiyaUserConfiguration implements Parcelable {

    public HiyaUserConfiguration() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public static final Creator<HiyaUserConfiguration> CREATOR = new Creator<HiyaUserConfiguration>() {
        @Override
        public HiyaUserConfiguration createFromParcel(Parcel in) {
            return new HiyaUserConfiguration();
        }

        @Override
        public HiyaUserConfiguration[] newArray(int size) {
            return new HiyaUserConfiguration[size];
        }
    };
}
