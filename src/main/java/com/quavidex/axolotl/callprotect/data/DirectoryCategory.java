/*
 * Directory category with an id, name and image URL, carried in a `Parcel`. The id, name and image
 * URL are read in the same order `writeToParcel` writes them.
 */
package com.quavidex.axolotl.callprotect.data;

import android.os.Parcel;
import android.os.Parcelable;

public class DirectoryCategory implements Parcelable {
    private final String id;
    private final String name;
    private final String imageUrl;

    protected DirectoryCategory(Parcel in) {
        id = in.readString();
        name = in.readString();
        imageUrl = in.readString();
    }

    @Override
    public String toString() {
        // The text starts with HTML line-break and bold markup, so it is shaped for HTML display
        // rather than plain logs.
        return "<br><b>DirectoryCategory</b>{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", imageUrl='" + imageUrl + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        // Zero means no file descriptors are in the parcelled data.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(imageUrl);
    }

    public static final Creator<DirectoryCategory> CREATOR = new Creator<DirectoryCategory>() {
        @Override
        public DirectoryCategory createFromParcel(Parcel in) {
            return new DirectoryCategory(in);
        }

        @Override
        public DirectoryCategory[] newArray(int size) {
            return new DirectoryCategory[size];
        }
    };
}
