/*
 * Holds a user's language tag, name, two SIM records, six feature toggles and a cache preference,
 * and moves them through a Parcel. Enums travel as their constant names. writeToParcel converts
 * each one through featureToggleName or a default, and the Parcel constructor turns the names back
 * through parseFeatureToggle and parseCachePreference in the same field order.
 */
package com.quavidex.axolotl.data.callerprofile;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

@Deprecated
public class UserInfo implements Parcelable {
  private final String languageTag;
  private final String name;
  private final SimInfo simInfo1;
  private final SimInfo simInfo2;
  private final FeatureToggle optInSpam;
  private final FeatureToggle optInCallerId;
  private final FeatureToggle optInDirectorySearch;
  private final FeatureToggle shareEventData;
  private final FeatureToggle shareUserDetails;
  private final FeatureToggle optInOther;
  private final CallerProfileCachePreference cachePreference;

  protected UserInfo(Parcel in) {
    languageTag = in.readString();
    name = in.readString();
    // Each SIM is read with SimInfo's class loader. Either slot comes back null if a null was
    // written.
    simInfo1 = in.readParcelable(SimInfo.class.getClassLoader());
    simInfo2 = in.readParcelable(SimInfo.class.getClassLoader());
    // The six toggle strings must be read in the order writeToParcel writes them: spam, caller id,
    // directory search, share event data, share user details, other.
    optInSpam = parseFeatureToggle(in.readString());
    optInCallerId = parseFeatureToggle(in.readString());
    optInDirectorySearch = parseFeatureToggle(in.readString());
    shareEventData = parseFeatureToggle(in.readString());
    shareUserDetails = parseFeatureToggle(in.readString());
    optInOther = parseFeatureToggle(in.readString());
    cachePreference = parseCachePreference(in.readString());
  }

  private CallerProfileCachePreference parseCachePreference(String name) {
    // Only a null string maps to null. Any other string that is not a constant name makes valueOf
    // throw IllegalArgumentException.
    return name == null ? null : CallerProfileCachePreference.valueOf(name);
  }

  private String featureToggleName(FeatureToggle featureToggle) {
    // A null toggle is written as OFF, so a null field reads back as OFF after a round trip
    // through a Parcel. For example, an instance whose optInSpam is null is not equal to its
    // parcel copy, because the copy's optInSpam is OFF.
    return featureToggle == null ? FeatureToggle.OFF.name() : featureToggle.name();
  }

  private FeatureToggle parseFeatureToggle(String name) {
    return name == null ? null : FeatureToggle.valueOf(name);
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof UserInfo)) {
      return false;
    }
    UserInfo userInfo = (UserInfo) o;
    // The toggles and the cache preference are enums, so == compares them exactly and also matches
    // two nulls.
    return Objects.equals(languageTag, userInfo.languageTag) &&
        Objects.equals(name, userInfo.name) &&
        Objects.equals(simInfo1, userInfo.simInfo1) &&
        Objects.equals(simInfo2, userInfo.simInfo2) &&
        optInSpam == userInfo.optInSpam &&
        optInCallerId == userInfo.optInCallerId &&
        optInDirectorySearch == userInfo.optInDirectorySearch &&
        shareEventData == userInfo.shareEventData &&
        shareUserDetails == userInfo.shareUserDetails &&
        optInOther == userInfo.optInOther &&
        cachePreference == userInfo.cachePreference;
  }

  @Override
  public int hashCode() {
    return Objects.hash(languageTag, name, simInfo1, simInfo2, optInSpam, optInCallerId, optInDirectorySearch, shareEventData, shareUserDetails, optInOther, cachePreference);
  }

  @Override
  public String toString() {
    return "UserInfo{" +
        "languageTag='" + languageTag + '\'' +
        ", name='" + name + '\'' +
        ", simInfo1=" + simInfo1 +
        ", simInfo2=" + simInfo2 +
        ", optInSpam=" + optInSpam +
        ", optInCallerId=" + optInCallerId +
        ", optInDirectorySearch=" + optInDirectorySearch +
        ", shareEventData=" + shareEventData +
        ", shareUserDetails=" + shareUserDetails +
        ", cachePreference=" + cachePreference +
        '}';
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(languageTag);
    dest.writeString(name);
    dest.writeParcelable(simInfo1, flags);
    dest.writeParcelable(simInfo2, flags);
    dest.writeString(featureToggleName(optInSpam));
    dest.writeString(featureToggleName(optInCallerId));
    dest.writeString(featureToggleName(optInDirectorySearch));
    dest.writeString(featureToggleName(shareEventData));
    dest.writeString(featureToggleName(shareUserDetails));
    dest.writeString(featureToggleName(optInOther));
    // A null cachePreference is written as UPDATE_NETWORK_TYPE_NONE, so, like the toggles, it
    // reads back as non-null on the other side.
    CallerProfileCachePreference cachePreference = this.cachePreference == null ? CallerProfileCachePreference.UPDATE_NETWORK_TYPE_NONE : this.cachePreference;
    dest.writeString(cachePreference.name());
  }

  public static final Creator<UserInfo> CREATOR = new Creator<UserInfo>() {
    @Override
    public UserInfo createFromParcel(Parcel in) {
      return new UserInfo(in);
    }

    @Override
    public UserInfo[] newArray(int size) {
      return new UserInfo[size];
    }
  };
}
