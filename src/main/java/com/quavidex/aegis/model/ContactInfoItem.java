/*
 * Gathers what is known about one contact: identity and naming, a lookup history, attached call
 * records, tags, reports and a block state, with spam score and type exposed through
 * SpamClassified. Most members are plain accessors. The derived checks read either the blockStatus
 * enum or the first element of the calls list. The boolean blocked flag and blockStatus are stored
 * independently, so isBlocked and isActivelyBlocked can disagree unless callers keep both in step.
 */
package com.quavidex.aegis.model;

import com.quavidex.aegis.model.mapper.ReputationDataEnums;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class ContactInfoItem implements Serializable, SpamClassified, Cloneable {
    private String contactId;
    private String name;
    private List<PostalAddress> extras;
    private String location;
    private String number;
    private String note;
    private boolean favorite;
    private List<ReportGet> details;
    private List<CallLogItem> calls;
    private List<String> tags;
    private Map<String, PhoneType> phoneTypes;
    private BlockStatus blockStatus;
    private long timestamp;
    private int priority;
    private long duration;
    private String displayName;
    private boolean blocked;
    private String formattedNumber;
    private boolean pending = false;
    private LookupHistoryItem lookupHistory;
    private ReputationDataEnums.SpamScore spamScore;
    private ReputationDataEnums.SpamType spamType;


    public void setSpamScore(final ReputationDataEnums.SpamScore spamScore) {
        this.spamScore = spamScore;
    }

    public void setNumber(final String number) {
        this.number = number;
    }

    public void setName(final String name){
        this.name = name;
    }

    public Map<String, PhoneType> getPhoneTypes(){
        return phoneTypes;
    }

    public void setPending(boolean pending) {
        this.pending = pending;
    }

    public String getDisplayName(){
        return displayName;
    }

    public int getPriority(){
        return priority;
    }

    public void setLookupHistory(final LookupHistoryItem lookupHistory) {
        this.lookupHistory = lookupHistory;
    }
    public void setPhoneTypes(final Map<String, PhoneType> phoneTypes){
        this.phoneTypes = phoneTypes;
    }

    public void setDisplayName(final String displayName){
        this.displayName = displayName;
    }

    public boolean isFavorite() {
        return favorite;
    }

    public String getNote() {
        return note;
    }

    public boolean isPending() {
        return pending;
    }

    public void setPriority(final int priority) {
        this.priority = priority;
    }

    public List<ReportGet> getDetails() {
        return details;
    }

    /**
     * Negation of isUnblocked, so a null blockStatus counts as actively blocked, as do
     * SMART_BLOCKED, BLOCKED_NOT_EXPIRED, BLOCKED_PREMIUM and UNKNOWN_CALLER_BLOCKED.
     */
    public boolean isActivelyBlocked() {
        return !isUnblocked();
    }

    /**
     * Reads index 0 of calls in whatever order the list was set with; a null or empty list gives
     * false rather than throwing.
     */
    public boolean isFirstCallLikelySpam() {
        if (calls != null && !calls.isEmpty()) {
            return calls.get(0).isLikelySpam();
        }

        return false;
    }

    public void setFavorite(final boolean favorite) {
        this.favorite = favorite;
    }

    /**
     * Missing means a null or empty location on the call at index 0; with no calls at all the
     * answer is false, not true.
     */
    public boolean isFirstCallLocationMissing() {
        if (calls != null && !calls.isEmpty()) {
            final String location = calls.get(0).getLocation();

            return (location == null || location.isEmpty());
        }

        return false;
    }

    public void setBlocked(final boolean blocked) {
        this.blocked = blocked;
    }

    public void setDetails(final List<ReportGet> details) {
        this.details = details;
    }

    public boolean isBlocked() {
        return blocked;
    }

    /**
     * Only BLOCKED_EXPIRED, NOT_BLOCKED and ALLOW_LISTED count; null and every other status give
     * false.
     */
    public boolean isUnblocked() {
        return this.blockStatus == BlockStatus.BLOCKED_EXPIRED ||
                this.blockStatus == BlockStatus.NOT_BLOCKED ||
                this.blockStatus == BlockStatus.ALLOW_LISTED;
    }

    public void setExtras(final List<PostalAddress> extras) {
        this.extras = extras;
    }

    @Override
    public ReputationDataEnums.SpamScore getSpamScore() {
        return spamScore;
    }

    /**
     * Object.clone copies fields one by one, so the copy shares the same lists, map and
     * LookupHistoryItem as the original, and a change to a list made through one is seen by the
     * other. The class implements Cloneable, so super.clone does not throw for it.
     */
    @Override
    public ContactInfoItem clone() {
        try {
            return (ContactInfoItem) super.clone();
        } catch (final CloneNotSupportedException e) {
            return null;
        }
    }

    public void setBlockStatus(final BlockStatus blockStatus) {
        this.blockStatus = blockStatus;
    }

    public List<PostalAddress> getExtras() {
        return extras;
    }

    public long getDuration() {
        return duration;
    }

    public void setCalls(final List<CallLogItem> calls) {
        this.calls = calls;
    }

    public BlockStatus getBlockStatus() {
        return blockStatus;
    }

    public void setLocation(final String location) {
        this.location = location;
    }

    @Override
    public ReputationDataEnums.SpamType getSpamType() {
        return spamType;
    }

    public List<CallLogItem> getCalls() {
        return calls;
    }

    /**
     * Indexes calls directly: a null list throws NullPointerException and an out-of-range index
     * throws IndexOutOfBoundsException.
     */
    public CallLogItem getCall(final int callNumber){
        return this.calls.get(callNumber);
    }

    public String getLocation() {
        return location;
    }

    public List<String> getTags() {
        return tags;
    }

    public void setTags(final List<String> tags) {
        this.tags = tags;
    }

    public String getFormattedNumber() {
        return formattedNumber;
    }

    public String getNumber(){
        return number;
    }

    public void setSpamType(final ReputationDataEnums.SpamType spamType) {
        this.spamType = spamType;
    }

    /**
     * Joins timestamp and contactId with a dash; for example, timestamp 42 and id c7 give 42-c7,
     * and an unset id appears as the text null.
     */
    public String getKey(){
        return Long.toString(timestamp) + "-" + contactId;
    }

    public void setNote(final String note) {
        this.note = note;
    }

    public String getName(){
        return name;
    }

    public void setTimestamp(final long timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * Writes contactId, the field getKey reads.
     */
    public void setId(final String id){
        this.contactId = id;
    }

    public LookupHistoryItem getLookupHistory() {
        return lookupHistory;
    }

    public void setFormattedNumber(final String formattedNumber) {
        this.formattedNumber = formattedNumber;
    }


    /**
     * toString returns the label, so string concatenation shows Mobile while name() still gives
     * MOBILE.
     */
    public enum PhoneType {
        HOME("Home"),
        MOBILE("Mobile"),
        WORK("Work"),
        PHONE("Phone");

        private final String name;

        PhoneType(final String name) {
            this.name = name;
        }

        @Override
        public String toString() {
            return name;
        }
    }

    /**
     * Read by isUnblocked and isActivelyBlocked: three values count as unblocked and the other
     * four as actively blocked.
     */
    public enum BlockStatus {
        SMART_BLOCKED,
        BLOCKED_EXPIRED,
        BLOCKED_NOT_EXPIRED,
        BLOCKED_PREMIUM,
        NOT_BLOCKED,
        ALLOW_LISTED,
        UNKNOWN_CALLER_BLOCKED
    }
}
