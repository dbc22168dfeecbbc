/*
 * Holds one call record as mutable bean state and derives its classification flags from it.
 * isVisible and isLikelySpam both turn the stored integer category id into a SpamCategory through
 * SpamCategoryUtils and combine it with the flagged state, call log type, spam type and spam
 * score. Ordering, equality and hashing all key on time plus phone number. Both must be set, and
 * the number must be non-null, before entries go into sorted or hashed collections, because
 * equals, hashCode and the compareTo tie-break call methods on the number.
 */
package com.quavidex.aegis.model;

import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.quavidex.aegis.model.ContactInfoItem.PhoneType;
import com.quavidex.aegis.model.mapper.ReputationDataEnums;
import com.quavidex.aegis.util.SpamCategoryUtils;
import com.quavidex.api.aegis.data.dto.EventDataDTO;
import com.quavidex.api.aegis.data.dto.EventDataDTO.Direction;
import com.quavidex.api.aegis.data.dto.EventDataDTO.DispositionReason;
import com.quavidex.api.aegis.data.dto.SpamCategoryDTO.SpamCategory;

public class CallLogEntry implements CallLogItem {
    private String phoneNumber;
    private String name;
    private String callId;
    private long time;
    private EventDataDTO.Direction direction;
    private int priority;
    private EventDataDTO.Termination termination;
    private CallLogItem.CallLogType callLogType;
    private ReputationDataEnums.SpamScore spamScore;
    private ReputationDataEnums.SpamType spamType;
    /**
     * Starts as PHONE, so getPhoneType returns non-null until a caller sets it to null.
     */
    private PhoneType phoneType = PhoneType.PHONE;
    /**
     * Stored as a raw int and reads 0 until set; it becomes a SpamCategory only when
     * getSpamCategory is called from isVisible or isLikelySpam.
     */
    private int spamCategoryId;
    private String transcript;
    private boolean blocked;
    private String note;
    private boolean archived;
    private String location;
    private boolean flagged;
    private EventDataDTO.DispositionReason disposition;

    /**
     * Resolves the category again on every call instead of caching it, so a later
     * setSpamCategoryId changes the next isVisible and isLikelySpam results.
     */
    private SpamCategory getSpamCategory() {
        return SpamCategoryUtils.getSpamCategory(spamCategoryId);
    }

    private boolean isFlagged() {
        return flagged;
    }


    @Override
    public void setSpamScore(final ReputationDataEnums.SpamScore spamScore) {
        this.spamScore = spamScore;
    }
    @Override
    public void setName(final String name){
        this.name = name;
    }
    @Override
    public int getSpamCategoryId() {
        return spamCategoryId;
    }
    @Override
    public void setTermination(EventDataDTO.Termination termination){
        this.termination = termination;
    }

    @Override
    public void setLocation(final String location) {
        this.location = location;
    }

    @Override
    public void setTranscript(final String transcript) {
        this.transcript = transcript;
    }

    /**
     * An unflagged entry is never visible. A flagged one is hidden only when its type is not
     * NORMAL and its category is SUSPECTED_SPAM or SCAM_OR_FRAUD. For example, flagged with SPAM
     * type and SCAM_OR_FRAUD gives false, while the same entry with NORMAL type gives true.
     */
    @Override
    public boolean isVisible(){
        final SpamCategory category = getSpamCategory();
        final boolean categorySuspicious = category == SpamCategory.SUSPECTED_SPAM || category == SpamCategory.SCAM_OR_FRAUD;
        final boolean flagged = isFlagged();
        final boolean isNormalType = getCallLogType() == CallLogType.NORMAL;
        return flagged && (isNormalType || !categorySuspicious);
    }
    @Override
    public PhoneType getPhoneType() {
        return phoneType;
    }
    @Override
    public void setCallLogType(final CallLogItem.CallLogType callLogType){
        this.callLogType = callLogType;
    }
    @Override
    public boolean isBlocked() {
        return blocked;
    }
    @Override
    public String getNote() {
        return note;
    }
    @Override
    public boolean isArchived() {
        return archived;
    }

    @Override
    public boolean isLikelySpam() {
        // Score check: the spam type is set and not NOT_SPAM, and the score's numeric value is at
        // least MEDIUM's; a null type or score yields false rather than throwing.
        final boolean hasSpamScore = spamType != null && spamScore != null && spamType != ReputationDataEnums.SpamType.NOT_SPAM && spamScore.getScore() >= ReputationDataEnums.SpamScore.MEDIUM.getScore();
        final SpamCategory spamCategory = getSpamCategory();
        // Both checks must pass. A MEDIUM-or-higher score with TELEMARKETERS gives true, but the
        // same score with SCAM_OR_FRAUD or SUSPECTED_SPAM gives false, because those two
        // categories are not in this list.
        final boolean highConfidenceSpam = (spamCategory == SpamCategory.DEBT_COLLECTORS ||
                spamCategory == SpamCategory.TELEMARKETERS ||
                spamCategory == SpamCategory.SURVEYS ||
                spamCategory == SpamCategory.POLITICAL ||
                spamCategory == SpamCategory.NONPROFIT);
        return hasSpamScore && highConfidenceSpam;
    }

    @Override
    public void setBlocked(final boolean blocked) {
        this.blocked = blocked;
    }
    @Override
    public int getPriority(){
        return priority;
    }
    @Override
    public void setPhoneType(final PhoneType phoneType) {
        this.phoneType = phoneType;
    }
    @Override
    public boolean hasTranscript() {
        // Null and the empty string both count as no transcript; whitespace-only text counts as
        // one.
        return !Strings.isNullOrEmpty(transcript);
    }
    @Override
    public ReputationDataEnums.SpamScore getSpamScore() {
        return this.spamScore;
    }
    @Override
    public void setPriority(final int priority){
        this.priority = priority;
    }
    @Override
    public void setFlagged(final boolean isFlagged) {
        this.flagged = isFlagged;
    }

    /**
     * Newest first, because Long.compare receives other's time before this one's. Equal times fall
     * back to phone number order, which throws if this entry's number is null. Preconditions.checkNotNull(other) runs
     * before any field is read.
     */
    @Override
    public int compareTo(final CallLogItem other) {
        Preconditions.checkNotNull(other);
        final int result = Long.compare(other.getTime(), this.getTime());
        return result != 0 ? result : this.getPhoneNumber().compareTo(other.getPhoneNumber());
    }

    @Override
    public void setPhoneNumber(final String phoneNumber){
        this.phoneNumber = phoneNumber;
    }
    @Override
    public boolean equals(final Object other) {
        if (this == other) return true;
        // The getClass comparison means only CallLogEntry instances can match, even though the
        // cast goes to the interface.
        if (other == null || getClass() != other.getClass()) return false;

        final CallLogItem that = (CallLogItem) other;

        // Uses the same two fields as hashCode and as the compareTo tie-break, so an entry equal
        // to another also compares as 0; a null phoneNumber on this entry throws.
        return this.time == that.getTime() && this.phoneNumber.equals(that.getPhoneNumber());
    }

    @Override
    public String getId(){
        return callId;
    }

    @Override
    public void setSpamCategoryId(final int spamCategoryId) {
        this.spamCategoryId = spamCategoryId;
    }

    @Override
    public int hashCode() {
        int result = phoneNumber.hashCode();
        // Folds the upper 32 bits of time into the lower ones; for example, time 0x100000005
        // contributes 5 ^ 1 = 4.
        result = 31 * result + (int) (time ^ (time >>> 32));
        return result;
    }
    @Override
    public ReputationDataEnums.SpamType getSpamType() {
        return this.spamType;
    }
    @Override
    public String getTranscript() {
        return transcript;
    }
    @Override
    public long getTime(){
        return time;
    }
    @Override
    public CallLogItem.CallLogType getCallLogType() {
        return callLogType;
    }
    @Override
    public void setDirection(final EventDataDTO.Direction direction){
        this.direction = direction;
    }
    @Override
    public EventDataDTO.Termination getTermination(){
        return termination;
    }
    @Override
    public String getPhoneNumber() {
        return phoneNumber;
    }
    @Override
    public void setSpamType(final ReputationDataEnums.SpamType spamType) {
        this.spamType = spamType;
    }
    @Override
    public void setNote(final String note) {
        this.note = note;
    }
    @Override
    public String getName() {
        return name;
    }
    @Override
    public void setTime(final long time) {
        this.time = time;
    }
    @Override
    public void setId(final String id){
        this.callId = id;
    }
    @Override
    public void setArchived(final boolean archived) {
        this.archived = archived;
    }
    @Override
    public DispositionReason getDisposition() {
        return this.disposition;
    }

    @Override
    public void setDisposition(final DispositionReason disposition) {
        this.disposition = disposition;
    }

    @Override
    public String getLocation(){
        return location;
    }

    @Override
    public Direction getDirection() {
        return direction;
    }
}
