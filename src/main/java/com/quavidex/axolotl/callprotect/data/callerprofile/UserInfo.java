/*
 * Holds a user configuration: a locale tag, a name, two SIM slots, six feature toggles and a cache
 * preference. The class is marked @Deprecated. Compared with the service configuration class in
 * this package, it has no connect toggle and no call screening. The Parcel constructor and
 * writeToParcel share one field order, and null toggles and a null cache preference are replaced
 * with defaults when written.
 */
package com.quavidex.axolotl.callprotect.data.callerprofile;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

/**
 * Contains information about the end user.
 */
@Deprecated
public class UserInfo implements Parcelable {

    // Language tag indicating the locale
    private final String languageTag;

    // Name
    private final String name;

    /* SimInfo for slot 1  **/
    private final SimInfo simInfo1;

    /* SimInfo for slot 2  **/
    private final SimInfo simInfo2;

    /* Indicates whether to enable Spam feature */
    private final FeatureToggle optInSpam;

    /* Indicates whether to enable caller id feature */
    private final FeatureToggle optInCallerId;

    /* Indicates whether to enable Directory Search feature */
    private final FeatureToggle optInDirectorySearch;

    /* Indicates whether to share event data */
    private final FeatureToggle shareEventData;

    /* Indicates whether to share user details */
    private final FeatureToggle shareUserDetails;

    /* Indicates whether to enable user override of caller id */
    private final FeatureToggle optInUserOverrideCallerId;

    /* Caller profile cache preference */
    private final CallerProfileCachePreference cachePreference;

    /**
     * Reads in writeToParcel's order: two strings, two SimInfo parcelables, six toggle names, then
     * the cache preference. Any change must be mirrored on the writing side.
     */
    protected UserInfo(Parcel in) {
        languageTag = in.readString();
        name = in.readString();
        simInfo1 = in.readParcelable(SimInfo.class.getClassLoader());
        simInfo2 = in.readParcelable(SimInfo.class.getClassLoader());

        optInSpam = parseToggle(in.readString());
        optInCallerId = parseToggle(in.readString());
        optInDirectorySearch = parseToggle(in.readString());
        shareEventData = parseToggle(in.readString());
        shareUserDetails = parseToggle(in.readString());
        optInUserOverrideCallerId = parseToggle(in.readString());
        cachePreference = parseCachePreference(in.readString());
    }

    /**
     * A null string maps to null; any other string must be the exact name of a
     * CallerProfileCachePreference constant, or valueOf throws IllegalArgumentException.
     */
    private CallerProfileCachePreference parseCachePreference(final String cachePreference) {
        return (cachePreference == null) ? null : CallerProfileCachePreference.valueOf(cachePreference);
    }

    /**
     * Writes null as OFF, so a null toggle reads back as FeatureToggle.OFF and the copy no longer
     * equals the original.
     */
    private String toggleToString(final FeatureToggle toggle) {
        return (toggle == null) ? FeatureToggle.OFF.name() : toggle.name();
    }

    /**
     * Turns a written name back into its constant; a name FeatureToggle does not declare throws
     * IllegalArgumentException.
     */
    private FeatureToggle parseToggle(final String toggle) {
        return (toggle == null) ? null : FeatureToggle.valueOf(toggle);
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof UserInfo)) {
            return false;
        }
        final UserInfo that = (UserInfo) o;
        // Every object field goes through Objects.equals, so a null languageTag or name on both
        // sides counts as equal, while the enum fields compare by identity.
        return Objects.equals(languageTag, that.languageTag) &&
                Objects.equals(name, that.name) &&
                Objects.equals(simInfo1, that.simInfo1) &&
                Objects.equals(simInfo2, that.simInfo2) &&
                optInSpam == that.optInSpam &&
                optInCallerId == that.optInCallerId &&
                optInDirectorySearch == that.optInDirectorySearch &&
                shareEventData == that.shareEventData &&
                shareUserDetails == that.shareUserDetails &&
                optInUserOverrideCallerId == that.optInUserOverrideCallerId &&
                cachePreference == that.cachePreference;
    }

    @Override
    public int hashCode() {
        // Hashes the same eleven fields that equals compares, keeping the hash codes of equal
        // instances equal.
        return Objects.hash(languageTag, name, simInfo1, simInfo2, optInSpam, optInCallerId, optInDirectorySearch,
                shareEventData, shareUserDetails, optInUserOverrideCallerId, cachePreference);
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

    /**
     * Android's parcel code calls createFromParcel to rebuild an instance and newArray to allocate
     * typed arrays.
     */
    public static final Creator<UserInfo> CREATOR = new Creator<UserInfo>() {
        @Override
        public UserInfo createFromParcel(final Parcel in) {
            return new UserInfo(in);
        }

        @Override
        public UserInfo[] newArray(final int size) {
            return new UserInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The field order here is the wire format the Parcel constructor reads back.
     */
    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeString(languageTag);
        dest.writeString(name);
        dest.writeParcelable(simInfo1, flags);
        dest.writeParcelable(simInfo2, flags);

        dest.writeString(toggleToString(optInSpam));
        dest.writeString(toggleToString(optInCallerId));
        dest.writeString(toggleToString(optInDirectorySearch));
        dest.writeString(toggleToString(shareEventData));
        dest.writeString(toggleToString(shareUserDetails));
        dest.writeString(toggleToString(optInUserOverrideCallerId));
        // A null cache preference is written as UPDATE_NETWORK_TYPE_NONE, so it reads back as that
        // constant rather than null.
        dest.writeString(((cachePreference == null) ? CallerProfileCachePreference.UPDATE_NETWORK_TYPE_NONE : cachePreference).name());
    }
}
