package com.quavidex.axolotl.callprotect.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Directory settings passed to HiyaService2.updateDirectoryConfiguration, which the app does not support. Its fields are not known from the code; it carries none.
 */
public class HiyaDirectoryConfiguration implements Parcelable {

    public HiyaDirectoryConfiguration() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public static final Creator<HiyaDirectoryConfiguration> CREATOR = new Creator<HiyaDirectoryConfiguration>() {
        @Override
        public HiyaDirectoryConfiguration createFromParcel(Parcel in) {
            return new HiyaDirectoryConfiguration();
        }

        @Override
        public HiyaDirectoryConfiguration[] newArray(int size) {
            return new HiyaDirectoryConfiguration[size];
        }
    };
}
