/*
 * Holds a background's uri and type strings. It is built only from a Parcel through CREATOR and
 * written back as the same two strings in the same order.
 */
package com.quavidex.axolotl.callprotect.data.callerprofile;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

public class ProfileBackground implements Parcelable {

    private final String uri;
    private final String type;
    /**
     * Reads uri, then type, the order writeToParcel writes them.
     */
    private ProfileBackground(Parcel in) {
        uri = in.readString();
        type = in.readString();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // getClass comparison means a subclass instance never equals a ProfileBackground, and
        // hashCode uses the same two fields as equals.
        if (o == null || getClass() != o.getClass()) return false;
        ProfileBackground that = (ProfileBackground) o;
        return uri.equals(that.uri) &&
                type.equals(that.type);
    }

    @Override
    public int hashCode() {
        return Objects.hash(uri, type);
    }

    @Override
    public String toString() {
        return "ProfileBackground{" +
                "uri='" + uri + '\'' +
                ", type='" + type + '\'' +
                '}';
    }

    public static final Creator<ProfileBackground> CREATOR = new Creator<ProfileBackground>() {
        @Override
        public ProfileBackground createFromParcel(Parcel in) {
            return new ProfileBackground(in);
        }

        @Override
        public ProfileBackground[] newArray(int size) {
            return new ProfileBackground[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(uri);
        dest.writeString(type);

    }
}
