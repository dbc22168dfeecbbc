/*
 * Full detail of a directory listing: the `BaseDirectory` fields plus offers, whether it is open
 * now, today's hours, image URLs, a `BusinessRegistry` entry and similar `Directory` listings.
 * Instances come from `DirectoryDetailBuilder`. In the parcel, the base fields go first through
 * `writeToParcel2` and `readFromParcel`. The extra fields follow in a fixed order that
 * `createFromParcel` reads back step by step.
 */
package com.quavidex.axolotl.callprotect.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.quavidex.axolotl.data.Offer;

import java.util.List;

public class DirectoryDetail extends BaseDirectory implements Parcelable {

    private final List<Offer> offers;
    private final Boolean openNow;
    private final String hoursToday;
    private final List<String> imageUrls;
    private final BusinessRegistry businessRegistry;
    private final List<Directory> similarListings;

    @Override
    public String toString() {
        return super.toString() +
                "DirectoryDetail{" +
                "offers=" + offers +
                ", openNow=" + openNow +
                ", hoursToday='" + hoursToday + '\'' +
                ", imageUrls='" + imageUrls + '\'' +
                ", bizlisting='" + businessRegistry + '\'' +
                ", similarListings='" + similarListings + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The base fields must come first because `createFromParcel` calls `readFromParcel` before
        // reading any field of this class.
        super.writeToParcel2(dest, flags);
        dest.writeList(offers);
        // Nullable values get a flag int: 1 means null with no value following, and 0 means a
        // value follows. For example, null writes 1, false writes 0 then 0, and true writes 0 then
        // 1.
        if (openNow == null)
            dest.writeInt(1);
        else {
            dest.writeInt(0);
            dest.writeInt(openNow ? 1 : 0);
        }
        // Uses the same flag scheme, so a null `hoursToday` takes one int and a present one takes
        // an int plus a string.
        if (hoursToday == null)
            dest.writeInt(1);
        else {
            dest.writeInt(0);
            dest.writeString(hoursToday);
        }
        dest.writeList(imageUrls);
        dest.writeParcelable(businessRegistry, flags);
        dest.writeList(similarListings);
    }

    /**
     * The builder's list references are stored as they are, so the lists are shared with the
     * builder rather than copied.
     */
    private DirectoryDetail(DirectoryDetailBuilder builder) {
        super(builder);
        offers = builder.offers;
        openNow = builder.openNow;
        hoursToday = builder.hoursToday;
        imageUrls = builder.imageUrls;
        businessRegistry = builder.businessRegistry;
        similarListings = builder.similarListings;
    }

    public static final Creator<DirectoryDetail> CREATOR = new Creator<DirectoryDetail>() {

        @Override
        public DirectoryDetail createFromParcel(Parcel in) {
            DirectoryDetailBuilder builder = new DirectoryDetailBuilder();
            builder.readFromParcel(in);
            // Each setter argument consumes the next value in the `Parcel`, so these calls must
            // stay in the order used by `writeToParcel`.
            builder.setOffers(in.readArrayList(Offer.class.getClassLoader()));
            // Reads the flag first. A 0 is followed by the value int, where only 1 becomes true,
            // and any other flag yields null without reading further.
            builder.setOpenNow(in.readInt() == 0 ? in.readInt() == 1 : null);
            // Uses the same flag test: a 0 flag means a string follows, otherwise `hoursToday`
            // stays null.
            builder.setHoursToday(in.readInt() == 0 ? in.readString() : null);
            builder.setImageUrls(in.readArrayList(String.class.getClassLoader()));
            builder.setBusinessRegistry(in.readParcelable(BusinessRegistry.class.getClassLoader()));
            // Similar listings are read back as `Directory` elements, using that class's loader.
            builder.setSimilarListings(in.readArrayList(Directory.class.getClassLoader()));
            return builder.build();
        }

        @Override
        public DirectoryDetail[] newArray(int size) {
            return new DirectoryDetail[size];
        }
    };

    /**
     * Collects the detail fields through chained setters that each return this. `build()` can be
     * called repeatedly, and each call makes a new `DirectoryDetail` from the current values.
     */
    public static final class DirectoryDetailBuilder extends Builder {

        private List<Offer> offers;
        private Boolean openNow;
        private String hoursToday;
        private List<String> imageUrls;
        private BusinessRegistry businessRegistry;
        private List<Directory> similarListings;

        public DirectoryDetail build() {
            return new DirectoryDetail(this);
        }

        public DirectoryDetailBuilder setImageUrls(List<String> imageUrls) {
            this.imageUrls = imageUrls;
            return this;
        }

        public DirectoryDetailBuilder setBusinessRegistry(BusinessRegistry businessRegistry) {
            this.businessRegistry = businessRegistry;
            return this;
        }

        public DirectoryDetailBuilder setHoursToday(String hoursToday) {
            this.hoursToday = hoursToday;
            return this;
        }

        public DirectoryDetailBuilder setOffers(List<Offer> offers) {
            this.offers = offers;
            return this;
        }

        public DirectoryDetailBuilder setOpenNow(Boolean openNow) {
            this.openNow = openNow;
            return this;
        }

        public DirectoryDetailBuilder setSimilarListings(List<Directory> similarListings) {
            this.similarListings = similarListings;
            return this;
        }

        /**
         * A private constructor means only code inside `DirectoryDetail`, such as its `CREATOR`,
         * can create a builder.
         */
        private DirectoryDetailBuilder() {}

    }

}
