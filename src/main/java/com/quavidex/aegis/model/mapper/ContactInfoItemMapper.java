/*
 * Builds ContactInfoItem view models for a number from device contacts, call-log items, a premium
 * lookup, an allow-list rule, lookup history and spam-blocking settings. buildContactInfo layers
 * these sources in a fixed order, takes the display number from the first one that supplies it,
 * lets lookup history override the calls' spam score and type, and picks the block status last
 * through applyBlockStatus and the smart-block helpers. fromCallLog runs that path for one call;
 * fromContact and the create methods make lighter items.
 */
package com.quavidex.aegis.model.mapper;

import com.google.common.base.Strings;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.common.collect.Sets;
import com.quavidex.aegis.data.dto.ContactDto;
import com.quavidex.aegis.manager.HiddenContactManager;
import com.quavidex.aegis.model.CallLogItem;
import com.quavidex.aegis.model.ContactInfoItem;
import com.quavidex.aegis.model.LookupHistoryItem;
import com.quavidex.aegis.model.PostalAddress;
import com.quavidex.aegis.util.CallDisplayUtils;
import com.quavidex.aegis.util.PhoneNumbers;
import com.quavidex.aegis.util.SpamCategoryUtils;
import com.quavidex.api.aegis.data.dto.PhoneNumberDTO;
import com.quavidex.api.aegis.data.dto.PhoneNumberRule;
import com.quavidex.api.aegis.data.dto.SpamBlockingDTO;
import com.quavidex.api.aegis.data.dto.SpamCategoryDTO;
import com.quavidex.api.aegis.data.dto.SpamCategoryDTO.SpamCategory;
import com.quavidex.api.aegis.data.dto.SpamCategoryDTO.SpamDecision;

import timber.log.Timber;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ContactInfoItemMapper {

    /**
     * May be null; buildContactInfo then marks every matched contact as pending instead of
     * checking whether it is hidden.
     */
    private final HiddenContactManager contactsManager;

    public ContactInfoItemMapper(HiddenContactManager hiddenContactsManager) {
        contactsManager = hiddenContactsManager;
    }

    /**
     * Returns a new mutable HashMap, empty for null input, so buildContactInfo can later add
     * numbers to it; each integer type code is converted by CallDisplayUtils.getPhoneType.
     */
    private Map<String, ContactInfoItem.PhoneType> toPhoneTypeMap(Map<String, Integer> phoneTypes) {
        Map<String, ContactInfoItem.PhoneType> result = new HashMap<>();

        if (null != phoneTypes) {
            for (String key : phoneTypes.keySet()) {
                result.put(key, CallDisplayUtils.getPhoneType(phoneTypes.get(key)));
            }
        }

        return result;
    }

    /**
     * Returns the first non empty formatted string in the set or empty string
     *
     * @param numbers Set of strings eg: phone numbers
     * @return a non-empty formatted string or an empty string
     */
    private String firstNonEmptyName(Set<String> numbers) {
        String result = "";
        if (numbers != null && !numbers.isEmpty()) {
            // Order follows the set's iteration order; if no formatted value is non-empty, the
            // result is whatever the last formatting returned rather than the initial empty
            // string.
            for (String displayName : numbers) {
                result = CallDisplayUtils.formatPhoneNumber(displayName);
                if (!Strings.isNullOrEmpty(result)) {
                    break;
                }
            }
        }
        return result;
    }

    /**
     * Under CUSTOM settings the per-category rules decide; under DEFAULT only risk spam scored at
     * or above MEDIUM, judged from the spam type and score already on the item, is blocked; any
     * other config type never smart-blocks.
     */
    private boolean isSmartBlocked(ContactInfoItem contactInfo, List<CallLogItem> calls, SpamBlockingDTO spamBlockingDTO) {
        boolean result = false;
        if (spamBlockingDTO.getSpamConfig() == SpamBlockingDTO.SpamConfigType.CUSTOM) {
            result = matchesCustomSpamRules(spamBlockingDTO, calls, contactInfo);
        } else if (spamBlockingDTO.getSpamConfig() == SpamBlockingDTO.SpamConfigType.DEFAULT) {
            result = isRiskSpam(contactInfo.getSpamType(), contactInfo.getSpamScore());
        }
        return result;
    }

    /**
     * A category absent from the map counts as not blocked; only an explicit BLOCK decision
     * returns true.
     */
    private boolean isCategoryBlocked(SpamCategory spamCategory,
            Map<SpamCategory, SpamCategoryDTO> spamCategories) {
        return spamCategories.get(spamCategory) != null && spamCategories.get(spamCategory).getSpamDecision() == SpamDecision.BLOCK;
    }

    /**
     * Applies the first matching rule and stops even if that rule's category is not blocked: risk
     * spam checks SCAM_OR_FRAUD, other spam-like scores the category from the ID, a private call
     * PRIVATE, an empty number UNKNOWN. Risk comes first because it also passes isSpamLike, so a
     * RISK call scored MEDIUM is judged by SCAM_OR_FRAUD alone.
     */
    private boolean matchesCustomSpamRules(SpamBlockingDTO spamBlockingDTO,
            List<CallLogItem> calls, ContactInfoItem contactInfoItem) {
        boolean result = false;
        CallLogItem last = calls.isEmpty() ? null : calls.get(0);
        int spamCategoryId = last != null ? last.getSpamCategoryId() : -1;
        if (contactInfoItem.getLookupHistory() != null) {
            spamCategoryId = contactInfoItem.getLookupHistory().getSpamCategoryId();
        }
        ReputationDataEnums.SpamType spamType = last != null ? last.getSpamType() : contactInfoItem.getSpamType();
        ReputationDataEnums.SpamScore spamScore = last != null ? last.getSpamScore() : contactInfoItem.getSpamScore();
        // Overrides the lookup-history ID whenever a call exists, so that ID only counts with no
        // calls: no calls and history ID 7 yield 7, while a call with ID 3 plus history ID 7 yield
        // 3.
        spamCategoryId = last != null ? last.getSpamCategoryId() : spamCategoryId;
        boolean hasPrivacy = last != null && last.hasTranscript();
        String number = last != null ? last.getLocation() : contactInfoItem.getNumber();

        // Guava's uniqueIndex throws IllegalArgumentException when two DTOs share a category, so
        // the list must hold each category at most once.
        ImmutableMap<SpamCategory, SpamCategoryDTO> spamCategories
                = Maps.uniqueIndex(spamBlockingDTO.getSpamCategoryList(), SpamCategoryDTO::getSpamCategory);

        if (isRiskSpam(spamType, spamScore)) {
            result = isCategoryBlocked(SpamCategory.SCAM_OR_FRAUD, spamCategories);
        } else if (isSpamLike(spamType, spamScore)) {
            result = isCategoryBlocked(SpamCategoryUtils.fromCategoryId(spamCategoryId), spamCategories);
        } else if (hasPrivacy) {
            result = isCategoryBlocked(SpamCategory.PRIVATE, spamCategories);
        } else if (Strings.isNullOrEmpty(number) &&
                isCategoryBlocked(SpamCategory.UNKNOWN, spamCategories)) {
            result = true;
        }
        return result;
    }

    private boolean isRiskSpam(ReputationDataEnums.SpamType spamType,
            ReputationDataEnums.SpamScore spamScore) {
        return spamType == ReputationDataEnums.SpamType.RISK && spamScore != null
                && spamScore.getScore() >= ReputationDataEnums.SpamScore.MEDIUM.getScore();
    }

    /**
     * Any type except NOT_SPAM counts, null included, as long as the score is non-null and at
     * least MEDIUM.
     */
    private boolean isSpamLike(ReputationDataEnums.SpamType spamType, ReputationDataEnums.SpamScore spamScore) {
        return spamType != ReputationDataEnums.SpamType.NOT_SPAM &&
                spamScore != null &&
                spamScore.getScore() >= ReputationDataEnums.SpamScore.MEDIUM.getScore();
    }

    /**
     * Chooses one status by precedence: allow-listed, then non-contact auto-blocked, then any
     * premium record, then smart-blocked, else not blocked; an allow-listed number with premium
     * info is still ALLOW_LISTED.
     */
    private void applyBlockStatus(
            ContactInfoItem contactInfoItemNum,
            List<CallLogItem> calls,
            PhoneNumberDTO premiumInfo,
            boolean allowListed,
            SpamBlockingDTO spamBlockingDTO) {

        CallLogItem last = calls.isEmpty() ? null : calls.get(0);
        if (allowListed) {
            contactInfoItemNum.setBlockStatus(ContactInfoItem.BlockStatus.ALLOW_LISTED);
        } else if (CallDisplayUtils.isNonContactAutoBlocked(last)) {
            contactInfoItemNum.setBlockStatus(ContactInfoItem.BlockStatus.UNKNOWN_CALLER_BLOCKED);
        } else if (hasPremiumInfo(premiumInfo)) {
            contactInfoItemNum.setBlockStatus(ContactInfoItem.BlockStatus.BLOCKED_PREMIUM);
        } else if (isSmartBlocked(contactInfoItemNum, calls, spamBlockingDTO)) {
            contactInfoItemNum.setBlockStatus(ContactInfoItem.BlockStatus.SMART_BLOCKED);
        } else {
            contactInfoItemNum.setBlockStatus(ContactInfoItem.BlockStatus.NOT_BLOCKED);
        }
    }

    /**
     * Prefers the first call's non-empty note, then the lookup history's; if neither has one the
     * item's note is left unchanged. Only the contact branch of buildContactInfo calls it.
     */
    private void applyCallerName(
            ContactInfoItem contactInfoItem,
            List<CallLogItem> calls,
            LookupHistoryItem lookupHistoryEntity) {

        boolean isEmpty = calls.isEmpty();
        boolean hasRecords = lookupHistoryEntity != null;
        if (!isEmpty && !Strings.isNullOrEmpty(calls.get(0).getNote())) {
            contactInfoItem.setNote(calls.get(0).getNote());
        } else if (hasRecords && !Strings.isNullOrEmpty(lookupHistoryEntity.getNote())) {
            contactInfoItem.setNote(lookupHistoryEntity.getNote());
        }

    }

    private boolean hasPremiumInfo(PhoneNumberDTO premiumInfo) {
        return premiumInfo != null;
    }

    /**
     * Needs non-null calls, contact and ID collections; with a contact and a manager, contactIds
     * must be non-empty and the raw ID found for its first entry, if non-empty, must parse as a
     * long.
     */
    public ContactInfoItem buildContactInfo(
            List<CallLogItem> calls,
            PhoneNumberDTO premiumInfo,
            PhoneNumberRule allowlistExclusionInfo,
            List<ContactDto> contactInfo,
            Set<String> contactIds,
            LookupHistoryItem lookupHistoryEntity,
            SpamBlockingDTO spamBlockingDTO) {
        ContactInfoItem contactInfoItem = new ContactInfoItem();

        // Only the first contact is used; its name goes into the number field and its first postal
        // address, formatted as city and state, into the formatted number.
        if (!contactInfo.isEmpty()) {
            // we have a name
            ContactDto contact = contactInfo.get(0);
            // Contacts that are not hidden, or any contact when there is no manager, are marked pending.
            if (contactsManager != null) {
                String contactId = contactsManager.lookupRawContactId(contactIds.iterator().next());
                if (!Strings.isNullOrEmpty(contactId) && !contactsManager.isHiddenContact(Long.parseLong(contactId))) {
                    Timber.d("isHiddenContact : false,  ContactID : %s", contactId);
                    contactInfoItem.setPending(true);
                }
            } else {
                contactInfoItem.setPending(true);
            }
            contactInfoItem.setExtras(contact.getAddresses());
            contactInfoItem.setTags(contact.getEmails());
            contactInfoItem.setPhoneTypes(toPhoneTypeMap(contact.getPhones()));
            contactInfoItem.setName(contact.getPhotoMapping().get(contact.getName()));
            contactInfoItem.setNumber(contact.getName());

            if (contact.getAddresses() != null && contact.getAddresses().size() > 0) {
                PostalAddress address = contact.getAddresses().get(0);
                String addressString = CallDisplayUtils.formatCityState(address.getCity(), address.getState());
                contactInfoItem.setFormattedNumber(addressString);
            }

            applyCallerName(contactInfoItem, calls, lookupHistoryEntity);
        }

        boolean finalHasResolved = false;
        if (!calls.isEmpty()) {
            CallLogItem lastCall = calls.get(0);

            contactInfoItem.setBlocked(lastCall.isVisible());
            contactInfoItem.setCalls(calls);

            contactInfoItem.setSpamType(lastCall.getSpamType());
            contactInfoItem.setSpamScore(lastCall.getSpamScore());

            contactInfoItem.setFavorite(lastCall.isBlocked());

            // While the number is empty it falls back to the call's location, which sets
            // finalHasResolved; else, if lookup history or its display name is null, to the
            // premium label or the dialing-formatted phone; else to that display name, even when
            // empty, which the lookup-history step re-checks.
            if (Strings.isNullOrEmpty(contactInfoItem.getNumber())) {
                if (!Strings.isNullOrEmpty(lastCall.getLocation())) {
                    contactInfoItem.setNumber(lastCall.getLocation());
                    finalHasResolved = true;
                } else if (lookupHistoryEntity == null || lookupHistoryEntity.getDisplayName() == null) {
                    if (premiumInfo != null && !Strings.isNullOrEmpty(premiumInfo.getLabel())) {
                        contactInfoItem.setNumber(premiumInfo.getLabel());
                    } else {
                        contactInfoItem.setNumber(PhoneNumbers.formatNumberForDialing(lastCall.getPhoneNumber()));
                    }
                } else {
                    contactInfoItem.setNumber(lookupHistoryEntity.getDisplayName());
                }
            }

            // The last call's phone is added as a generic PHONE only when the contact's map lacks
            // it, so a type the contact already gave that number is kept.
            if (contactInfoItem.getPhoneTypes() == null) {
                contactInfoItem.setPhoneTypes(new HashMap<>());
                contactInfoItem.getPhoneTypes().put(lastCall.getPhoneNumber(), ContactInfoItem.PhoneType.PHONE);
            } else if (!contactInfoItem.getPhoneTypes().containsKey(lastCall.getPhoneNumber())) {
                contactInfoItem.getPhoneTypes().put(lastCall.getPhoneNumber(), ContactInfoItem.PhoneType.PHONE);
            }
        }

        // The phone map can be null here only when neither a contact nor calls were supplied, so
        // the premium phone then seeds it.
        if (premiumInfo != null) {
            if (contactInfoItem.getPhoneTypes() == null) {
                contactInfoItem.setPhoneTypes(new HashMap<>());
                contactInfoItem.getPhoneTypes().put(premiumInfo.getPhone(), ContactInfoItem.PhoneType.PHONE);
            }

            if (Strings.isNullOrEmpty(contactInfoItem.getNumber()) && !Strings.isNullOrEmpty(premiumInfo.getLabel()) && !finalHasResolved) {
                final String label = premiumInfo.getLabel();
                contactInfoItem.setNumber(label);
            }

            contactInfoItem.setLocation(premiumInfo.getLabel());
        }

        // Lookup history replaces the spam score and type taken from the first call, and the
        // DEFAULT smart-block check then reads these.
        if (lookupHistoryEntity != null) {
            contactInfoItem.setLookupHistory(lookupHistoryEntity);
            contactInfoItem.setSpamScore(lookupHistoryEntity.getSpamScore());
            contactInfoItem.setSpamType(lookupHistoryEntity.getSpamType());
            if (Strings.isNullOrEmpty(contactInfoItem.getNumber())) {
                if (!Strings.isNullOrEmpty(lookupHistoryEntity.getDisplayName())) {
                    contactInfoItem.setNumber(lookupHistoryEntity.getDisplayName());
                } else {
                    contactInfoItem.setNumber(PhoneNumbers.formatNumberForDialing(lookupHistoryEntity.getNumber()));
                }
            }
        }

        // Last resort: format the first key of the phone map; for the HashMaps built here that is
        // the first in hash order, not insertion order.
        if (Strings.isNullOrEmpty(contactInfoItem.getNumber()) && contactInfoItem.getPhoneTypes() != null && contactInfoItem.getPhoneTypes().keySet().iterator().hasNext()) {
            contactInfoItem.setNumber(PhoneNumbers.formatNumberForDialing(contactInfoItem.getPhoneTypes().keySet().iterator().next()));
        }
        // Formatted-number fallback when no address supplied one: the first contact ID that
        // formats to a non-empty string.
        if (Strings.isNullOrEmpty(contactInfoItem.getFormattedNumber())) {
            contactInfoItem.setFormattedNumber(firstNonEmptyName(contactIds));
        }

        // Runs last because the smart-block rules read the spam type, score, number and lookup
        // history settled above; the allow-list rule counts only as present or absent.
        applyBlockStatus(contactInfoItem, calls, premiumInfo, allowlistExclusionInfo != null, spamBlockingDTO);
        return contactInfoItem;
    }

    public ContactInfoItem fromContact(ContactDto contactInfo) {
        com.google.common.base.Preconditions.checkNotNull(contactInfo);

        ContactInfoItem result = new ContactInfoItem();

        result.setNumber(contactInfo.getName());
        result.setPhoneTypes(toPhoneTypeMap(contactInfo.getPhones()));
        result.setTags(contactInfo.getEmails());
        result.setExtras(contactInfo.getAddresses());
        result.setName(contactInfo.getPhotoMapping().get(contactInfo.getName()));

        return result;
    }

    public ContactInfoItem fromCallLog(CallLogItem entry,
            SpamBlockingDTO spamBlockingSettings, List<String> blockedItemKeys) {


        // Rejects a null entry or one without a transcript with IllegalStateException, then builds
        // the item from that single call with no premium, allow-list, contact or lookup data, so
        // only the auto-block and smart-block rules can set the status.
        com.google.common.base.Preconditions.checkState(entry != null);
        com.google.common.base.Preconditions.checkState(entry.hasTranscript());

        ContactInfoItem result = buildContactInfo(
                Lists.newArrayList(new CallLogItem[]{entry}),
                null,
                null,
                Lists.newArrayList(),
                Sets.newHashSet(),
                null,
                spamBlockingSettings);

        result.setId(entry.getId());
        result.setTimestamp(entry.getTime());
        result.setDisplayName(entry.getTranscript());
        // A key listed in blockedItemKeys turns any status except SMART_BLOCKED into
        // BLOCKED_PREMIUM, UNKNOWN_CALLER_BLOCKED included.
        if (result.getBlockStatus() != ContactInfoItem.BlockStatus.SMART_BLOCKED &&
                blockedItemKeys.contains(result.getKey())) {
            // Marked any call blocked through Premium as such.
            result.setBlockStatus(ContactInfoItem.BlockStatus.BLOCKED_PREMIUM);
        }

        return result;
    }

    /**
     * Minimal item with only the given text as display name and a fixed status; no phone types or
     * spam data are set.
     */
    public ContactInfoItem createBlockedPremium(String number) {
        ContactInfoItem result = new ContactInfoItem();
        result.setDisplayName(number);
        result.setBlockStatus(ContactInfoItem.BlockStatus.BLOCKED_PREMIUM);
        return result;
    }

    public ContactInfoItem createNotBlocked(String number) {
        ContactInfoItem result = new ContactInfoItem();
        result.setDisplayName(number);
        result.setBlockStatus(ContactInfoItem.BlockStatus.NOT_BLOCKED);
        return result;
    }

}
