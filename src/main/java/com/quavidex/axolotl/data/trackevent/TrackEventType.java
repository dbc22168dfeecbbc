/*
 * Tells action events from view events, each with the label returned by getType, and parcels each
 * constant by its name.
 */
package com.quavidex.axolotl.data.trackevent;

import android.os.Parcel;
import android.os.Parcelable;

public enum TrackEventType implements Parcelable {
    ACTION("Action"),
    VIEW("View");

    private String type;

    TrackEventType(String type) {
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
        dest.writeString(this.name());
    }

    public static final Parcelable.Creator<TrackEventType> CREATOR = new Parcelable.Creator<TrackEventType>() {
        @Override
        public TrackEventType createFromParcel(Parcel parcel) {
            // Reads back by constant name, so VIEW travels as "VIEW", not as its label "View". An
            // unknown name throws IllegalArgumentException.
            return TrackEventType.valueOf(parcel.readString());
        }

        @Override
        public TrackEventType[] newArray(int size) {
            return new TrackEventType[size];
        }
    };
}
