/*
 * A UserInfo subtype with no state of its own. Its private constructor hands the Parcel to the
 * superclass, and its own CREATOR makes the framework rebuild it as this class rather than as the
 * parent.
 */
package com.quavidex.axolotl.data.callerprofile;

import android.os.Parcel;
import android.os.Parcelable;

@Deprecated
public class CallerProfileUserInfo extends UserInfo {

    private CallerProfileUserInfo(Parcel parcel) {
        super(parcel);
    }

    public static final Creator<CallerProfileUserInfo> CREATOR = new Creator<CallerProfileUserInfo>() {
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
