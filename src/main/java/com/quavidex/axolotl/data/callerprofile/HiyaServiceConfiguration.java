/*
 * Holds the service settings: a language tag, a name, two SimInfo entries, six FeatureToggle
 * switches and a cache preference, with Gson keys fixed by @SerializedName and with Parcelable
 * support. writeToParcel never writes a null enum: a missing toggle is written as OFF, and a
 * missing cache preference as UPDATE_NETWORK_TYPE_NONE. The Parcel constructor reads the same
 * sequence back through parseFeatureToggle and parseCachePreference, which turn a null string into
 * null. equals and hashCode cover all eleven fields.
 */
package com.quavidex.axolotl.data.callerprofile;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

/**
 * Available configuration options for the service
 */
public class HiyaServiceConfiguration implements Parcelable {

    /**
     * Gson takes JSON key names from these annotations, so the keys stay the same if the fields
     * are renamed.
     */
    @SerializedName("languageTag")
    private final String languageTag;

    @SerializedName("name")
    private final String name;

    /**
     * Either SimInfo may be null, because writeParcelable and readParcelable carry a null through
     * unchanged.
     */
    @SerializedName("simInfo1")
    private final SimInfo simInfo1;

    @SerializedName("simInfo2")
    private final SimInfo simInfo2;

    @SerializedName("optInSpam")
    private final FeatureToggle optInSpam;

    @SerializedName("optInCallerId")
    private final FeatureToggle optInCallerId;

    @SerializedName("optInDirectorySearch")
    private final FeatureToggle optInDirectorySearch;

    @SerializedName("shareEventData")
    private final FeatureToggle shareEventData;

    @SerializedName("shareUserDetails")
    private final FeatureToggle shareUserDetails;

    @SerializedName("optInUserOverrideCallerId")
    private final FeatureToggle optInUserOverrideCallerId;

    @SerializedName("cachePreference")
    private final CallerProfileCachePreference cachePreference;

    /**
     * Reads in the write order: two strings, two SimInfo parcelables, six toggle names, then the
     * cache preference name.
     */
    protected HiyaServiceConfiguration(Parcel in) {
        languageTag = in.readString();
        name = in.readString();
        simInfo1 = in.readParcelable(SimInfo.class.getClassLoader());
        simInfo2 = in.readParcelable(SimInfo.class.getClassLoader());
        // The writer replaces a null toggle with OFF. A configuration whose optInSpam was null
        // therefore unparcels with OFF, and the copy no longer equals the original.
        optInSpam = parseFeatureToggle(in.readString());
        optInCallerId = parseFeatureToggle(in.readString());
        optInDirectorySearch = parseFeatureToggle(in.readString());
        shareEventData = parseFeatureToggle(in.readString());
        shareUserDetails = parseFeatureToggle(in.readString());
        optInUserOverrideCallerId = parseFeatureToggle(in.readString());
        cachePreference = parseCachePreference(in.readString());
    }

    public static final Creator<HiyaServiceConfiguration> CREATOR = new Creator<HiyaServiceConfiguration>() {
        @Override
        public HiyaServiceConfiguration createFromParcel(Parcel in) {
            return new HiyaServiceConfiguration(in);
        }

        @Override
        public HiyaServiceConfiguration[] newArray(int size) {
            return new HiyaServiceConfiguration[size];
        }
    };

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
        dest.writeString(featureToggleName(optInUserOverrideCallerId));
        // The null default is applied to a local copy, so only the written value changes; the
        // final field keeps its null.
        CallerProfileCachePreference cache = cachePreference;
        if (cache == null) {
            cache = CallerProfileCachePreference.UPDATE_NETWORK_TYPE_NONE;
        }
        dest.writeString(cache.name());
    }

    /**
     * A null name passes through as null instead of reaching valueOf, which would throw
     * NullPointerException. A non-null name with no matching constant still throws
     * IllegalArgumentException.
     */
    private CallerProfileCachePreference parseCachePreference(String s) {
        return (s == null) ? null : CallerProfileCachePreference.valueOf(s);
    }

    /**
     * Reassigning the parameter changes only this local copy, never the caller's field, so the
     * null-to-OFF default affects the parcel alone.
     */
    private String featureToggleName(FeatureToggle optInCallerId) {
        if (optInCallerId == null) {
            optInCallerId = FeatureToggle.OFF;
        }
        return optInCallerId.name();
    }

    /**
     * Same null pass-through as parseCachePreference, applied to toggle names.
     */
    private FeatureToggle parseFeatureToggle(String s) {
        return (s == null) ? null : FeatureToggle.valueOf(s);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;

        // instanceof admits subclasses, so a subclass instance with equal fields compares equal to
        // a base instance.
        if (!(o instanceof HiyaServiceConfiguration)) return false;

        HiyaServiceConfiguration that = (HiyaServiceConfiguration) o;

        return Objects.equals(languageTag, that.languageTag)
                && Objects.equals(name, that.name)
                && Objects.equals(simInfo1, that.simInfo1)
                && Objects.equals(simInfo2, that.simInfo2)
                && optInSpam == that.optInSpam
                && optInCallerId == that.optInCallerId
                && optInDirectorySearch == that.optInDirectorySearch
                && shareEventData == that.shareEventData
                && shareUserDetails == that.shareUserDetails
                && optInUserOverrideCallerId == that.optInUserOverrideCallerId
                && cachePreference == that.cachePreference;
    }

    @Override
    public int hashCode() {
        // Hashes the same eleven fields that equals compares.
        return Objects.hash(languageTag, name, simInfo1, simInfo2, optInSpam, optInCallerId,
                optInDirectorySearch, shareEventData, shareUserDetails,
                optInUserOverrideCallerId, cachePreference);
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
                ", shareEventData=" + shareEventData +
                ", shareUserDetails=" + shareUserDetails +
                ", cachePreference=" + cachePreference +
                '}';
    }
}
