/*
 * Describes a caller: an entity type, a display location and line type, display and internal
 * category names, and a reputation category id. An instance comes either from the Builder returned
 * by builder() or from a Parcel through CREATOR. writeToParcel and the Parcel constructor share
 * one field order. Every field is final, so an instance never changes once built.
 */
package com.quavidex.axolotl.callprotect.data.callerprofile;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

/**
 * Object containing caller (phone number) details.
 */

public class ProfileDetails implements Parcelable {

    /*
     * Entity type
     */
    private final EntityType entityType;

    /*
     * Location for display.
     */
    private final String displayLocation;

    /*
     * Line type for display.
     */
    private final String displayLineType;

    /* current category name*/
    private final String displayCategoryName;

    /* internal category name*/
    private final String categoryName;

    /* Reputation category id*/
    private final int reputationCategoryId;


    /**
     * Copies the builder's current values, so later setter calls on that builder do not affect an
     * instance already built.
     */
    private ProfileDetails(final Builder builder) {
        entityType = builder.entityType;
        displayLocation = builder.displayLocation;
        displayLineType = builder.displayLineType;
        displayCategoryName = builder.displayCategoryName;
        categoryName = builder.categoryName;
        reputationCategoryId = builder.reputationCategoryId;
    }

    private ProfileDetails(Parcel in) {
        // entityType arrives as an enum name, so valueOf throws for a name EntityType lacks and
        // for null.
        entityType = EntityType.valueOf(in.readString());
        displayLocation = in.readString();
        displayLineType = in.readString();
        displayCategoryName = in.readString();
        categoryName = in.readString();
        // The read order matches writeToParcel: the enum name, four strings, then the int.
        reputationCategoryId = in.readInt();
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ProfileDetails)) {
            return false;
        }
        final ProfileDetails that = (ProfileDetails) o;
        // The int and the enum compare directly, and the four strings use Objects.equals, so two
        // nulls count as equal.
        return reputationCategoryId == that.reputationCategoryId &&
                entityType == that.entityType &&
                Objects.equals(displayLocation, that.displayLocation) &&
                Objects.equals(displayLineType, that.displayLineType) &&
                Objects.equals(displayCategoryName, that.displayCategoryName) &&
                Objects.equals(categoryName, that.categoryName);
    }

    @Override
    public int hashCode() {
        return Objects.hash(entityType, displayLocation, displayLineType, displayCategoryName, categoryName, reputationCategoryId);
    }

    @Override
    public String toString() {
        return "ProfileDetails{" +
                "entityType=" + entityType +
                ", displayLocation='" + displayLocation + '\'' +
                ", displayLineType='" + displayLineType + '\'' +
                ", displayCategoryName='" + displayCategoryName + '\'' +
                ", categoryName='" + categoryName + '\'' +
                ", reputationCategoryId=" + reputationCategoryId +
                '}';
    }

    public static final Creator<ProfileDetails> CREATOR = new Creator<ProfileDetails>() {
        @Override
        public ProfileDetails createFromParcel(Parcel in) {
            return new ProfileDetails(in);
        }

        @Override
        public ProfileDetails[] newArray(int size) {
            return new ProfileDetails[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // entityType must be non-null before parceling, because name() is called on it; a builder
        // that never set it produces a null entityType.
        dest.writeString(entityType.name());
        dest.writeString(displayLocation);
        dest.writeString(displayLineType);
        dest.writeString(displayCategoryName);
        dest.writeString(categoryName);
        dest.writeInt(reputationCategoryId);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Unset builder fields keep Java defaults: null for the enum and the strings, and 0 for
     * reputationCategoryId. Each setter returns the same builder so calls chain, as in
     * builder().entityType(t).reputationCategoryId(3).build().
     */
    public static final class Builder {
        private EntityType entityType;
        private String displayLocation;
        private String displayLineType;
        private String displayCategoryName;
        private String categoryName;
        private int reputationCategoryId;

        private Builder() {
        }

        public Builder entityType(final EntityType entityType1) {
            this.entityType = entityType1;
            return this;
        }

        public Builder displayLocation(final String displayLocation1) {
            this.displayLocation = displayLocation1;
            return this;
        }

        public Builder displayLineType(final String displayLineType1) {
            this.displayLineType = displayLineType1;
            return this;
        }

        public Builder displayCategoryName(final String displayCategoryName1) {
            this.displayCategoryName = displayCategoryName1;
            return this;
        }

        public Builder categoryName(final String categoryName1) {
            this.categoryName = categoryName1;
            return this;
        }

        public Builder reputationCategoryId(final int reputationCategoryId1) {
            this.reputationCategoryId = reputationCategoryId1;
            return this;
        }

        /**
         * Each call creates a new instance from the builder's current values, so one builder can
         * produce several instances.
         */
        public ProfileDetails build() {
            return new ProfileDetails(this);
        }
    }
}
