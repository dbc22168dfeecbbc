/*
 * Service entry for a directory listing with a title, text, URL, image URL and nested
 * `Attribution`, carried in a `Parcel`. The constructor reads the five values in the same order
 * `writeToParcel` writes them.
 */
package com.quavidex.axolotl.callprotect.data;

import android.os.Parcel;
import android.os.Parcelable;

public class DirectoryService implements Parcelable {
    private final String title;
    private final String text;
    private final String url;
    private final String imageUrl;
    private final Attribution attribution;

    protected DirectoryService(Parcel in) {
        title = in.readString();
        text = in.readString();
        url = in.readString();
        imageUrl = in.readString();
        // The attribution is a nested `Parcelable`, read with its own class loader, and it comes
        // back null when null was written.
        attribution = in.readParcelable(Attribution.class.getClassLoader());
    }

    @Override
    public String toString() {
        return "DirectoryService{" +
                "title='" + title + '\'' +
                ", text='" + text + '\'' +
                ", url='" + url + '\'' +
                ", imageUrl='" + imageUrl + '\'' +
                ", attribution=" + attribution +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(text);
        dest.writeString(url);
        dest.writeString(imageUrl);
        // Written last because the constructor reads it last. Moving it would misalign every read
        // that follows.
        dest.writeParcelable(attribution, flags);
    }

    public static final Creator<DirectoryService> CREATOR = new Creator<DirectoryService>() {
        @Override
        public DirectoryService createFromParcel(Parcel in) {
            return new DirectoryService(in);
        }

        @Override
        public DirectoryService[] newArray(int size) {
            return new DirectoryService[size];
        }
    };
}
