/*
 * Holds a spam category's id, name and description and passes them through Android parcels. The
 * constructor reads an int and two strings in the order writeToParcel writes them.
 */
package com.quavidex.axolotl.callprotect.data.callerprofile;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Object containing spam details
 */

public class SpamCategory implements Parcelable {

    /**
     * There is no equals override, so two instances compare by identity even when all three fields
     * match.
     */
    private final int id;
    private final String name;
    private final String description;

    protected SpamCategory(Parcel in) {
        id = in.readInt();
        name = in.readString();
        description = in.readString();
    }

    public static final Creator<SpamCategory> CREATOR = new Creator<SpamCategory>() {
        @Override
        public SpamCategory createFromParcel(Parcel in) {
            return new SpamCategory(in);
        }

        @Override
        public SpamCategory[] newArray(int size) {
            return new SpamCategory[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeString(description);
    }
}
