/*
 * Enum of four constants, each carrying a label string returned by getType; it travels through a
 * Parcel by constant name.
 */
package com.quavidex.axolotl.data;

import android.os.Parcel;
import android.os.Parcelable;

public enum SourceType implements Parcelable {
    RECENTS_TAB("recents"),
    CONTACTS_TAB("contacts"),
    BUSINESSES_TAB("places"),
    CONTACTS_APP("contact_app");

    private String type;

    SourceType(String type) {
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
        // Sends name(), not the label, and CREATOR restores it with valueOf, so a parcel holding a
        // name no longer declared makes valueOf throw IllegalArgumentException.
        dest.writeString(this.name());
    }

    public static final Creator<SourceType> CREATOR = new Creator<SourceType>() {
        @Override
        public SourceType createFromParcel(Parcel source) {
            return SourceType.valueOf(source.readString());
        }

        @Override
        public SourceType[] newArray(int size) {
            return new SourceType[size];
        }
    };
}
