/*
 * Deprecated `UserInfo` subclass that adds no state, only its own `Parcelable` `CREATOR`. That
 * `CREATOR` hands the `Parcel` to `UserInfo`'s constructor.
 */
package com.quavidex.axolotl.callprotect.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.quavidex.axolotl.callprotect.data.callerprofile.UserInfo;

@Deprecated
public class DirectoryUserInfo extends UserInfo {

    /**
     * Private, so the `CREATOR` below is the only way to build one.
     */
    private DirectoryUserInfo(Parcel in) {
        super(in);
    }

    public static final Creator<DirectoryUserInfo> CREATOR = new Creator<DirectoryUserInfo>() {
        @Override
        public DirectoryUserInfo createFromParcel(Parcel in) {
            return new DirectoryUserInfo(in);
        }

        @Override
        public DirectoryUserInfo[] newArray(int size) {
            return new DirectoryUserInfo[size];
        }
    };
}
