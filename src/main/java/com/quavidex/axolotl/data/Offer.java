/*
 * Immutable offer data that travels through an Android Parcel. The parcel constructor reads fields
 * in the order writeToParcel writes them, and CREATOR connects that constructor to the framework.
 * The nullable Boolean soldOut uses a leading flag int so that all three of its states survive the
 * round trip.
 */
package com.quavidex.axolotl.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.quavidex.api.data.dto.places.Price;

public class Offer implements Parcelable {

    private final String title;
    private final Price originalPrice;
    private final Price discountedPrice;
    private final double discountedPercent;
    private final String url;
    private final Boolean soldOut;

    @Override
    public String toString() {
        return "Offer{" +
                "title='" + title + '\'' +
                ", originalPrice=" + originalPrice +
                ", discountedPrice=" + discountedPrice +
                ", discountedPercent='" + discountedPercent + '\'' +
                ", url='" + url + '\'' +
                ", isSoldOut='" + soldOut + '\'' +
                '}';
    }

    protected Offer(Parcel in) {
        this.title = in.readString();
        this.originalPrice = in.readParcelable(Price.class.getClassLoader());
        this.discountedPrice = in.readParcelable(Price.class.getClassLoader());
        this.discountedPercent = in.readDouble();
        this.url = in.readString();

        // A flag of 1 means soldOut was null and nothing follows. Any other flag means a second
        // int comes, where 1 is true and anything else is false. For example, ints 0,1 give true,
        // 0,0 give false, and 1 alone gives null.
        int noSoldOutValue = in.readInt();
        if (noSoldOutValue == 1) {
            this.soldOut = null;
        } else {
            this.soldOut = in.readInt() == 1;
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeParcelable(this.originalPrice, flags);
        dest.writeParcelable(this.discountedPrice, flags);
        // A primitive double, written without a flag.
        dest.writeDouble(this.discountedPercent);
        dest.writeString(this.url);

        if (this.soldOut == null) {
            dest.writeInt(1);
        } else {
            dest.writeInt(0);
            dest.writeInt(this.soldOut ? 1 :  0);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The framework looks up this field to rebuild instances from a parcel.
     */
    public static final Creator<Offer> CREATOR = new Creator<Offer>() {
        @Override
        public Offer createFromParcel(Parcel source) {
            return new Offer(source);
        }

        @Override
        public Offer[] newArray(int size) {
            return new Offer[size];
        }
    };
}
