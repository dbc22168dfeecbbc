/*
 * Marks a tracking event as an action or a view, each with a display string from getType, such as
 * "Action" for ACTION, and parcels itself by constant name.
 */
package com.quavidex.axolotl.callprotect.data.trackevent;

import android.os.Parcel;
import android.os.Parcelable;

public enum TrackEventType implements Parcelable {
    ACTION ("Action"),
    VIEW ("View");

    private String type;

    TrackEventType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    public static final Creator<TrackEventType> CREATOR = new Creator<TrackEventType>() {
        @Override
        public TrackEventType createFromParcel(Parcel in) {
            return TrackEventType.valueOf(in.readString());
        }

        @Override
        public TrackEventType[] newArray(int size) {
            return new TrackEventType[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The constant name is written so CREATOR can restore it with valueOf; an unknown name
        // throws IllegalArgumentException.
        dest.writeString(this.name());
    }
}
