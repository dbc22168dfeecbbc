/*
 * Holds a service configuration: a locale tag, a name, two SIM slots, seven feature toggles, a
 * cache preference and a call-screening object. The @SerializedName keys are the JSON names Gson
 * uses for the fields. The only constructor reads from an Android Parcel and is reached through
 * CREATOR. writeToParcel writes the same fields in the same order, so the two act as one wire
 * format. Null toggles and a null cache preference are replaced with defaults when written, so a
 * parcel round trip does not always reproduce the original values.
 */
package com.quavidex.axolotl.callprotect.data.callerprofile;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

/**
 * Contains the user's preferences and requirements for the service.
 */

public class HiyaServiceConfiguration implements Parcelable {

    // Language tag indicating the locale
    @SerializedName("languageTag")
    private final String languageTag;

    // Name
    @SerializedName("name")
    private final String name;

    /* SimInfo for slot 1  **/
    @SerializedName("simInfo1")
    private final SimInfo simInfo1;

    /* SimInfo for slot 2  **/
    @SerializedName("simInfo2")
    private final SimInfo simInfo2;

    /* Indicates whether to enable Spam feature */
    @SerializedName("optInSpam")
    private final FeatureToggle optInSpam;

    /* Indicates whether to enable caller id feature */
    @SerializedName("optInCallerId")
    private final FeatureToggle optInCallerId;

    /* Indicates whether to enable Directory Search feature */
    @SerializedName("optInDirectorySearch")
    private final FeatureToggle optInDirectorySearch;

    /* Indicates whether to enable the connect feature */
    @SerializedName("optInHiyaConnect")
    private final FeatureToggle optInHiyaConnect;

    /* Indicates whether to share event data */
    @SerializedName("shareEventData")
    private final FeatureToggle shareEventData;

    /* Indicates whether to share user details */
    @SerializedName("shareUserDetails")
    private final FeatureToggle shareUserDetails;

    /* Indicates whether to enable user override of caller id */
    @SerializedName("optInUserOverrideCallerId")
    private final FeatureToggle optInUserOverrideCallerId;

    /* Caller profile cache preference */
    @SerializedName("cachePreference")
    private final CallerProfileCachePreference cachePreference;

    /* Call screening configuration */
    @SerializedName("callScreening")
    private final CallScreening callScreening;


    /**
     * Reads in exactly the order writeToParcel writes: two strings, two SimInfo parcelables, six
     * toggle names, the cache preference, the connect toggle, then callScreening. Reordering
     * either side shifts every later read onto the wrong field.
     */
    protected HiyaServiceConfiguration(Parcel in) {
        languageTag = in.readString();
        name = in.readString();
        // readParcelable uses SimInfo's class loader to locate its CREATOR, and a slot written as
        // null comes back null.
        simInfo1 = in.readParcelable(SimInfo.class.getClassLoader());
        simInfo2 = in.readParcelable(SimInfo.class.getClassLoader());

        // Toggles travel as enum names, and parseToggle turns each back into a constant.
        optInSpam = parseToggle(in.readString());
        optInCallerId = parseToggle(in.readString());
        optInDirectorySearch = parseToggle(in.readString());
        shareEventData = parseToggle(in.readString());
        shareUserDetails = parseToggle(in.readString());
        optInUserOverrideCallerId = parseToggle(in.readString());
        cachePreference = parseCachePreference(in.readString());
        // The connect toggle is read after the cache preference rather than beside the other
        // toggles, because that is where writeToParcel puts it.
        optInHiyaConnect = parseToggle(in.readString());
        callScreening = in.readParcelable(CallScreening.class.getClassLoader());
    }

    /**
     * Maps a null string to null and otherwise looks the constant up by name, so an unknown name
     * throws IllegalArgumentException from valueOf.
     */
    private CallerProfileCachePreference parseCachePreference(final String cachePreference) {
        return (cachePreference == null) ? null : CallerProfileCachePreference.valueOf(cachePreference);
    }

    /**
     * Writes a null toggle as OFF. After a parcel round trip a null field therefore becomes
     * FeatureToggle.OFF, and equals, which compares toggles with ==, no longer matches the
     * original.
     */
    private String toggleToString(final FeatureToggle toggle) {
        return (toggle == null) ? FeatureToggle.OFF.name() : toggle.name();
    }

    /**
     * Inverse of toggleToString for non-null names; valueOf throws IllegalArgumentException for a
     * name FeatureToggle does not declare.
     */
    private FeatureToggle parseToggle(final String toggle) {
        return (toggle == null) ? null : FeatureToggle.valueOf(toggle);
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof HiyaServiceConfiguration)) {
            return false;
        }
        final HiyaServiceConfiguration that = (HiyaServiceConfiguration) o;
        // Toggles and cachePreference are enum constants, so == is enough for them; the object
        // fields other than languageTag go through Objects.equals, where null on both sides counts
        // as equal.
        return languageTag.equals(that.languageTag) &&
                Objects.equals(name, that.name) &&
                Objects.equals(simInfo1, that.simInfo1) &&
                Objects.equals(simInfo2, that.simInfo2) &&
                optInSpam == that.optInSpam &&
                optInCallerId == that.optInCallerId &&
                optInDirectorySearch == that.optInDirectorySearch &&
                optInHiyaConnect == that.optInHiyaConnect &&
                shareEventData == that.shareEventData &&
                shareUserDetails == that.shareUserDetails &&
                optInUserOverrideCallerId == that.optInUserOverrideCallerId &&
                cachePreference == that.cachePreference &&
                Objects.equals(callScreening, that.callScreening);
    }

    @Override
    public int hashCode() {
        // Hashes the same thirteen fields that equals compares, so equal instances always produce
        // equal hash codes.
        return Objects.hash(languageTag, name, simInfo1, simInfo2, optInSpam, optInCallerId, optInDirectorySearch, optInHiyaConnect,
                shareEventData, shareUserDetails, optInUserOverrideCallerId, cachePreference, callScreening);
    }

    @Override
    public String toString() {
        return "HiyaServiceConfiguration{" +
                "languageTag='" + languageTag + '\'' +
                ", name='" + name + '\'' +
                ", simInfo1=" + simInfo1 +
                ", simInfo2=" + simInfo2 +
                ", optInSpam=" + optInSpam +
                ", optInCallerId=" + optInCallerId +
                ", optInDirectorySearch=" + optInDirectorySearch +
                ", optInHiyaConnect=" + optInHiyaConnect +
                ", optInUserOverrideCallerId=" + optInUserOverrideCallerId +
                ", shareEventData=" + shareEventData +
                ", shareUserDetails=" + shareUserDetails +
                ", cachePreference=" + cachePreference +
                ", callScreening=" + callScreening +
                '}';
    }

    /**
     * Android's parcel code calls createFromParcel to rebuild an instance and newArray to allocate
     * typed arrays.
     */
    public static final Creator<HiyaServiceConfiguration> CREATOR = new Creator<HiyaServiceConfiguration>() {
        @Override
        public HiyaServiceConfiguration createFromParcel(final Parcel in) {
            return new HiyaServiceConfiguration(in);
        }

        @Override
        public HiyaServiceConfiguration[] newArray(final int size) {
            return new HiyaServiceConfiguration[size];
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
        dest.writeString(toggleToString(optInHiyaConnect));
        // writeParcelable records the object's class before its contents, which lets
        // readParcelable with CallScreening's loader rebuild it; null is written and read back as
        // null.
        dest.writeParcelable(callScreening, flags);
    }
}
