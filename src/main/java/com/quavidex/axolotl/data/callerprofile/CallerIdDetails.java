/*
 * CallerIdDetails holds a fixed set of display values for a caller: icon type, reputation level,
 * name, description, image URL, attribution, tag, phone number, detail and nested profile details.
 * It is built once through the nested Builder and passed between Android components as a
 * Parcelable. The builder collects values through chained setters, and build() copies them into
 * the private constructor; after that no field changes. writeToParcel and the protected Parcel
 * constructor must keep the same ten-field order, because a Parcel is read back by position.
 * equals, hashCode and toString all cover the same ten fields.
 */
package com.quavidex.axolotl.data.callerprofile;

import android.os.Parcel;
import android.os.Parcelable;

import com.quavidex.axolotl.data.Attribution;

import java.util.Objects;

public class CallerIdDetails implements Parcelable {

    /**
     * This field and reputationLevel are written to the parcel by enum name and restored with
     * valueOf. Both must therefore be non-null before writeToParcel runs, or name() throws a
     * NullPointerException.
     */
    private final ProfileIconType profileIconType;
    private final ReputationLevel reputationLevel;

    private final String displayName;
    private final String displayDescription;
    private final String displayImageUrl;
    private final Attribution attribution;

    private final String profileTag;

    private final String displayPhoneNumber;
    private final String displayDetail;

    private final ProfileDetails profileDetails;

    /**
     * Reads fields in exactly the order writeToParcel writes them; swapping two string reads would
     * silently put one field's value into another. A stored enum name that matches no constant
     * makes valueOf throw IllegalArgumentException.
     */
    protected CallerIdDetails(Parcel in) {
        profileIconType = ProfileIconType.valueOf(in.readString());
        reputationLevel = ReputationLevel.valueOf(in.readString());
        displayName = in.readString();
        displayDescription = in.readString();
        displayImageUrl = in.readString();
        // Each nested parcelable is read with its own class's loader, so the framework can resolve
        // the concrete type it recorded when writing.
        attribution = in.readParcelable(Attribution.class.getClassLoader());
        profileTag = in.readString();
        displayPhoneNumber = in.readString();
        displayDetail = in.readString();
        profileDetails = in.readParcelable(ProfileDetails.class.getClassLoader());
    }

    /**
     * The public way to create an instance apart from unparcelling; the Builder constructor is
     * private.
     */
    public static Builder builder() {
        return new Builder();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;

        // instanceof also accepts subclass instances, and a null argument fails the test and
        // returns false.
        if (!(o instanceof CallerIdDetails)) return false;

        CallerIdDetails that = (CallerIdDetails) o;

        // Enums are compared by identity and every other field with Objects.equals, so two nulls
        // count as equal. For example, two builds that set only the same name and icon type are
        // equal.
        return profileIconType == that.profileIconType
                && reputationLevel == that.reputationLevel
                && Objects.equals(displayName, that.displayName)
                && Objects.equals(displayDescription, that.displayDescription)
                && Objects.equals(displayImageUrl, that.displayImageUrl)
                && Objects.equals(attribution, that.attribution)
                && Objects.equals(profileTag, that.profileTag)
                && Objects.equals(displayPhoneNumber, that.displayPhoneNumber)
                && Objects.equals(displayDetail, that.displayDetail)
                && Objects.equals(profileDetails, that.profileDetails);
    }

    @Override
    public int hashCode() {
        // Hashes the same ten fields that equals compares, so equal objects always get equal hash
        // codes.
        return Objects.hash(profileIconType,
                reputationLevel, displayName,
                displayDescription, displayImageUrl,
                attribution, profileTag,
                displayPhoneNumber, displayDetail,
                profileDetails);
    }

    @Override
    public String toString() {
        return "CallerIdDetails{" +
                "profileIconType=" + profileIconType +
                ", reputationLevel=" + reputationLevel +
                ", displayName='" + displayName + '\'' +
                ", displayDescription='" + displayDescription + '\'' +
                ", displayImageUrl='" + displayImageUrl + '\'' +
                ", attribution=" + attribution +
                ", profileTag='" + profileTag + '\'' +
                ", displayPhoneNumber='" + displayPhoneNumber + '\'' +
                ", displayDetail='" + displayDetail + '\'' +
                ", profileDetails=" + profileDetails +
                '}';
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    /**
     * The Android framework looks up this static field by name to rebuild instances from a Parcel
     * and to create typed arrays.
     */
    public static final Creator<CallerIdDetails> CREATOR = new Creator<CallerIdDetails>() {
        @Override
        public CallerIdDetails createFromParcel(Parcel in) {
            return new CallerIdDetails(in);
        }

        @Override
        public CallerIdDetails[] newArray(int size) {
            return new CallerIdDetails[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes in the order the Parcel constructor reads; any new field must go at the same
        // position in both methods.
        dest.writeString(profileIconType.name());
        dest.writeString(reputationLevel.name());
        dest.writeString(displayName);
        dest.writeString(displayDescription);
        dest.writeString(displayImageUrl);
        // A null nested parcelable is written as null and comes back as null, and the same holds
        // for null strings.
        dest.writeParcelable(attribution, flags);
        dest.writeString(profileTag);
        dest.writeString(displayPhoneNumber);
        dest.writeString(displayDetail);
        dest.writeParcelable(profileDetails, flags);
    }

    /**
     * Copies the builder's current values into final fields, so later setter calls on the same
     * builder do not affect an object already built. Calling build() twice gives two separate but
     * equal instances.
     */
    private CallerIdDetails(Builder builder) {
        profileIconType = builder.profileIconType;
        reputationLevel = builder.reputationLevel;
        displayName = builder.displayName;
        displayDescription = builder.displayDescription;
        displayImageUrl = builder.displayImageUrl;
        attribution = builder.attribution;
        profileTag = builder.profileTag;
        displayPhoneNumber = builder.displayPhoneNumber;
        displayDetail = builder.displayDetail;
        profileDetails = builder.profileDetails;
    }

    public static final class Builder {
        /**
         * Every field starts as null until its setter is called, and build() does no checks, so
         * unset values stay null.
         */
        private ProfileIconType profileIconType;
        private ReputationLevel reputationLevel;
        private String displayName;
        private String displayDescription;
        private String displayImageUrl;
        private Attribution attribution;
        private String profileTag;
        private String displayPhoneNumber;
        private String displayDetail;
        private ProfileDetails profileDetails;

        private Builder() {
        }

        public CallerIdDetails build() {
            return new CallerIdDetails(this);
        }

        public Builder setAttribution(Attribution attribution) {
            this.attribution = attribution;
            return this;
        }

        public Builder setDisplayDescription(String displayDescription) {
            this.displayDescription = displayDescription;
            return this;
        }

        public Builder setDisplayDetail(String displayDetail) {
            this.displayDetail = displayDetail;
            return this;
        }

        public Builder setDisplayImageUrl(String displayImageUrl) {
            this.displayImageUrl = displayImageUrl;
            return this;
        }

        public Builder setDisplayName(String displayName) {
            this.displayName = displayName;
            return this;
        }

        public Builder setDisplayPhoneNumber(String displayPhoneNumber) {
            this.displayPhoneNumber = displayPhoneNumber;
            return this;
        }

        public Builder setProfileDetails(ProfileDetails profileDetails) {
            this.profileDetails = profileDetails;
            return this;
        }

        public Builder setProfileIconType(ProfileIconType profileIconType) {
            this.profileIconType = profileIconType;
            return this;
        }

        public Builder setProfileTag(String profileTag) {
            this.profileTag = profileTag;
            return this;
        }

        public Builder setReputationLevel(ReputationLevel reputationLevel) {
            this.reputationLevel = reputationLevel;
            return this;
        }
    }
}
