/*
 * Names the screens a tracking event can refer to, each carrying a display string returned by
 * getType, for example BIZ_DETAILS gives "BizDetails". It parcels by constant name rather than by
 * that string, and CREATOR restores the constant with valueOf, which throws
 * IllegalArgumentException on an unknown name.
 */
package com.quavidex.axolotl.callprotect.data.trackevent;

import android.os.Parcel;
import android.os.Parcelable;

public enum Screen implements Parcelable {
    BUSINESSES_HOME ("PlacesHome"),
    SEARCH_RESULTS ("PlacesResults"),
    BIZ_DETAILS ("BizDetails"),
    SEARCH_LOCATION ("SearchLocation"),
    CONTACTS ("Contacts"),
    RECENT_CALLS ("RecentCalls"),
    PHONE ("Phone"),
    BUSINESSES_AGREEMENT ("PlacesAgreement"),
    SETTINGS ("Settings"),
    NOTIFICATION ("Notification"),
    CALL_SCREEN ("CallScreen"),
    ONBOARDING ("Onboarding"),
    OTHER ("Other");

    private String type;

    private Screen(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    public static final Creator<Screen> CREATOR = new Creator<Screen>() {
        @Override
        public Screen createFromParcel(Parcel in) {
            return Screen.valueOf(in.readString());
        }

        @Override
        public Screen[] newArray(int size) {
            return new Screen[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes name(), not the type string, because CREATOR reads it back with valueOf.
        dest.writeString(this.name());
    }
}
