/*
 * Defines the mutable call-record contract that CallLogEntry implements, mixing plain accessors
 * with derived checks such as visibility and spam likelihood. Extending Comparable, Serializable
 * and SpamClassified lets records be sorted, serialized and read for spam score and type through
 * this one type.
 */
package com.quavidex.aegis.model;

import com.quavidex.aegis.model.mapper.ReputationDataEnums;
import com.quavidex.api.aegis.data.dto.EventDataDTO;

import java.io.Serializable;

/**
 * Comparable is declared against the interface itself, so an implementation's compareTo must
 * accept any CallLogItem, not just its own class.
 */
public interface CallLogItem extends Comparable<CallLogItem>, Serializable, SpamClassified {
    void setSpamScore(ReputationDataEnums.SpamScore spamScore);
    void setName(String str);
    int getSpamCategoryId();
    void setTermination(EventDataDTO.Termination termination);
    void setLocation(String str);
    void setTranscript(String str);
    boolean isVisible();
    ContactInfoItem.PhoneType getPhoneType();
    void setCallLogType(CallLogItem.CallLogType blocked);
    boolean isBlocked();
    String getNote();
    boolean isArchived();
    boolean isLikelySpam();
    void setBlocked(boolean bool);
    int getPriority();
    void setPhoneType(ContactInfoItem.PhoneType mobile);
    boolean hasTranscript();
    void setPriority(int i);
    void setFlagged(boolean bool);
    void setPhoneNumber(String str);
    String getId();
    void setSpamCategoryId(int i);
    String getTranscript();
    long getTime();
    CallLogItem.CallLogType getCallLogType();
    void setDirection(EventDataDTO.Direction direction);
    EventDataDTO.Termination getTermination();
    String getPhoneNumber();
    void setSpamType(ReputationDataEnums.SpamType spamType);
    void setNote(String str);
    String getName();
    void setTime(long j);
    void setId(String str);
    void setArchived(boolean bool);
    EventDataDTO.DispositionReason getDisposition();
    void setDisposition(EventDataDTO.DispositionReason dispositionReason);
    String getLocation();
    EventDataDTO.Direction getDirection();

    /**
     * Kind of call record; CallLogEntry.isVisible treats NORMAL specially, letting flagged NORMAL
     * entries show whatever their spam category.
     */
    public enum CallLogType {
        NORMAL,
        BLOCKED,
        SPAM,
        FRAUD,
        SMART,
        IDENTIFIED,
        UNKNOWN_CALLER_BLOCKED
    }
}
