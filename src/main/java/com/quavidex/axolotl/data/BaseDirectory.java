/*
 * Holds the shared, immutable fields of a directory listing and moves them across an Android
 * Parcel. A nested builder collects the values, either through its setters or through
 * readFromParcel. The protected constructor then copies every builder field into the final fields.
 * writeToParcel3 writes the same fields in the same order that readFromParcel reads them, using a
 * leading int flag for the nullable strings and the enum. The two methods together define one wire
 * format, so a change on one side must be made on the other side at the same position.
 */
package com.quavidex.axolotl.data;

import android.os.Parcel;

import java.util.List;

import app.headless.HeadlessPrefs;
import app.headless.HeadlessStringUtils;

/**
 * Every field is final and is set only from a builder, so an instance does not change after
 * construction; lists and nested objects are kept as the same references the builder held.
 */
public class BaseDirectory {

    protected final String id;
    protected final DirectoryType directoryType;
    protected final String name;
    protected final String description;
    protected final List<PhoneNumber> phones;
    protected final DirectoryService reservation;
    protected final DirectoryService delivery;
    protected final DirectoryService otherService;
    protected final Address address;
    protected final double lat;
    protected final double lng;
    protected final Distance distance;
    protected final String price;
    protected final Rating rating;
    protected final String imageUrl;
    protected final Attribution attribution;
    protected final String url;
    protected final String displayUrl;
    protected final String postbackUrl;
    protected final Offer mainOffer;
    protected final int numberOfOffers;
    protected final List<String> displayCategories;
    protected final List<DynamicButton> dynamicButtons;

    /**
     * Mutable builder in which each setter stores its value and returns this so calls can chain. A
     * field that is never set stays null, or 0 and 0.0 for the primitives, and reaches the built
     * object that way.
     */
    public static class BaseDirectoryBuilder<B extends BaseDirectoryBuilder> {

        private String id;
        private DirectoryType directoryType;
        private String name;
        private String description;
        private List<PhoneNumber> phones;
        private DirectoryService reservation;
        private DirectoryService delivery;
        private DirectoryService otherService;
        private Address address;
        private double lat;
        private double lng;
        private Distance distance;
        private String price;
        private Rating rating;
        private String imageUrl;
        private Attribution attribution;
        private String url;
        private String displayUrl;
        private String postbackUrl;
        private Offer mainOffer;
        private int numberOfOffers;
        private List<String> displayCategories;
        private List<DynamicButton> dynamicButtons;

        public BaseDirectoryBuilder() {
        }

        public BaseDirectoryBuilder<B> setId(String id) {
            this.id = id;
            return this;
        }

        public BaseDirectoryBuilder<B> setDirectoryType(DirectoryType directoryType) {
            this.directoryType = directoryType;
            return this;
        }

        public BaseDirectoryBuilder<B> setName(String name) {
            this.name = name;
            return this;
        }

        public BaseDirectoryBuilder<B> setDescription(String description) {
            this.description = description;
            return this;
        }

        public BaseDirectoryBuilder<B> setPhones(List<PhoneNumber> phones) {
            this.phones = phones;
            return this;
        }

        public BaseDirectoryBuilder<B> setReservation(DirectoryService reservation) {
            this.reservation = reservation;
            return this;
        }

        public BaseDirectoryBuilder<B> setDelivery(DirectoryService delivery) {
            this.delivery = delivery;
            return this;
        }

        public BaseDirectoryBuilder<B> setOtherService(DirectoryService otherService) {
            this.otherService = otherService;
            return this;
        }

        public BaseDirectoryBuilder<B> setAddress(Address address) {
            this.address = address;
            return this;
        }

        public BaseDirectoryBuilder<B> setLat(double lat) {
            this.lat = lat;
            return this;
        }

        public BaseDirectoryBuilder<B> setLng(double lng) {
            this.lng = lng;
            return this;
        }

        public BaseDirectoryBuilder<B> setDistance(Distance distance) {
            this.distance = distance;
            return this;
        }

        public BaseDirectoryBuilder<B> setPrice(String price) {
            this.price = price;
            return this;
        }

        public BaseDirectoryBuilder<B> setRating(Rating rating) {
            this.rating = rating;
            return this;
        }

        public BaseDirectoryBuilder<B> setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
            return this;
        }

        public BaseDirectoryBuilder<B> setAttribution(Attribution attribution) {
            this.attribution = attribution;
            return this;
        }

        public BaseDirectoryBuilder<B> setUrl(String url) {
            this.url = url;
            return this;
        }

        public BaseDirectoryBuilder<B> setDisplayUrl(String displayUrl) {
            this.displayUrl = displayUrl;
            return this;
        }

        public BaseDirectoryBuilder<B> setPostbackUrl(String postbackUrl) {
            this.postbackUrl = postbackUrl;
            return this;
        }

        public BaseDirectoryBuilder<B> setMainOffer(Offer mainOffer) {
            this.mainOffer = mainOffer;
            return this;
        }

        public BaseDirectoryBuilder<B> setNumberOfOffers(int numberOfOffers) {
            this.numberOfOffers = numberOfOffers;
            return this;
        }

        public BaseDirectoryBuilder<B> setDisplayCategories(List<String> displayCategories) {
            this.displayCategories = displayCategories;
            return this;
        }

        public BaseDirectoryBuilder<B> setDynamicButtons(List<DynamicButton> dynamicButtons) {
            this.dynamicButtons = dynamicButtons;
            return this;
        }

        /**
         * Fills this builder from a parcel produced by writeToParcel3, reading each field in
         * exactly the writer's order; a single read out of step shifts every later value. Returns
         * this so the builder can go straight to a constructor.
         */
        public BaseDirectoryBuilder<B> readFromParcel(Parcel in) {
            setId(in.readString());

            // A flag of 0 means a constant name follows, which valueOf turns back into the enum;
            // any other flag means null and nothing more is read for this field. A name that
            // DirectoryType does not declare makes valueOf throw IllegalArgumentException.
            setDirectoryType((in.readInt() == 0) ? DirectoryType.valueOf(in.readString()) : null);

            setName(in.readString());

            // The same flag rule covers description, price, imageUrl, url, displayUrl and
            // postbackUrl: 0 is followed by the string, while 1 alone stands for null.
            setDescription((in.readInt() == 0) ? in.readString() : null);

            // Lists are read with readArrayList, passing the element class's loader so that
            // Parcelable elements can be recreated; this pairs with writeList on the writing side.
            setPhones(in.readArrayList(PhoneNumber.class.getClassLoader()));

            // Nested objects come back through readParcelable with their own class loader,
            // matching writeParcelable in writeToParcel3, and a null written there reads back as
            // null.
            setReservation(in.readParcelable(DirectoryService.class.getClassLoader()));

            setDelivery(in.readParcelable(DirectoryService.class.getClassLoader()));

            setOtherService(in.readParcelable(DirectoryService.class.getClassLoader()));

            setAddress(in.readParcelable(Address.class.getClassLoader()));

            // Latitude, then longitude, as raw doubles with no null flag.
            setLat(in.readDouble());

            setLng(in.readDouble());

            setDistance(in.readParcelable(Distance.class.getClassLoader()));

            setPrice((in.readInt() == 0) ? in.readString() : null);

            setRating(in.readParcelable(Rating.class.getClassLoader()));

            setImageUrl((in.readInt() == 0) ? in.readString() : null);

            // displayCategories sits between imageUrl and attribution here and in writeToParcel3,
            // not where it is declared, so keep that position when editing either side.
            setDisplayCategories(in.readArrayList(String.class.getClassLoader()));

            setAttribution(in.readParcelable(Attribution.class.getClassLoader()));

            setUrl((in.readInt() == 0) ? in.readString() : null);

            setDisplayUrl((in.readInt() == 0) ? in.readString() : null);

            setPostbackUrl((in.readInt() == 0) ? in.readString() : null);

            setMainOffer(in.readParcelable(Offer.class.getClassLoader()));

            setNumberOfOffers(in.readInt());

            // dynamic buttons are only present in the parcel from version 20405 on
            String version = HeadlessPrefs.getVersion();
            // The version string from HeadlessPrefs decides whether the list is read at all; a
            // null or empty value skips the read and leaves dynamicButtons null.
            if(!HeadlessStringUtils.isNullOrEmpty(version)) {
                try {
                    // A non-numeric version makes parseInt throw NumberFormatException, which is
                    // swallowed, so the list is again left unread. For example, "20405" reads it,
                    // while "20404" or "beta" do not.
                    int versionCode = Integer.parseInt(version);
                    if(versionCode >= 20405) {
                        setDynamicButtons(in.readArrayList(DynamicButton.class.getClassLoader()));
                    }
                } catch (NumberFormatException ignored) {
                }
            }

            return this;
        }
    }

    /**
     * Takes the raw builder type and copies every field as it is, with no validation, so nulls and
     * zeros pass through unchanged.
     */
    protected BaseDirectory(BaseDirectoryBuilder builder) {
        this.id = builder.id;
        this.directoryType = builder.directoryType;
        this.name = builder.name;
        this.description = builder.description;
        this.phones = builder.phones;
        this.reservation = builder.reservation;
        this.delivery = builder.delivery;
        this.otherService = builder.otherService;
        this.address = builder.address;
        this.lat = builder.lat;
        this.lng = builder.lng;
        this.distance = builder.distance;
        this.price = builder.price;
        this.rating = builder.rating;
        this.imageUrl = builder.imageUrl;
        this.attribution = builder.attribution;
        this.url = builder.url;
        this.displayUrl = builder.displayUrl;
        this.postbackUrl = builder.postbackUrl;
        this.mainOffer = builder.mainOffer;
        this.numberOfOffers = builder.numberOfOffers;
        this.displayCategories = builder.displayCategories;
        this.dynamicButtons = builder.dynamicButtons;
    }

    /**
     * Being protected, it is reachable from subclasses, which can call it from their own
     * writeToParcel. The flags argument is passed on to every nested writeParcelable.
     */
    protected void writeToParcel3(Parcel dest, int flags) {
        // id and name are written with writeString and no flag, matching the plain readString
        // calls on the reading side.
        dest.writeString(this.id);

        // The enum goes out as its name() behind a flag, so renaming a DirectoryType constant
        // makes valueOf fail for parcels that still hold the old name.
        String directoryType = this.directoryType == null ? null : this.directoryType.name();
        if (directoryType == null) {
            dest.writeInt(1);
        } else {
            dest.writeInt(0);
            dest.writeString(directoryType);
        }
        dest.writeString(this.name);
        if (this.description == null) {
            dest.writeInt(1);
        } else {
            dest.writeInt(0);
            dest.writeString(this.description);
        }
        // writeList keeps element order, and readArrayList in readFromParcel restores it.
        dest.writeList(this.phones);
        dest.writeParcelable(this.reservation, flags);
        dest.writeParcelable(this.delivery, flags);
        dest.writeParcelable(this.otherService, flags);
        dest.writeParcelable(this.address, flags);
        dest.writeDouble(this.lat);
        dest.writeDouble(this.lng);
        dest.writeParcelable(this.distance, flags);
        if (this.price == null) {
            dest.writeInt(1);
        } else {
            dest.writeInt(0);
            dest.writeString(this.price);
        }
        dest.writeParcelable(this.rating, flags);
        if (this.imageUrl == null) {
            dest.writeInt(1);
        } else {
            dest.writeInt(0);
            dest.writeString(this.imageUrl);
        }
        dest.writeList(this.displayCategories);
        dest.writeParcelable(this.attribution, flags);
        if (this.url == null) {
            dest.writeInt(1);
        } else {
            dest.writeInt(0);
            dest.writeString(this.url);
        }
        if (this.displayUrl == null) {
            dest.writeInt(1);
        } else {
            dest.writeInt(0);
            dest.writeString(this.displayUrl);
        }
        if (this.postbackUrl == null) {
            dest.writeInt(1);
        } else {
            dest.writeInt(0);
            dest.writeString(this.postbackUrl);
        }
        dest.writeParcelable(this.mainOffer, flags);
        dest.writeInt(this.numberOfOffers);
        // Written last, after numberOfOffers, which is where readFromParcel looks for it when its
        // version check passes.
        dest.writeList(this.dynamicButtons);
    }

    @Override
    public String toString() {
        // Debug text listing every field. Nested objects use their own toString, and nulls appear
        // as "null".
        return "BaseDirectory{" +
                "id='" + id + '\'' +
                ", directoryType=" + directoryType +
                ", name='" + name + '\'' +
                ", description='" + description + '\'' +
                ", phones=" + phones +
                ", reservation=" + reservation +
                ", delivery=" + delivery +
                ", otherService=" + otherService +
                ", address=" + address +
                ", lat=" + lat +
                ", lng=" + lng +
                ", distance=" + distance +
                ", price='" + price + '\'' +
                ", rating=" + rating +
                ", imageUrl='" + imageUrl + '\'' +
                ", attribution=" + attribution +
                ", url='" + url + '\'' +
                ", displayUrl='" + displayUrl + '\'' +
                ", postbackUrl='" + postbackUrl + '\'' +
                ", mainOffer=" + mainOffer +
                ", numberOfOffers=" + numberOfOffers +
                ", displayCategories=" + displayCategories +
                ", dynamicButtons=" + dynamicButtons +
                '}';
    }
}
