/*
 * Holds display data for a caller profile as an immutable value that can be passed between Android
 * components as a Parcelable. Instances come either from newBuilder, whose setters stage values
 * until build copies them, or from CREATOR, which reads a Parcel back in the same field order that
 * writeToParcel uses. Equality and hashing cover all six fields, so two instances built from the
 * same values compare equal, and so do an instance and its parcel copy.
 */
package com.quavidex.axolotl.data.callerprofile;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

public class ProfileDetails implements Parcelable {
  private final EntityType entityType;
  private final String displayLocation;
  private final String displayLineType;
  private final String displayCategoryName;
  private final String categoryName;
  private final int reputationCategoryId;

  /**
   * Returns a fresh builder on each call. String fields that are never set stay null, and
   * reputationCategoryId stays 0 in the built object.
   */
  public static ProfileDetailsBuilder newBuilder() {
    return new ProfileDetailsBuilder();
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof ProfileDetails)) {
      return false;
    }
    ProfileDetails that = (ProfileDetails) o;
    // The int and the enum are compared with ==, which is exact for primitives and enum constants.
    // Objects.equals treats two null strings as equal.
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

  @Override
  public int describeContents() {
    return 0;
  }

  /**
   * The field order here is the wire format: entityType, then four strings, then the int. The
   * Parcel constructor must read in the same order, or values shift into the wrong fields.
   * entityType must be non-null, because name() is called on it.
   */
  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(entityType.name());
    dest.writeString(displayLocation);
    dest.writeString(displayLineType);
    dest.writeString(displayCategoryName);
    dest.writeString(categoryName);
    dest.writeInt(reputationCategoryId);
  }

  private ProfileDetails(ProfileDetailsBuilder builder) {
    this.entityType = builder.entityType;
    this.displayLocation = builder.displayLocation;
    this.displayLineType = builder.displayLineType;
    this.displayCategoryName = builder.displayCategoryName;
    this.categoryName = builder.categoryName;
    this.reputationCategoryId = builder.reputationCategoryId;
  }

  private ProfileDetails(Parcel in) {
    // The enum travels as its constant name, so a string that is not one of EntityType's constant
    // names makes valueOf throw IllegalArgumentException.
    this.entityType = EntityType.valueOf(in.readString());
    this.displayLocation = in.readString();
    this.displayLineType = in.readString();
    this.displayCategoryName = in.readString();
    this.categoryName = in.readString();
    this.reputationCategoryId = in.readInt();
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


  /**
   * Mutable staging area for ProfileDetails. Each setter returns the same builder so calls can
   * chain, and each call to build makes a new instance from the current values.
   */
  public static final class ProfileDetailsBuilder {
    private EntityType entityType;
    private String displayLocation;
    private String displayLineType;
    private String displayCategoryName;
    private String categoryName;
    private int reputationCategoryId;

    private ProfileDetailsBuilder() {
    }

    public ProfileDetails build() {
      return new ProfileDetails(this);
    }

    public ProfileDetailsBuilder categoryName(String categoryName) {
      this.categoryName = categoryName;
      return this;
    }

    public ProfileDetailsBuilder displayCategoryName(String displayCategoryName) {
      this.displayCategoryName = displayCategoryName;
      return this;
    }

    public ProfileDetailsBuilder displayLineType(String displayLineType) {
      this.displayLineType = displayLineType;
      return this;
    }

    public ProfileDetailsBuilder displayLocation(String displayLocation) {
      this.displayLocation = displayLocation;
      return this;
    }

    public ProfileDetailsBuilder entityType(EntityType entityType) {
      this.entityType = entityType;
      return this;
    }

    public ProfileDetailsBuilder reputationCategoryId(int reputationCategoryId) {
      this.reputationCategoryId = reputationCategoryId;
      return this;
    }
  }
}
