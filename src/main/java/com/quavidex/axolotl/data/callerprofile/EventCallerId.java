/*
 * EventCallerId carries the caller display values for an event as a Parcelable whose fields never
 * change once set. The values are icon type, reputation level, name, detail, description, image
 * URL, attribution, tag, phone number and a reputation category number. Instances come from the
 * nested Builder via builder(), or from a Parcel through CREATOR. writeToParcel and the protected
 * Parcel constructor share one fixed field order, with the category number last as a plain int.
 * equals, hashCode and toString cover all ten fields.
 */
package com.quavidex.axolotl.data.callerprofile;

import android.os.Parcel;
import android.os.Parcelable;

import com.quavidex.axolotl.data.Attribution;

import java.util.Objects;

public class EventCallerId implements Parcelable{

    /**
     * This field and reputationLevel are parcelled by enum name, so both must be set before
     * writeToParcel, which calls name() on each.
     */
    private final ProfileIconType profileIconType;
    private final ReputationLevel reputationLevel;

    private final String displayName;
    private final String displayDetail;
    private final String displayDescription;
    private final String displayImageUrl;
    private final Attribution attribution;

    private final String profileTag;

    private final String displayPhoneNumber;

    /**
     * A primitive, so it is never null; it defaults to 0 and is compared with == in equals.
     */
    private final int reputationCategoryId;

    /**
     * Mirrors the write order field by field. Reading one string too many or too few would shift
     * every later value, including the trailing int.
     */
    protected EventCallerId(Parcel in) {
        profileIconType = ProfileIconType.valueOf(in.readString());
        reputationLevel = ReputationLevel.valueOf(in.readString());
        displayName = in.readString();
        displayDetail = in.readString();
        displayDescription = in.readString();
        displayImageUrl = in.readString();
        attribution = in.readParcelable(Attribution.class.getClassLoader());
        profileTag = in.readString();
        displayPhoneNumber = in.readString();
        reputationCategoryId = in.readInt();
    }

    public static Builder builder() {
    // Returns a fresh builder with every reference field null and the category number 0.
    return new EventCallerId.Builder();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;

        // Comparing getClass() instead of using instanceof means a subclass instance never equals
        // an instance of this class; null returns false.
        if (o == null || getClass() != o.getClass()) return false;

        EventCallerId that = (EventCallerId) o;

        // The int check runs first and fails fast before any string comparison. Reference fields
        // go through Objects.equals, so null matches null.
        return reputationCategoryId == that.reputationCategoryId
                && profileIconType == that.profileIconType
                && reputationLevel == that.reputationLevel
                && Objects.equals(displayName, that.displayName)
                && Objects.equals(displayDescription, that.displayDescription)
                && Objects.equals(displayDetail, that.displayDetail)
                && Objects.equals(displayImageUrl, that.displayImageUrl)
                && Objects.equals(attribution, that.attribution)
                && Objects.equals(profileTag, that.profileTag)
                && Objects.equals(displayPhoneNumber, that.displayPhoneNumber);
    }

    @Override
    public int hashCode() {
        // Objects.hash boxes the int and combines it with the other nine fields, matching exactly
        // what equals compares.
        return Objects.hash(profileIconType, reputationLevel, displayName, displayDescription,
                displayDetail, displayImageUrl, attribution, profileTag, displayPhoneNumber, reputationCategoryId);
    }

    @Override
    public String toString() {
        return "EventCallerId{" +
                "profileIconType=" + profileIconType +
                ", reputationLevel=" + reputationLevel +
                ", displayName='" + displayName + '\'' +
                ", displayDetail='" + displayDetail + '\'' +
                ", displayDescription='" + displayDescription + '\'' +
                ", displayImageUrl='" + displayImageUrl + '\'' +
                ", attribution=" + attribution +
                ", profileTag='" + profileTag + '\'' +
                ", displayPhoneNumber='" + displayPhoneNumber + '\'' +
                ", reputationCategoryId='" + reputationCategoryId + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Same sequence the Parcel constructor reads; a new field needs a matching write and read
        // at the same position.
        dest.writeString(profileIconType.name());
        dest.writeString(reputationLevel.name());
        dest.writeString(displayName);
        dest.writeString(displayDetail);
        dest.writeString(displayDescription);
        dest.writeString(displayImageUrl);
        dest.writeParcelable(attribution, flags);
        dest.writeString(profileTag);
        dest.writeString(displayPhoneNumber);
        dest.writeInt(reputationCategoryId);
    }

    /**
     * The framework finds this static field by name to unparcel instances and to create typed
     * arrays.
     */
    public static final Parcelable.Creator<EventCallerId> CREATOR = new Parcelable.Creator<EventCallerId>() {
        @Override
        public EventCallerId createFromParcel(Parcel in) {
            return new EventCallerId(in);
        }

        @Override
        public EventCallerId[] newArray(int size) {
            return new EventCallerId[size];
        }
    };

    /**
     * Copies the builder's values once into final fields, so later setter calls on the same
     * builder leave built objects unchanged.
     */
    private EventCallerId(Builder builder) {
        profileIconType = builder.profileIconType;
        reputationLevel = builder.reputationLevel;
        displayName = builder.displayName;
        displayDetail = builder.displayDetail;
        displayDescription = builder.displayDescription;
        displayImageUrl = builder.displayImageUrl;
        attribution = builder.attribution;
        profileTag = builder.profileTag;
        displayPhoneNumber = builder.displayPhoneNumber;
        reputationCategoryId = builder.reputationCategoryId;
    }

    /**
     * Holds values until build() is called; no setter checks its argument, so nulls pass straight
     * through to the built object.
     */
    public static final class Builder {
        private ProfileIconType profileIconType;
        private ReputationLevel reputationLevel;
        private String displayName;
        private String displayDetail;
        private String displayDescription;
        private String displayImageUrl;
        private Attribution attribution;
        private String profileTag;
        private String displayPhoneNumber;
        private int reputationCategoryId;


        private Builder() {
        }

        public EventCallerId build() {
            return new EventCallerId(this);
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
