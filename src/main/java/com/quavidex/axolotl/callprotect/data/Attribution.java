/*
 * Value object holding an image reference, a URL and a name. It compares by value across all three
 * fields and can be carried in a `Parcel`.
 */
package com.quavidex.axolotl.callprotect.data;

import android.os.Parcel;
import android.os.Parcelable;

public class Attribution implements Parcelable {
    private final String image;
    private final String url;
    private final String name;

    /**
     * The `uri` argument is stored in the `image` field.
     */
    public Attribution(String uri, String url, String name) {
        this.image = uri;
        this.url = url;
        this.name = name;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing `getClass()` means an instance of a subclass is never equal to an
        // `Attribution`.
        if (o == null || getClass() != o.getClass()) return false;

        Attribution that = (Attribution) o;

        // Null-tolerant comparison: two null fields count as equal, while a null and a non-null
        // field do not.
        if (image != null ? !image.equals(that.image) : that.image != null) return false;
        if (url != null ? !url.equals(that.url) : that.url != null) return false;
        return name != null ? name.equals(that.name) : that.name == null;
    }

    @Override
    public int hashCode() {
        // The hash combines the three fields with multiplier 31, with a null contributing 0.
        // All-null fields give 0, matching the null handling in `equals`.
        int result = image != null ? image.hashCode() : 0;
        result = 31 * result + (url != null ? url.hashCode() : 0);
        result = 31 * result + (name != null ? name.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "Attribution{" +
                "image='" + image + '\'' +
                ", url='" + url + '\'' +
                ", name='" + name + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(image);
        dest.writeString(url);
        dest.writeString(name);
    }

    /**
     * Reads image, url and name in the same order `writeToParcel` writes them.
     */
    protected Attribution(Parcel in) {
        image = in.readString();
        url = in.readString();
        name = in.readString();
    }

    public static final Creator<Attribution> CREATOR = new Creator<Attribution>() {
        @Override
        public Attribution createFromParcel(Parcel in) {
            return new Attribution(in);
        }

        @Override
        public Attribution[] newArray(int size) {
            return new Attribution[size];
        }
    };
}
