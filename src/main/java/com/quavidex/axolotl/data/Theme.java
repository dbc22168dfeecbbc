/*
 * Immutable item of five strings, a Directory and an Action that travels through an Android
 * Parcel. Only the private parcel constructor builds instances; it is reached through CREATOR and
 * reads fields in the order writeToParcel writes them.
 */
package com.quavidex.axolotl.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.quavidex.axolotl.callprotect.data.Directory;

public class Theme implements Parcelable {

    private final String id;
    private final String imageUrl;
    private final String title;
    private final String description;
    private final String url;
    private final Directory directory;
    private final Action action;

    /**
     * Values stored in the action field and parcelled by constant name.
     */
    public enum Action { LIST, DETAILS, POI_DETAILS, WEB_LINK }

    @Override
    public String toString() {
        return "<b>Theme</b>{" +
                "id='" + id + '\'' +
                ", imageUrl='" + imageUrl + '\'' +
                ", title='" + title + '\'' +
                ", description='" + description + '\'' +
                ", url='" + url + '\'' +
                ", directory='" + directory + '\'' +
                ", action='" + action + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.imageUrl);
        dest.writeString(this.title);
        dest.writeString(this.description);
        dest.writeString(this.url);
        // The directory goes through writeParcelable and is read back with Directory's class
        // loader.
        dest.writeParcelable(this.directory, flags);
        // Written as name(), which throws NullPointerException when action is null. On the reading
        // side, valueOf throws IllegalArgumentException for any name that Action does not declare.
        dest.writeString(this.action.name());
    }

    /**
     * Private, so reading a parcel is the only shown way to create a Theme.
     */
    private Theme(Parcel in) {
        this.id = in.readString();
        this.imageUrl = in.readString();
        this.title = in.readString();
        this.description = in.readString();
        this.url = in.readString();
        this.directory = in.readParcelable(Directory.class.getClassLoader());
        this.action = Action.valueOf(in.readString());

    }

    public static final Creator<Theme> CREATOR = new Creator<Theme>() {
        @Override
        public Theme createFromParcel(Parcel source) {
            return new Theme(source);
        }

        @Override
        public Theme[] newArray(int size) {
            return new Theme[size];
        }
    };
}
