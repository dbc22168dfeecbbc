/*
 * Holds a directory listing's identity, phones, services, location, price, rating, links and
 * offers in protected final fields that are set once from a Builder. A subclass builder fills the
 * Builder through its chained setters or through readFromParcel, then passes it to the protected
 * constructor, which copies each builder field across. writeToParcel2 writes the same fields to a
 * Parcel in a fixed order, and readFromParcel reads them back in that order, so the two methods
 * must change together. Optional strings and the type are preceded by an int marker: 0 means a
 * value follows, and 1 means null with nothing following.
 */
package com.quavidex.axolotl.callprotect.data;

import android.os.Parcel;

import app.debug.DebugHeadlessPrefs;
import app.debug.DebugStringUtils;

import com.quavidex.axolotl.data.Offer;
import com.quavidex.axolotl.data.PhoneNumber;
import com.quavidex.axolotl.data.Rating;

import java.util.List;

public class BaseDirectory {

    protected final String directoryId;

    protected final DirectoryType directoryType;

    protected final String name;

    protected final String description;

    protected final List<PhoneNumber> phones;

    protected final DirectoryService reservation;

    protected final DirectoryService delivery;

    protected final DirectoryService otherService;

    protected final Address address;

    /**
     * Latitude and longitude are plain doubles with no null form, so a builder that never sets
     * them leaves 0.0, which is written and read like any real coordinate.
     */
    protected final double latitude;

    protected final double longitude;

    protected final Distance distance;

    protected final String price;

    protected final Rating rating;

    protected final String imageUrl;

    protected final Attribution attribution;

    protected final String url;

    protected final String displayUrl;

    protected final String postbackUrl;

    protected final Offer mainOffer;

    /**
     * Defaults to 0 when the builder never sets it, and it is parcelled as a raw int with no null
     * marker.
     */
    protected final int numberOfOffers;

    protected final List<String> displayCategories;

    /**
     * Stays null when readFromParcel skips the list because of its version check.
     */
    protected final List<DynamicButton> dynamicButtons;

    /**
     * Mutable collector for the directory fields; each setter stores its argument as given,
     * keeping lists by reference, and returns this so calls can chain. The setters are declared to
     * return Builder<B> rather than B, so a chained call sees only the methods declared here.
     */
    public static class Builder<B extends Builder> {

        private String directoryId;

        private DirectoryType directoryType;

        private String name;

        private String description;

        private List<PhoneNumber> phones;

        private DirectoryService reservation;

        private DirectoryService delivery;

        private DirectoryService otherService;

        private Address address;

        private double latitude;

        private double longitude;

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

        public Builder<B> setAddress(Address address) {
            this.address = address;
            return this;
        }

        public Builder<B> setAttribution(Attribution attribution) {
            this.attribution = attribution;
            return this;
        }

        public Builder<B> setDelivery(DirectoryService delivery) {
            this.delivery = delivery;
            return this;
        }

        public Builder<B> setDescription(String description) {
            this.description = description;
            return this;
        }

        public Builder<B> setDirectoryType(DirectoryType directoryType) {
            this.directoryType = directoryType;
            return this;
        }

        public Builder<B> setDisplayCategories(List<String> displayCategories) {
            this.displayCategories = displayCategories;
            return this;
        }

        public Builder<B> setDisplayUrl(String displayUrl) {
            this.displayUrl = displayUrl;
            return this;
        }

        public Builder<B> setDistance(Distance distance) {
            this.distance = distance;
            return this;
        }

        public Builder<B> setDynamicButtons(List<DynamicButton> dynamicButtons) {
            this.dynamicButtons = dynamicButtons;
            return this;
        }

        public Builder<B> setDirectoryId(String id) {
            this.directoryId = id;
            return this;
        }

        public Builder<B> setMainOffer(Offer mainOffer) {
            this.mainOffer = mainOffer;
            return this;
        }

        public Builder<B> setName(String name) {
            this.name = name;
            return this;
        }

        public Builder<B> setNumberOfOffers(int numberOfOffers) {
            this.numberOfOffers = numberOfOffers;
            return this;
        }

        public Builder<B> setOtherService(DirectoryService otherService) {
            this.otherService = otherService;
            return this;
        }

        public Builder<B> setPhones(List<PhoneNumber> phones) {
            this.phones = phones;
            return this;
        }

        public Builder<B> setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
            return this;
        }

        public Builder<B> setPostbackUrl(String postbackUrl) {
            this.postbackUrl = postbackUrl;
            return this;
        }

        public Builder<B> setPrice(String price) {
            this.price = price;
            return this;
        }

        public Builder<B> setRating(Rating rating) {
            this.rating = rating;
            return this;
        }

        public Builder<B> setReservation(DirectoryService reservation) {
            this.reservation = reservation;
            return this;
        }

        public Builder<B> setUrl(String url) {
            this.url = url;
            return this;
        }

        /**
         * Reads the fields in exactly the order writeToParcel2 writes them; if one order changes
         * without the other, every later read lands on the wrong bytes. Each optional string is
         * read only when the int before it is 0, and any other value gives null and consumes no
         * string. It returns this so a subclass can hand the filled builder to the constructor.
         */
        public Builder<B> readFromParcel(Parcel in) {
            setDirectoryId(in.readString());
            // The type travels by constant name, so reordering the enum keeps old data readable,
            // but valueOf throws IllegalArgumentException if the stored name matches no constant.
            setDirectoryType(in.readInt() == 0 ? DirectoryType.valueOf(in.readString()) : null);
            setName(in.readString());
            setDescription(in.readInt() == 0 ? in.readString() : null);
            // The list is read untyped with PhoneNumber's class loader and assigned to
            // List<PhoneNumber> unchecked, so an element of another type shows up only when it is
            // used.
            setPhones(in.readArrayList(PhoneNumber.class.getClassLoader()));
            // Each nested parcelable is read with its own class's loader so its creator can be
            // found; the cast throws ClassCastException if another type was written in this slot.
            setReservation((DirectoryService) in.readParcelable(DirectoryService.class.getClassLoader()));
            setDelivery((DirectoryService) in.readParcelable(DirectoryService.class.getClassLoader()));
            setOtherService((DirectoryService) in.readParcelable(DirectoryService.class.getClassLoader()));
            setAddress((Address) in.readParcelable(Address.class.getClassLoader()));
            setLatitude(in.readDouble());
            setLongitude(in.readDouble());
            setDistance((Distance) in.readParcelable(Distance.class.getClassLoader()));
            // The same marker pattern as description: 0 then the string, or 1 for null.
            setPrice(in.readInt() == 0 ? in.readString() : null);
            setRating((Rating) in.readParcelable(Rating.class.getClassLoader()));
            setImageUrl(in.readInt() == 0 ? in.readString() : null);
            // Display categories sit between the image URL and the attribution, which differs from
            // the field order of the class, so the order here must follow writeToParcel2 and not
            // the declarations.
            setDisplayCategories(in.readArrayList(String.class.getClassLoader()));
            setAttribution((Attribution) in.readParcelable(Attribution.class.getClassLoader()));
            setUrl(in.readInt() == 0 ? in.readString() : null);
            setDisplayUrl(in.readInt() == 0 ? in.readString() : null);
            setPostbackUrl(in.readInt() == 0 ? in.readString() : null);
            setMainOffer((Offer) in.readParcelable(Offer.class.getClassLoader()));
            setNumberOfOffers(in.readInt());
            // Dynamic buttons are only read when the version is 20405 or later.
            String version = DebugHeadlessPrefs.getVersion();
            if (!DebugStringUtils.isNullOrEmpty(version)) {
                // Trace: a version of "20405" parses and passes, so the list is read. "20404"
                // fails the comparison. Null, "" or a non-numeric value such as "2.4" reads
                // nothing and leaves dynamicButtons null, because NumberFormatException is caught
                // and dropped.
                try {
                    if (Integer.parseInt(version) >= 20405) {
                        setDynamicButtons(in.readArrayList(DynamicButton.class.getClassLoader()));
                    }
                } catch (NumberFormatException ignored) {
                }
            }
            // Returns the same builder instance so the caller can continue chaining.
            return this;
        }

        public Builder<B> setLatitude(double latitude) {
            this.latitude = latitude;
            return this;
        }

        public Builder<B> setLongitude(double longitude) {
            this.longitude = longitude;
            return this;
        }
    }

    /**
     * Copies each builder reference as it stands, so the lists in the instance are the same
     * objects the builder was given, and later changes to a passed list show through. Fields the
     * builder never set stay null, or 0 for the numeric ones.
     */
    protected BaseDirectory(Builder builder) {
        this.directoryId = builder.directoryId;
        this.directoryType = builder.directoryType;
        this.name = builder.name;
        this.description = builder.description;
        this.phones = builder.phones;
        this.reservation = builder.reservation;
        this.delivery = builder.delivery;
        this.otherService = builder.otherService;
        this.address = builder.address;
        this.latitude = builder.latitude;
        this.longitude = builder.longitude;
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
     * Writes each field in the order readFromParcel expects and passes flags through to every
     * nested writeParcelable. For an optional string it writes 1 for null, or 0 followed by the
     * value; a price of "$$" becomes 0 then "$$", and a null price becomes just 1.
     */
    protected void writeToParcel2(Parcel dest, int flags) {
        dest.writeString(directoryId);
        // Writes the type as its name() so the reader can rebuild it with valueOf; a null type
        // writes only the marker 1.
        if (directoryType == null) {
            dest.writeInt(1);
        } else {
            dest.writeInt(0);
            dest.writeString(directoryType.name());
        }
        dest.writeString(name);
        if (description == null) {
            dest.writeInt(1);
        } else {
            dest.writeInt(0);
            dest.writeString(description);
        }
        // writeList records each element with its type so that readArrayList on the reading side
        // can rebuild the list.
        dest.writeList(phones);
        dest.writeParcelable(reservation, flags);
        dest.writeParcelable(delivery, flags);
        dest.writeParcelable(otherService, flags);
        dest.writeParcelable(address, flags);
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
        // The distance is nested as a parcelable, like the services and the address, so its own
        // writeToParcel lays out its contents.
        dest.writeParcelable(distance, flags);
        if (price == null) {
            dest.writeInt(1);
        } else {
            dest.writeInt(0);
            dest.writeString(price);
        }
        dest.writeParcelable(rating, flags);
        if (imageUrl == null) {
            dest.writeInt(1);
        } else {
            dest.writeInt(0);
            dest.writeString(imageUrl);
        }
        // Written after imageUrl and before attribution to match the slot that readFromParcel
        // reads it from.
        dest.writeList(displayCategories);
        dest.writeParcelable(attribution, flags);
        if (url == null) {
            dest.writeInt(1);
        } else {
            dest.writeInt(0);
            dest.writeString(url);
        }
        if (displayUrl == null) {
            dest.writeInt(1);
        } else {
            dest.writeInt(0);
            dest.writeString(displayUrl);
        }
        if (postbackUrl == null) {
            dest.writeInt(1);
        } else {
            dest.writeInt(0);
            dest.writeString(postbackUrl);
        }
        // The main offer and the offer count stay adjacent, with the count as a raw int that
        // cannot be null.
        dest.writeParcelable(mainOffer, flags);
        dest.writeInt(numberOfOffers);
        // Written last, after numberOfOffers, in the slot that readFromParcel reads when its
        // version check passes.
        dest.writeList(dynamicButtons);
    }

    /**
     * Lists every field with its value. String fields are wrapped in single quotes, so a null one
     * prints as 'null', while null objects print without quotes.
     */
    @Override
    public String toString() {
        return "BaseDirectory{" +
                "id='" + directoryId + '\'' +
                ", directoryType=" + directoryType +
                ", name='" + name + '\'' +
                ", description='" + description + '\'' +
                ", phones=" + phones +
                ", reservation=" + reservation +
                ", delivery=" + delivery +
                ", otherService=" + otherService +
                ", address=" + address +
                ", lat=" + latitude +
                ", lng=" + longitude +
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
