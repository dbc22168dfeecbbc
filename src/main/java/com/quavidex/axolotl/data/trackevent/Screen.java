/*
 * Lists the screens an event can be tagged with, each carrying the label returned by getType. Each
 * constant can cross process boundaries as a Parcelable.
 */
package com.quavidex.axolotl.data.trackevent;

import android.os.Parcel;
import android.os.Parcelable;

public enum Screen implements Parcelable {
    BUSINESSES_HOME("PlacesHome"),
    SEARCH_RESULTS("PlacesResults"),
    BIZ_DETAILS("BizDetails"),
    SEARCH_LOCATION("SearchLocation"),
    CONTACTS("Contacts"),
    RECENT_CALLS("RecentCalls"),
    PHONE("Phone"),
    BUSINESSES_AGREEMENT("PlacesAgreement"),
    SETTINGS("Settings"),
    NOTIFICATION("Notification"),
    CALL_SCREEN("CallScreen"),
    ONBOARDING("Onboarding"),
    OTHER("Other");

    /**
     * Set once for each constant by the constructor and used only by getType.
     */
    private String type;

    Screen(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the constant name, not the getType label, so renaming a constant breaks reading
        // any parcel written under the old name.
        dest.writeString(this.name());
    }

    public static final Creator<Screen> CREATOR = new Creator<Screen>() {
        @Override
        public Screen createFromParcel(Parcel parcel) {
            // valueOf throws IllegalArgumentException for a name with no constant and
            // NullPointerException if the string read is null.
            return Screen.valueOf(parcel.readString());
        }

        @Override
        public Screen[] newArray(int size) {
            return new Screen[size];
        }
    };
}
