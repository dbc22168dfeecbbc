/*
 * Records the result of looking up one number: display name, spam score, type and category id, an
 * identified flag and a note. equals, hashCode and toString all work from the same six fields and
 * leave note out. Two items that differ only in note are therefore equal and hash alike.
 */
package com.quavidex.aegis.model;

import com.quavidex.aegis.model.mapper.ReputationDataEnums;

import java.io.Serializable;
import java.util.Objects;

public final class LookupHistoryItem implements Serializable, SpamClassified {
    private String number;
    private String displayName;
    private ReputationDataEnums.SpamScore spamScore;
    private ReputationDataEnums.SpamType spamType;
    private int spamCategoryId;
    private boolean identified;
    private String note;
    public void setSpamScore(final ReputationDataEnums.SpamScore spamScore) {
        this.spamScore = spamScore;
    }
    public int getSpamCategoryId() {
        return spamCategoryId;
    }
    public boolean isIdentified() { return identified; }
    public String getNote() { return note; }
    public void setIdentified(final boolean identified) {
        this.identified=identified;
    }
    @Override
    public ReputationDataEnums.SpamScore getSpamScore() {
        return this.spamScore;
    }
    public String getNumber(){
        return number;
    }
    public String getDisplayName(){
        return displayName;
    }
    public void setNumber(final String number){
        this.number = number;
    }
    public void setDisplayName(final String displayName){
        this.displayName = displayName;
    }

    @Override
    public boolean equals(final Object other) {
        if (this == other) return true;
        // The class is final, so the getClass test matches exactly the instances instanceof would.
        if (other == null || getClass() != other.getClass()) return false;

        final LookupHistoryItem other_item = (LookupHistoryItem) other;

        // Primitives and enums compare by identity, and displayName compares through
        // Objects.equals, which tolerates null. number compares through equals called on this
        // side, which throws if this item's number is null.
        return this.spamCategoryId == other_item.spamCategoryId &&
                this.identified == other_item.identified &&
                this.number.equals(other_item.number) &&
                Objects.equals(this.displayName, other_item.displayName) &&
                this.spamScore == other_item.spamScore &&
                this.spamType == other_item.spamType;
    }

    public void setSpamCategoryId(final int spamCategoryId) {
        this.spamCategoryId = spamCategoryId;
    }

    @Override
    public int hashCode() {
        // Hashes the same six fields that equals compares, so equal items get equal hashes; a null
        // number hashes here without throwing.
        return Objects.hash(number, displayName, spamScore, spamType, spamCategoryId, identified);
    }
    @Override
    public ReputationDataEnums.SpamType getSpamType() {
        return this.spamType;
    }
    public void setSpamType(final ReputationDataEnums.SpamType spamType) {
        this.spamType = spamType;
    }
    public void setNote(final String note) { this.note = note; }

    @Override
    public String toString() {
        // Prints the number under the key ctn.
        return "LookupHistoryItem{" +
                "ctn='" + number + '\'' +
                ", displayName='" + displayName + '\'' +
                ", spamScore=" + spamScore +
                ", spamType=" + spamType +
                ", spamCategoryId=" + spamCategoryId +
                ", identified=" + identified +
                '}';
    }
}
