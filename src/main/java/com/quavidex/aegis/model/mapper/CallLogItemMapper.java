/*
 * Turns API identity events into call-log items and classifies each one. toCallLogItem copies the
 * ID, identity, event and reputation data, then calls determineCallLogType, which reads the
 * blocked flag, termination, spam score and spam type just set, so those setters must run first.
 * toCallLogItemWithContact then overlays a device contact's details.
 */
package com.quavidex.aegis.model.mapper;

import com.google.common.base.Strings;
import com.quavidex.aegis.data.dto.ContactDto;
import com.quavidex.aegis.data.dto.IdentityData;
import com.quavidex.aegis.model.CallLogEntry;
import com.quavidex.aegis.model.CallLogItem;
import com.quavidex.aegis.model.ContactInfoItem;
import com.quavidex.aegis.util.CallDisplayUtils;
import com.quavidex.api.aegis.data.dto.EventDataDTO;
import com.quavidex.api.aegis.data.dto.IdentityEventDTO;
import com.quavidex.api.aegis.data.dto.SpamScoreDTO;

import timber.log.Timber;

public class CallLogItemMapper {

    /**
     * Picks the type by fixed precedence: non-contact auto-block, then a missing score (logged,
     * NORMAL), then termination, then a score at or above MEDIUM split by spam type, then the
     * blocked flag. For example, a manually blocked call scored MEDIUM with type RISK yields
     * BLOCKED, not FRAUD, because termination is checked first.
     */
    CallLogItem.CallLogType determineCallLogType(CallLogItem callLogItem) {
        if (CallDisplayUtils.isNonContactAutoBlocked(callLogItem)) {
            return CallLogItem.CallLogType.UNKNOWN_CALLER_BLOCKED;
        }

        if (callLogItem.getSpamScore() == null) {
            // Logs with a stack trace but does not throw.
            Timber.e(new IllegalStateException(), "Spam Score should always come back");

            // this is the default in the case there is a null spam score
            return CallLogItem.CallLogType.NORMAL;
        }

        // The default call log type is always NORMAL.
        CallLogItem.CallLogType result = CallLogItem.CallLogType.NORMAL;
        // Blocked calls take the type of their termination.
        if (callLogItem.getTermination() == EventDataDTO.Termination.AUTO_BLOCKED) {
            result = CallLogItem.CallLogType.SMART;
        } else if (callLogItem.getTermination() == EventDataDTO.Termination.MANUAL_BLOCKED) {
            result = CallLogItem.CallLogType.BLOCKED;
        } else if (callLogItem.getSpamScore().getScore() >= ReputationDataEnums.SpamScore.MEDIUM.getScore()) {
            if (callLogItem.getSpamType() == ReputationDataEnums.SpamType.RISK) {
                result = CallLogItem.CallLogType.FRAUD;
            } else if (callLogItem.getSpamType() == ReputationDataEnums.SpamType.NOT_SPAM) {
                result = CallLogItem.CallLogType.NORMAL;
            } else {
                result = CallLogItem.CallLogType.SPAM;
            }
        } else if (callLogItem.isBlocked()) {
            result = CallLogItem.CallLogType.IDENTIFIED;
        }
        return result;
    }

    public CallLogItem toCallLogItem(IdentityEventDTO dtoEntry) {
        com.google.common.base.Preconditions.checkNotNull(dtoEntry);

        CallLogItem result = new CallLogEntry();

        result.setId(dtoEntry.getId());

        IdentityData identityData = IdentityData.toIdentityDataFromApiIdentityData(dtoEntry.getIdentityData());

        result.setLocation(identityData.getDisplayName());
        result.setBlocked(identityData.isIdentified());
        result.setNote(identityData.getApiDisplayName());

        EventDataDTO eventData = dtoEntry.getEventData();
        // Without event data, termination, direction and the other event fields are left as the
        // new entry had them, so classification falls through to the spam checks.
        if (eventData != null) {
            result.setPriority(eventData.getDurationInSeconds());
            result.setTermination(eventData.getTermination());
            result.setDirection(eventData.getDirection());
            result.setTranscript(eventData.getCallPrivacy());
            result.setDisposition(eventData.getDispositionReason());
            result.setFlagged(eventData.isVerifiedCall());
        }

        SpamScoreDTO repData = dtoEntry.getRepData();
        if (repData != null) {
            result.setSpamType(ReputationDataEnums.SpamType.getByString(repData.getSpamType()));
            result.setSpamScore(ReputationDataEnums.SpamScore.getByString(repData.getSpamScore()));
            result.setSpamCategoryId(repData.getTopSpamCategory());
        }

        result.setPhoneNumber(dtoEntry.getPhone());
        result.setTime(dtoEntry.getUtcTimestamp());

        result.setCallLogType(determineCallLogType(result));

        return result;
    }

    public CallLogItem toCallLogItemWithContact(IdentityEventDTO dtoEntry, ContactDto contact) {

        CallLogItem result = toCallLogItem(dtoEntry);

        // The contact's name replaces the location only when non-empty; the photo lookup is keyed
        // by that name, and a number missing from the contact's phone map is typed as a generic
        // PHONE.
        if (null != result && null != contact) {
            if (!Strings.isNullOrEmpty(contact.getName())) {
                result.setLocation(contact.getName());
            }

            result.setArchived(true);
            result.setName(contact.getPhotoMapping().get(contact.getName()));

            if (contact.getPhones().containsKey(result.getPhoneNumber())) {
                result.setPhoneType(CallDisplayUtils.getPhoneType(contact.getPhones().get(result.getPhoneNumber())));
            } else {
                result.setPhoneType(ContactInfoItem.PhoneType.PHONE);
            }
        }

        return result;
    }
}
