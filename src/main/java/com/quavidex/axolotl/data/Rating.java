/*
 * Immutable rating summary that round-trips through an Android Parcel. writeToParcel and the
 * parcel constructor handle the fields in one fixed order, and CREATOR hands that constructor to
 * the framework.
 */
package com.quavidex.axolotl.data;

import android.os.Parcel;
import android.os.Parcelable;

public class Rating implements Parcelable {

    private final int ratingCount;
    private final double averageRating;
    private final String ratingImageUrl;
    private final String ratingUrl;
    private final String ratingProvider;

    @Override
    public String toString() {
        return "Rating{" +
                "ratingCount=" + ratingCount +
                ", averageRating=" + averageRating +
                ", ratingImageUrl='" + ratingImageUrl + '\'' +
                ", ratingUrl='" + ratingUrl + '\'' +
                ", ratingProvider='" + ratingProvider + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order is int, then double, then three strings. The constructor reads them back in
        // exactly this order, so adding a field means editing both places at the same position.
        dest.writeInt(this.ratingCount);
        dest.writeDouble(this.averageRating);
        dest.writeString(this.ratingImageUrl);
        dest.writeString(this.ratingUrl);
        dest.writeString(this.ratingProvider);
    }

    protected Rating(Parcel in) {
        // The count and the average are read first because they were written first; a mismatch
        // here would shift all three strings.
        this.ratingCount = in.readInt();
        this.averageRating = in.readDouble();
        this.ratingImageUrl = in.readString();
        this.ratingUrl = in.readString();
        this.ratingProvider = in.readString();
    }

    public static final Creator<Rating> CREATOR = new Creator<Rating>() {
        @Override
        public Rating createFromParcel(Parcel source) {
            return new Rating(source);
        }

        @Override
        public Rating[] newArray(int size) {
            return new Rating[size];
        }
    };
}
