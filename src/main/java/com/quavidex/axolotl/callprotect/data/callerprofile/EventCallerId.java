/*
 * Immutable, parcelable caller presentation attached to an event: icon type, reputation level,
 * display texts and URLs, attribution, tag, phone number, a numeric reputation category and a
 * verified flag. It is made through the nested builder or rebuilt from a Parcel by CREATOR. The
 * Parcel constructor reads fields in exactly the order writeToParcel writes them. equals, hashCode
 * and toString each cover all twelve fields.
 */
package com.quavidex.axolotl.callprotect.data.callerprofile;

import android.os.Parcel;
import android.os.Parcelable;

import com.quavidex.axolotl.callprotect.data.Attribution;

import java.util.Objects;

/**
 * The class is final, so the exact-class check in equals never has to deal with subclasses.
 */
public final class EventCallerId implements Parcelable {

  /**
   * Type of phone call profile icon
   */
  private final ProfileIconType profileIconType;

  /**
   * Reputation level of the phone number
   */
  private final ReputationLevel reputationLevel;

  private final String displayName;
  private final String displayDetail;
  private final String displayDescription;
  private final String displayImageUrl;
  private final String displayBackgroundUrl;
  private final Attribution attribution;
  private final String profileTag;
  private final String displayPhoneNumber;
  /**
   * Carried as a plain int. A builder that never sets it leaves 0.
   */
  private final int reputationCategoryId;
  /**
   * Parceled as 1 or 0 and read back as true only for 1.
   */
  private final boolean verified;

  /**
   * The builder's constructor is private, so code outside this class obtains a builder here.
   */
  public static EventCallerIdBuilder newBuilder() {
    return new EventCallerIdBuilder();
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || EventCallerId.class != o.getClass()) return false;
    EventCallerId that = (EventCallerId) o;
    return reputationCategoryId == that.reputationCategoryId &&
        verified == that.verified &&
        profileIconType == that.profileIconType &&
        reputationLevel == that.reputationLevel &&
        Objects.equals(displayName, that.displayName) &&
        Objects.equals(displayDescription, that.displayDescription) &&
        Objects.equals(displayDetail, that.displayDetail) &&
        Objects.equals(displayImageUrl, that.displayImageUrl) &&
        Objects.equals(displayBackgroundUrl, that.displayBackgroundUrl) &&
        Objects.equals(attribution, that.attribution) &&
        Objects.equals(profileTag, that.profileTag) &&
        Objects.equals(displayPhoneNumber, that.displayPhoneNumber);
  }

  @Override
  public int hashCode() {
    return Objects.hash(profileIconType, reputationLevel, displayName, displayDescription, displayDetail, displayImageUrl, displayBackgroundUrl, attribution, profileTag, displayPhoneNumber, reputationCategoryId, verified);
  }

  @Override
  public String toString() {
    // Numeric and boolean fields are printed inside quotes, e.g. reputationCategoryId='3',
    // verified='true'. Anything parsing this output must expect that.
    return "EventCallerId{" +
        "profileIconType=" + profileIconType +
        ", reputationLevel=" + reputationLevel +
        ", displayName='" + displayName + '\'' +
        ", displayDetail='" + displayDetail + '\'' +
        ", displayDescription='" + displayDescription + '\'' +
        ", displayImageUrl='" + displayImageUrl + '\'' +
        ", displayBackgroundUrl='" + displayBackgroundUrl + '\'' +
        ", attribution=" + attribution +
        ", profileTag='" + profileTag + '\'' +
        ", displayPhoneNumber='" + displayPhoneNumber + '\'' +
        ", reputationCategoryId='" + reputationCategoryId + '\'' +
        ", verified='" + verified + '\'' +
        '}';
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // Enums travel by name() and the reader maps them back with valueOf. Renaming a constant
    // breaks parcels written before the rename.
    dest.writeString(profileIconType.name());
    dest.writeString(reputationLevel.name());
    dest.writeString(displayName);
    dest.writeString(displayDetail);
    dest.writeString(displayDescription);
    dest.writeString(displayImageUrl);
    dest.writeParcelable(attribution, flags);
    dest.writeString(profileTag);
    dest.writeString(displayPhoneNumber);
    // After displayPhoneNumber the write order is reputationCategoryId, displayBackgroundUrl, then
    // verified, which differs from the field declaration order. The Parcel constructor follows
    // this same order.
    dest.writeInt(reputationCategoryId);
    dest.writeString(displayBackgroundUrl);
    // verified goes out as an int: 1 for true and 0 for false.
    dest.writeInt(verified ? 1 : 0);
  }

  /**
   * Copies the builder's values unchanged, so nulls and the 0 and false defaults pass straight
   * through.
   */
  private EventCallerId(EventCallerIdBuilder builder) {
    profileIconType = builder.profileIconType;
    reputationLevel = builder.reputationLevel;
    displayName = builder.displayName;
    displayDetail = builder.displayDetail;
    displayDescription = builder.displayDescription;
    displayImageUrl = builder.displayImageUrl;
    displayBackgroundUrl = builder.displayBackgroundUrl;
    attribution = builder.attribution;
    profileTag = builder.profileTag;
    displayPhoneNumber = builder.displayPhoneNumber;
    reputationCategoryId = builder.reputationCategoryId;
    verified = builder.verified;
  }

  protected EventCallerId(Parcel in) {
    // Reads must follow the write order. A name that is not a constant makes valueOf throw
    // IllegalArgumentException.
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
    displayBackgroundUrl = in.readString();
    // Only 1 maps to true, and any other int reads as false.
    verified = in.readInt() == 1;
  }

  /**
   * Static CREATOR that the Parcelable machinery uses. It delegates to the protected Parcel
   * constructor.
   */
  public static final Creator<EventCallerId> CREATOR = new Creator<EventCallerId>() {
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
   * No validation happens in build(). Fields that are not set keep their defaults: null, 0 or
   * false.
   */
  public static final class EventCallerIdBuilder {

    /**
     * Each field matches an outer field of the same name, and build() copies them all.
     */
    private ProfileIconType profileIconType;
    private ReputationLevel reputationLevel;
    private String displayName;
    private String displayDetail;
    private String displayDescription;
    private String displayImageUrl;
    private String displayBackgroundUrl;
    private Attribution attribution;
    private String profileTag;
    private String displayPhoneNumber;
    private int reputationCategoryId;
    private boolean verified;

    private EventCallerIdBuilder() {
    }

    /**
     * Can be called repeatedly. Each call yields a new instance from the current values, and later
     * setter calls do not alter instances already built.
     */
    public EventCallerId build() {
      return new EventCallerId(this);
    }

    /**
     * Each setter replaces one field and returns this, so calls chain, e.g.
     * newBuilder().setVerified(true).setReputationCategoryId(3).build().
     */
    public EventCallerIdBuilder setProfileIconType(ProfileIconType profileIconType) {
      this.profileIconType = profileIconType;
      return this;
    }

    public EventCallerIdBuilder setReputationLevel(ReputationLevel reputationLevel) {
      this.reputationLevel = reputationLevel;
      return this;
    }

    public EventCallerIdBuilder setDisplayName(String displayName) {
      this.displayName = displayName;
      return this;
    }

    public EventCallerIdBuilder setDisplayDetail(String displayDetail) {
      this.displayDetail = displayDetail;
      return this;
    }

    public EventCallerIdBuilder setDisplayDescription(String displayDescription) {
      this.displayDescription = displayDescription;
      return this;
    }

    public EventCallerIdBuilder setDisplayImageUrl(String displayImageUrl) {
      this.displayImageUrl = displayImageUrl;
      return this;
    }

    public EventCallerIdBuilder setAttribution(Attribution attribution) {
      this.attribution = attribution;
      return this;
    }

    public EventCallerIdBuilder setProfileTag(String profileTag) {
      this.profileTag = profileTag;
      return this;
    }

    public EventCallerIdBuilder setDisplayPhoneNumber(String displayPhoneNumber) {
      this.displayPhoneNumber = displayPhoneNumber;
      return this;
    }

    public EventCallerIdBuilder setDisplayBackgroundUrl(String displayBackgroundUrl) {
      this.displayBackgroundUrl = displayBackgroundUrl;
      return this;
    }

    /**
     * Any int is accepted, including negatives, and no range is enforced.
     */
    public EventCallerIdBuilder setReputationCategoryId(int reputationCategoryId) {
      this.reputationCategoryId = reputationCategoryId;
      return this;
    }

    /**
     * Stored as given. Parceling turns it into 1 or 0.
     */
    public EventCallerIdBuilder setVerified(boolean verified) {
      this.verified = verified;
      return this;
    }
  }
}
