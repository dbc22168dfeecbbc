/*
 * Holds one search hit with several name fields, a time and a category id, and defines the order
 * in which results are listed. compareTo first splits results by whether their time is non-zero,
 * then by expiry through EpochExpiryKt.isExpired. It falls back to compareNames, which picks a
 * primary name from the name fields in a fixed precedence. equals and hashCode use the number,
 * three name fields and time.
 */
package com.quavidex.aegis.model;

import com.google.common.base.Strings;
import com.quavidex.aegis.model.mapper.ReputationDataEnums;
import com.quavidex.aegis.util.EpochExpiryKt;

import java.io.Serializable;

public class SearchResult implements Comparable<SearchResult>, Serializable {
    private String displayName;
    private String number;
    private String nickname;
    private String customName;
    private String businessName;
    private long time;
    private int spamCategoryId;
    private String source;

    /**
     * Precedence is customName, then businessName, then nickname, skipping null or empty ones; for
     * example, an empty custom name and business name Acme give Acme. If all three are empty, the
     * number is returned as is, even when null.
     */
    private String getPrimaryName() {
        if (!Strings.isNullOrEmpty(customName)) {
            return customName;
        } else if (!Strings.isNullOrEmpty(businessName)) {
            return businessName;
        } else if (!Strings.isNullOrEmpty(nickname)) {
            return nickname;
        } else {
            return number;
        }
    }

    public String getDisplayName(){ return displayName; }

    public void setNumber(String number) { this.number = number; }

    boolean hasTime() {
        return getTime() != 0;
    }

    public void setCallLogType(CallLogItem.CallLogType callLogType) {}
    public void setSpamScore(ReputationDataEnums.SpamScore spamScore) {}
    public void setSpamType(ReputationDataEnums.SpamType spamType) {}

    @Override
    public int compareTo(final SearchResult other) {
        final boolean hasTime = this.hasTime();
        final boolean hasOtherTime = other.hasTime();

        // Results with time 0 sort ahead of those with a time: this at 0 against other at 5
        // returns -1.
        if (hasOtherTime && !hasTime) {
            return -1;
        } else if (!hasOtherTime && hasTime) {
            return 1;
        } else if (EpochExpiryKt.isExpired(this.getTime()) &&
                EpochExpiryKt.isExpired(other.getTime())) {
            // When both times are expired, or in the next branch both unexpired, the results are
            // ordered by primary name.
            return SearchResult.compareNames(this, other);
        } else if (!EpochExpiryKt.isExpired(this.getTime()) &&
                !EpochExpiryKt.isExpired(other.getTime())) {
            return SearchResult.compareNames(this, other);
        } else {
            // Reached when one time is expired and the other is not; the larger time comes first,
            // so times 9 and 4 give a negative result for the result at 9.
            return Long.compare(other.getTime(), this.getTime());
        }
    }

    private static int compareNames(final SearchResult x, final SearchResult y) {
        // Only null counts as empty here; an empty-string primary name comes from an empty number
        // and compares as the empty string, ahead of the others.
        final boolean xNameIsEmpty = x.getPrimaryName() == null;
        final boolean yNameIsEmpty = y.getPrimaryName() == null;

        if (xNameIsEmpty && yNameIsEmpty) {
            return 0;
        } else if (xNameIsEmpty) {
            // Results with no primary name sort after named ones.
            return 1;
        } else if (yNameIsEmpty) {
            return -1;
        } else {
            return x.getPrimaryName().compareTo(y.getPrimaryName());
        }
    }

    public int getSpamCategoryId() {
        return spamCategoryId;
    }

    public String getCustomName() {
        return customName;
    }

    public String getNickname() {
        return nickname;
    }

    public String getNumber() {
        return number;
    }

    public String getBusinessName() {
        return businessName;
    }

    public String getSource() {
        return source;
    }

    public long getTime() {
        return time;
    }

    public boolean hasDisplayName(){
        // Null and empty both count as no display name.
        return !Strings.isNullOrEmpty(displayName);
    }

    @Override
    public boolean equals(final Object other) {
        if (this == other) return true;
        if (other == null || getClass() != other.getClass()) return false;

        final SearchResult that = (SearchResult) other;

        // displayName, spamCategoryId and source are not compared; number is compared directly, so
        // a null number on this result throws.
        if (this.time != that.time) return false;
        if (!this.number.equals(that.number)) return false;
        if (nickname != null ? !nickname.equals(that.nickname) : that.nickname != null) {
            return false;
        }
        if (customName != null ? !customName.equals(that.customName) : that.customName != null) {
            return false;
        }
        return businessName != null ? businessName.equals(that.businessName) : that.businessName == null;
    }

    @Override
    public int hashCode() {
        // Mixes the same five fields that equals compares, hashing absent optional names as 0; a
        // null number throws.
        int result = number.hashCode();
        result = 31 * result + (nickname != null ? nickname.hashCode() : 0);
        result = 31 * result + (customName != null ? customName.hashCode() : 0);
        result = 31 * result + (businessName != null ? businessName.hashCode() : 0);
        result = 31 * result + (int) (time ^ (time >>> 32));
        return result;
    }

    public void setSpamCategoryId(final int spamCategoryId) {
        this.spamCategoryId = spamCategoryId;
    }

    public void setCustomName(final String customName) {
        this.customName = customName;
    }

    public void setSource(final String source) {
        this.source = source;
    }

    public void setNickname(final String nickname) {
        this.nickname = nickname;
    }

    public void setBusinessName(final String businessName) {
        this.businessName = businessName;
    }

    public void setTime(final long time) {}

    public void setDisplayName(String displayName){
        this.displayName = displayName;
    }
}
