/*
 * Business registry entry with a title, description, URL and nested `Attribution`, carried in a
 * `Parcel`. In the parcel the URL comes first, then the title and description, then the
 * attribution. This differs from the field order, but the constructor and `writeToParcel` agree.
 */
package com.quavidex.axolotl.callprotect.data;

import android.os.Parcel;
import android.os.Parcelable;

public class BusinessRegistry implements Parcelable {
    private final String title;
    private final String description;
    private final String url;
    private final Attribution attribution;

    protected BusinessRegistry(Parcel in) {
        // The URL is read first here to mirror `writeToParcel`. Following the field order instead
        // would put the URL into `title`.
        url = in.readString();
        title = in.readString();
        description = in.readString();
        // The nested `Attribution` needs its own class loader to be read back. It comes back null
        // if null was written.
        attribution = in.readParcelable(Attribution.class.getClassLoader());
    }

    @Override
    public String toString() {
        return "BusinessRegistry{" +
                "title='" + title +
                ", description=" + description +
                ", url=" + url +
                ", attribution=" + attribution +
                "}";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
        dest.writeString(title);
        dest.writeString(description);
        // `writeParcelable` accepts a null attribution, and it is read back as null.
        dest.writeParcelable(attribution, flags);
    }

    public static final Creator<BusinessRegistry> CREATOR = new Creator<BusinessRegistry>() {
        @Override
        public BusinessRegistry createFromParcel(Parcel in) {
            return new BusinessRegistry(in);
        }

        @Override
        public BusinessRegistry[] newArray(int size) {
            return new BusinessRegistry[size];
        }
    };
}
