/*
 * Immutable, parcelable description of how a caller is shown: icon type, reputation level, display
 * texts and image URLs, attribution, tag, phone number and nested ProfileDetails. Instances come
 * from the nested builder, whose values build() copies into final fields, or from a Parcel through
 * CREATOR. writeToParcel and the Parcel constructor must keep the same field order. equals,
 * hashCode and toString each cover all eleven fields.
 */
package com.quavidex.axolotl.callprotect.data.callerprofile;

import android.os.Parcel;
import android.os.Parcelable;

import com.quavidex.axolotl.callprotect.data.Attribution;

import java.util.Objects;

public class CallerIdDetails implements Parcelable {

  /**
   * Type of phone call profile icon
   */
  private final ProfileIconType profileIconType;

  /**
   * Reputation level of the phone number
   */
  private final ReputationLevel reputationLevel;

  private final String displayName;
  private final String displayDescription;
  private final String displayImageUrl;
  private final String displayBackgroundUrl;
  private final Attribution attribution;
  private final String profileTag;
  private final String displayPhoneNumber;
  private final String displayDetail;
  private final ProfileDetails profileDetails;


  /**
   * The builder's constructor is private, so code outside this class gets a builder here.
   */
  public static CallerIdDetailsBuilder newBuilder() {
    return new CallerIdDetailsBuilder();
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // This is an instanceof test rather than an exact class check, so a subclass instance with
    // matching fields can compare equal to a plain instance.
    if (!(o instanceof CallerIdDetails)) {
      return false;
    }
    CallerIdDetails that = (CallerIdDetails) o;
    return profileIconType == that.profileIconType
        && reputationLevel == that.reputationLevel
        && Objects.equals(displayName, that.displayName)
        && Objects.equals(displayDescription, that.displayDescription)
        && Objects.equals(displayImageUrl, that.displayImageUrl)
        && Objects.equals(displayBackgroundUrl, that.displayBackgroundUrl)
        && Objects.equals(attribution, that.attribution)
        && Objects.equals(profileTag, that.profileTag)
        && Objects.equals(displayPhoneNumber, that.displayPhoneNumber)
        && Objects.equals(displayDetail, that.displayDetail)
        && Objects.equals(profileDetails, that.profileDetails);
  }

  @Override
  public int hashCode() {
    // The hash arguments come in a different order from equals but cover the same fields, so equal
    // objects still hash alike.
    return Objects.hash(
        profileIconType,
        reputationLevel,
        displayName,
        displayDescription,
        displayImageUrl,
        attribution,
        profileTag,
        displayPhoneNumber,
        displayDetail,
        profileDetails,
        displayBackgroundUrl
    );
  }

  @Override
  public String toString() {
    return "CallerIdDetails{"
        + "profileIconType=" + profileIconType
        + ", reputationLevel=" + reputationLevel
        + ", displayName='" + displayName + '\''
        + ", displayDescription='" + displayDescription + '\''
        + ", displayImageUrl='" + displayImageUrl + '\''
        + ", displayBackgroundUrl='" + displayBackgroundUrl + '\''
        + ", attribution=" + attribution
        + ", profileTag='" + profileTag + '\''
        + ", displayPhoneNumber='" + displayPhoneNumber + '\''
        + ", displayDetail='" + displayDetail + '\''
        + ", profileDetails=" + profileDetails
        + '}';
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // Enum fields go out by name() and the reader maps them back with valueOf. Renaming a
    // ProfileIconType or ReputationLevel constant breaks decoding of parcels written with the old
    // name, while reordering the constants does not.
    dest.writeString(profileIconType.name());
    dest.writeString(reputationLevel.name());
    dest.writeString(displayName);
    dest.writeString(displayDescription);
    dest.writeString(displayImageUrl);
    // Nested parcelables go through writeParcelable, and the reader passes the matching class
    // loader to readParcelable.
    dest.writeParcelable(attribution, flags);
    dest.writeString(profileTag);
    dest.writeString(displayPhoneNumber);
    dest.writeString(displayDetail);
    dest.writeParcelable(profileDetails, flags);
    // displayBackgroundUrl is written last, not next to displayImageUrl. The Parcel constructor
    // also reads it last, so both sides must change together.
    dest.writeString(displayBackgroundUrl);
  }

  /**
   * Copies the builder's values as they are, with no checks, so unset fields stay null.
   */
  private CallerIdDetails(CallerIdDetailsBuilder builder) {
    profileIconType = builder.profileIconType;
    reputationLevel = builder.reputationLevel;
    displayName = builder.displayName;
    displayDescription = builder.displayDescription;
    displayImageUrl = builder.displayImageUrl;
    displayBackgroundUrl = builder.displayBackgroundUrl;
    attribution = builder.attribution;
    profileTag = builder.profileTag;
    displayPhoneNumber = builder.displayPhoneNumber;
    displayDetail = builder.displayDetail;
    profileDetails = builder.profileDetails;
  }

  protected CallerIdDetails(Parcel in) {
    // Each read matches the write order exactly. A name that is not a constant makes valueOf throw
    // IllegalArgumentException.
    profileIconType = ProfileIconType.valueOf(in.readString());
    reputationLevel = ReputationLevel.valueOf(in.readString());
    displayName = in.readString();
    displayDescription = in.readString();
    displayImageUrl = in.readString();
    attribution = in.readParcelable(Attribution.class.getClassLoader());
    profileTag = in.readString();
    displayPhoneNumber = in.readString();
    displayDetail = in.readString();
    profileDetails = in.readParcelable(ProfileDetails.class.getClassLoader());
    displayBackgroundUrl = in.readString();
  }

  /**
   * CREATOR is the static field Android's Parcelable machinery looks up to rebuild instances. It
   * delegates to the Parcel constructor.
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

  /**
   * Mutable builder whose setters each store one value and return this for chaining. build() only
   * reads the fields, so it can be called again to make more instances from the current values.
   */
  public static final class CallerIdDetailsBuilder {

    /**
     * These fields mirror the outer class one to one, and all start as null.
     */
    private ProfileIconType profileIconType;
    private ReputationLevel reputationLevel;
    private String displayName;
    private String displayDescription;
    private String displayImageUrl;
    private String displayBackgroundUrl;
    private Attribution attribution;
    private String profileTag;
    private String displayPhoneNumber;
    private String displayDetail;
    private ProfileDetails profileDetails;

    private CallerIdDetailsBuilder() {
    }

    /**
     * Passes the builder itself to the private constructor, which copies every field reference.
     * Later setter calls therefore do not change an instance already built.
     */
    public CallerIdDetails build() {
      return new CallerIdDetails(this);
    }

    public CallerIdDetailsBuilder setProfileIconType(ProfileIconType profileIconType) {
      this.profileIconType = profileIconType;
      return this;
    }

    public CallerIdDetailsBuilder setReputationLevel(ReputationLevel reputationLevel) {
      this.reputationLevel = reputationLevel;
      return this;
    }

    public CallerIdDetailsBuilder setDisplayName(String displayName) {
      this.displayName = displayName;
      return this;
    }

    public CallerIdDetailsBuilder setDisplayDescription(String displayDescription) {
      this.displayDescription = displayDescription;
      return this;
    }

    public CallerIdDetailsBuilder setDisplayImageUrl(String displayImageUrl) {
      this.displayImageUrl = displayImageUrl;
      return this;
    }

    public CallerIdDetailsBuilder setDisplayBackgroundUrl(String displayBackgroundUrl) {
      this.displayBackgroundUrl = displayBackgroundUrl;
      return this;
    }

    public CallerIdDetailsBuilder setAttribution(Attribution attribution) {
      this.attribution = attribution;
      return this;
    }

    public CallerIdDetailsBuilder setProfileTag(String profileTag) {
      this.profileTag = profileTag;
      return this;
    }

    public CallerIdDetailsBuilder setDisplayPhoneNumber(String displayPhoneNumber) {
      this.displayPhoneNumber = displayPhoneNumber;
      return this;
    }

    public CallerIdDetailsBuilder setDisplayDetail(String displayDetail) {
      this.displayDetail = displayDetail;
      return this;
    }

    public CallerIdDetailsBuilder setProfileDetails(ProfileDetails profileDetails) {
      this.profileDetails = profileDetails;
      return this;
    }
  }
}
