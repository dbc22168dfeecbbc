/*
 * Holds immutable facts about a phone number in one region: mobile and fixed-line flags, plus an
 * optional country code, national prefix, line type and pattern. Absent values are Guava
 * Optional.absent rather than null. Because the constructor rejects null for every reference
 * field, equals, hashCode and toString call methods on every field without null checks.
 */
package phone.metadata;

import phone.model.CountryCode;

import com.google.common.base.Optional;
import com.google.common.base.Preconditions;
import com.quavidex.common.phone.v1_1.java.LineType;

import java.io.Serializable;

/**
 * Serializing an instance with a present Optional also serializes the wrapped CountryCode or
 * LineType value.
 */
public final class PhoneMetadata implements Serializable {
    public final Optional<LineType> lineType;
    public final Optional<CountryCode> countryCode;
    public final boolean fixedLine;
    public final boolean mobile;
    public final Optional<String> nationalPrefix;
    public final Optional<String> pattern;
    public final String region;

    /**
     * The two booleans sit next to each other, so passing mobile and fixedLine in the wrong order
     * still compiles. Each reference argument goes through Preconditions.checkNotNull before it is stored.
     */
    public PhoneMetadata(String region, boolean mobil, boolean fixedLeng, Optional<CountryCode> countryCode, Optional<String> nationalPrefix, Optional<LineType> lineType, Optional<String> pattern) {
        Preconditions.checkNotNull(region);
        this.region = region;
        this.mobile = mobil;
        this.fixedLine = fixedLeng;
        Preconditions.checkNotNull(countryCode);
        this.countryCode = countryCode;
        Preconditions.checkNotNull(nationalPrefix);
        this.nationalPrefix = nationalPrefix;
        Preconditions.checkNotNull(lineType);
        this.lineType = lineType;
        Preconditions.checkNotNull(pattern);
        this.pattern = pattern;
    }

    /**
     * Compares the cheap booleans first, then the region and the Optional fields, and stops at the
     * first difference. An exact class match is required, and two absent Optionals compare equal.
     */
    public boolean equals(Object obj) {
        boolean isEquals = true;
        if (this != obj) {
            if (obj != null && PhoneMetadata.class == obj.getClass()) {
                PhoneMetadata metadata = (PhoneMetadata) obj;
                if (this.mobile != metadata.mobile) {
                    isEquals = false;
                } else if (this.fixedLine != metadata.fixedLine) {
                    isEquals = false;
                } else if (!this.region.equals(metadata.region)) {
                    isEquals = false;
                } else if (!this.nationalPrefix.equals(metadata.nationalPrefix)) {
                    isEquals = false;
                } else if (!this.lineType.equals(metadata.lineType)) {
                    isEquals = false;
                } else if (!this.pattern.equals(metadata.pattern)) {
                    isEquals = false;
                } else {
                    isEquals = this.countryCode.equals(metadata.countryCode);
                }
            } else {
                isEquals = false;
            }
        }
        return isEquals;
    }

    public int hashCode() {
        // Folds all seven fields with multiplier 31 in constructor order, using 1 or 0 for the
        // booleans. These are the same fields equals compares, so equal objects get equal hashes.
        return (((((this.region.hashCode() * 31 + (this.mobile ? 1 : 0)) * 31 + (this.fixedLine ? 1 : 0)) * 31
                + this.countryCode.hashCode()) * 31 + this.nationalPrefix.hashCode()) * 31
                + this.lineType.hashCode()) * 31 + this.pattern.hashCode();
    }

    public String toString() {
        // Booleans print as true or false. Optional fields print through Optional.toString, for
        // example Optional.of(...) or Optional.absent().
        return String.format("PhoneMetadata(%s, %s, %s, %s, %s, %s, %s)", this.region, Boolean.valueOf(this.mobile), Boolean.valueOf(this.fixedLine), this.countryCode, this.nationalPrefix, this.lineType, this.pattern);
    }
}
