/*
 * Manages a deny list of phone numbers through a spam repository: adding, removing and checking
 * entries, and building a displayable list of blocked entries. fetchContacts zips three streams
 * into buildBlockedList: service-tier call events, deny-list rules and device contacts.
 * buildBlockedList makes one SearchResult per rule, filled from the first matching event, then
 * overlays contact names and rule labels before sorting. getContactsByKey and getContacts both
 * rest on fetchContacts. Block and unblock calls send one repository request per number and merge
 * the responses.
 */
package com.quavidex.aegis.manager;

import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.google.common.collect.Iterables;
import com.google.common.collect.Sets;
import com.google.common.collect.ArrayListMultimap;
import com.google.common.collect.Multimap;
import com.quavidex.aegis.data.dto.ContactDto;
import com.quavidex.aegis.model.SearchResult;
import com.quavidex.aegis.model.mapper.CallLogEntityMapper;
import com.quavidex.aegis.model.mapper.CallLogItemMapper;
import com.quavidex.aegis.contacts.ContactLoader;
import com.quavidex.aegis.remote.PhoneInfoApi;
import com.quavidex.aegis.remote.SpamRepository;
import com.quavidex.aegis.util.CallDisplayUtils;
import com.quavidex.api.aegis.data.dto.EventDataDTO;
import com.quavidex.api.aegis.data.dto.IdentityEventDTO;
import com.quavidex.api.aegis.data.dto.PhoneNumberDTO;

import io.reactivex.rxjava3.core.Observable;

import retrofit2.Response;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

public class BlockedNumberManager {
    private final SpamRepository api;
    private final PhoneInfoApi dataSource;
    private final CallLogItemMapper dtoMapper;
    private final CallLogEntityMapper contactMapper;
    private final ContactLoader userIdentity;

    public BlockedNumberManager(SpamRepository spamRepository,
                                PhoneInfoApi phoneInfoApi,
                                CallLogItemMapper callLogItemMapper,
                                CallLogEntityMapper callLogEntityMapper,
                                ContactLoader contactLoader) {
        this.api = spamRepository;
        this.dataSource = phoneInfoApi;
        this.dtoMapper = callLogItemMapper;
        this.contactMapper = callLogEntityMapper;
        this.userIdentity = contactLoader;
    }

    /**
     * Links a result to the device contact: the contact name becomes the custom name and the
     * contact id becomes the source, which getContactsByKey later groups by.
     */
    private void copyContactFields(SearchResult searchResult,
                                   ContactDto contactDto) {
        searchResult.setCustomName(contactDto.getName());
        searchResult.setSource(contactDto.getContactId());
    }

    /**
     * Returns the first contact whose phone map has the number as a key, or null; matching is
     * exact, so differently formatted numbers do not match.
     */
    private final ContactDto findContactDto(String number, List<ContactDto> contacts) {
        return Iterables.find(contacts, contact -> contact.getPhones().containsKey(number), null);
    }

    /**
     * Returns the first rule whose phone equals the number, skipping rules with a null or empty
     * phone, or null when none matches.
     */
    private final PhoneNumberDTO findPhoneRule(String number, Set<PhoneNumberDTO> set) {
        return Iterables.find(set, rule -> {
            if (!Strings.isNullOrEmpty(rule.getPhone())) {
                return rule.getPhone().equals(number);
            }
            return false;
        }, null);
    }

    /**
     * Overwrites name and source on each result whose number belongs to a contact; results without
     * a match keep what the mapper gave them.
     */
    private final void applyNames(List<SearchResult> results,
                                  List<ContactDto> contacts) {
        for (SearchResult result : results) {
            ContactDto findContactDto = findContactDto(result.getNumber(), contacts);
            if (findContactDto != null) {
                copyContactFields(result, findContactDto);
            }
        }
    }

    /**
     * Sets the business name from the label of the first rule with the same number, replacing any
     * business name set earlier.
     */
    private void applyLabels(List<SearchResult> list, Set<PhoneNumberDTO> rules) {
        for (SearchResult result : list) {
            PhoneNumberDTO findPhoneRule = findPhoneRule(result.getNumber(), rules);
            if (findPhoneRule != null) {
                result.setBusinessName(findPhoneRule.getLabel());
            }
        }
    }

    /**
     * Blocks with an empty label, through addPhone.
     */
    private Observable<Response<Void>> blockNumber(String ctn, String number) {
        return addPhone(ctn, number, "");
    }

    /**
     * Rejects a null or empty set with IllegalArgumentException at call time. Numbers that
     * CallDisplayUtils.filterValidNumbers drops are not sent. flatMap runs the posts concurrently,
     * so responses arrive in completion order, one per sent number, and an error from any post
     * ends the stream.
     */
    public Observable<Response<Void>> blockNumbers(String ctn, Set<String> set) {
        Preconditions.checkArgument(set != null);
        Preconditions.checkArgument(!set.isEmpty());
        Observable<Response<Void>> blockNumber = CallDisplayUtils.filterValidNumbers(Observable.fromIterable(set))
                .flatMap(number -> BlockedNumberManager.this.blockNumber(ctn, number));
        return blockNumber;
    }

    /**
     * Posts a private-caller rule carrying the given hash; the first and third arguments pass
     * straight to the repository.
     */
    public Observable<Response<Void>> blockPrivateRule(String str, String str2, String str3) {
        PhoneNumberDTO phoneNumberDTO = new PhoneNumberDTO();
        phoneNumberDTO.setPhoneType("PrivatePhoneNumberRule");
        phoneNumberDTO.setPrivateHash(str2);
        return this.api.postDenyListItemForPrivateCaller(str, phoneNumberDTO, str3);
    }

    /**
     * Builds the same private-caller rule as blockPrivateRule but sends it to the repository's
     * delete call.
     */
    public Observable<Response<Void>> blockPrivateNumber(String str, String str2, String str3) {
        PhoneNumberDTO phoneNumberDTO = new PhoneNumberDTO();
        phoneNumberDTO.setPrivateHash(str2);
        phoneNumberDTO.setPhoneType("PrivatePhoneNumberRule");
        return this.api.deleteDenyListItemForPrivateCaller(str, phoneNumberDTO, str3);
    }

    public Observable<Integer> getBlockedCount() {
        return this.api.getDenyListCount();
    }

    /**
     * Groups results by contact id when applyNames linked one, else by number, so several numbers
     * saved under one contact land under one key; the ArrayListMultimap keeps duplicates and
     * insertion order.
     */
    public Observable<Multimap<String, SearchResult>> getContactsByKey(String ctn, boolean forceRefresh) {
        return fetchContacts(ctn, forceRefresh)
                .map(results -> {
                    Multimap<String, SearchResult> map = ArrayListMultimap.create();
                    for (SearchResult result : results) {
                        if (result.getSource() != null) {
                            map.put(result.getSource(), result);
                        } else {
                            map.put(result.getNumber(), result);
                        }
                    }
                    return map;
                });
    }

    /**
     * Both arguments must be non-empty, checked before any request; the phone must equal a rule's
     * phone exactly, character for character.
     */
    public Observable<String> checkBlockStatus(String str, String str2) {
        Preconditions.checkArgument(!Strings.isNullOrEmpty(str));
        Preconditions.checkArgument(!Strings.isNullOrEmpty(str2), "The phone number is most likely not valid");
        // Each emitted deny-list set maps to one status string: BLOCKED on the first matching
        // rule, UNBLOCKED if none match, including for an empty set.
        return api.refreshDenyList(str).flatMap(phoneNumberDTOSet -> {
            for (PhoneNumberDTO phoneNumberDTO : phoneNumberDTOSet) {
                if (str2.equals(phoneNumberDTO.getPhone())) {
                    return Observable.just(BlockedNumberManager.this.BLOCKED);
                }
            }
            return Observable.just(BlockedNumberManager.this.UNBLOCKED);
        }).subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io());
    }

    /**
     * Zip pairs the nth value of each source, so nothing emits until all three have emitted, and
     * the result ends when the shortest source ends.
     */
    private final Observable<List<SearchResult>> zipBlockedList(
            Observable<List<IdentityEventDTO>> tiersObservable,
            Observable<Set<PhoneNumberDTO>> rulesObservable,
            Observable<List<ContactDto>> contactsObservable) {
        Observable<List<SearchResult>> zipped = Observable.zip(
                tiersObservable,
                rulesObservable,
                contactsObservable,
                (events, rules, contacts) -> buildBlockedList(events, rules, contacts));
        return zipped;
    }

    public Observable<List<SearchResult>> getContacts(String ctn) {
        return fetchContacts(ctn, false);
    }

    private final String UNBLOCKED =
    "UNBLOCKED"; // used as the return value for checkBlockStatus()

    private final String BLOCKED =
    "BLOCKED";   // used as the return value for checkBlockStatus()

    /**
     * Service tiers and contacts load on the io scheduler; the deny-list stream keeps whatever
     * scheduler the repository gives it. forceRefresh goes only to the cached deny-list call.
     */
    public Observable<List<SearchResult>> fetchContacts(String ctn, boolean forceRefresh) {
        // Fails fast with IllegalArgumentException, with the bad value in the message, before any
        // stream is built.
        Preconditions.checkArgument(!Strings.isNullOrEmpty(ctn), "ctn is null or empty! Was <" + ctn + ">");
        return zipBlockedList(
                dataSource.getServiceTiers(ctn, false)
                        .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io()),
                api.getDenyListCached(ctn, forceRefresh),
                userIdentity.getAllContacts()
                        .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
        );
    }

    /**
     * Produces one result per rule, so the output size equals the rule count; events for numbers
     * not in the rules are ignored.
     */
    private List<SearchResult> buildBlockedList(
            List<IdentityEventDTO> tiers,
            Set<PhoneNumberDTO> rules,
            List<ContactDto> contacts) {

        List<SearchResult> result = new ArrayList<>();

        // Get blocked numbers
        final Set<String> blockedNumbers = Sets.newHashSet(Iterables.transform(rules, PhoneNumberDTO::getPhone));

        // Get the events whose number is in the rules set
        Iterable<IdentityEventDTO> identityEvents = Iterables.filter(tiers, tier -> tier.getPhone() != null && blockedNumbers.contains(tier.getPhone()));

        for (PhoneNumberDTO rule : rules) {
            SearchResult blockedResult = new SearchResult();

            // Private rules have no number, so their result only shows the private hash and skips
            // the event lookup and the counting.
            if ("PrivatePhoneNumberRule".equals(rule.getPhoneType())) {
                blockedResult.setDisplayName(rule.getPrivateHash());
            }
            else {
                // identityEvents is a lazy filtered view that is walked again for each rule; the
                // first event with the rule's phone wins.
                IdentityEventDTO filteredEvent = Iterables.find(identityEvents,
                        location -> {
                            String phone = rule.getPhone();
                            return !Strings.isNullOrEmpty(phone) && location.getPhone().equals(phone);
                        }, null);

                if (filteredEvent != null) {
                    // A matched event replaces the blank result entirely with one mapped from the
                    // event through the call-log item mapper and then the entity mapper.
                    blockedResult = contactMapper.toEntity(dtoMapper.toCallLogItem(filteredEvent));
                }
                else {
                    // With no event, the result carries just the number, e.g. for a rule whose
                    // number never appears in call events.
                    blockedResult.setNumber(rule.getPhone());
                }

                // Count all manually blocked events for each number
                int blockedCount = Iterables.size(Iterables.filter(identityEvents,
                        location -> location.getEventData() != null &&
                        location.getPhone().equals(rule.getPhone()) &&
                        location.getEventData().getTermination() == EventDataDTO.Termination.MANUAL_BLOCKED));

                // The count of manual-block terminations goes into the spam category id field. For
                // example, three events for the number, two of them MANUAL_BLOCKED, give 2. An
                // event with null event data never counts.
                blockedResult.setSpamCategoryId(blockedCount);
            }

            result.add(blockedResult);
        }
        // Names and labels are applied after all results exist, so contact and rule data override
        // what the event mapping set.
        applyNames(result, contacts);
        applyLabels(result, rules);

        // Order comes from SearchResult's own natural ordering, not from the rule set's iteration
        // order.
        Collections.sort(result);
        return result;
    }

    /**
     * Unlike blockNumbers, numbers are not passed through a validity filter; each one triggers its
     * own delete request, and the results are merged in completion order.
     */
    public Observable<Response<Void>> unblockNumbers(String ctn, Set<String> set) {

        Preconditions.checkArgument(!Strings.isNullOrEmpty(ctn));
        Preconditions.checkArgument(set != null && set.size() > 0);

        return Observable.fromIterable(set).flatMap(number -> onUnblockNumber(ctn, number));
    }

    private final Observable<Response<Void>> onUnblockNumber(String ctn, String number) {
        return unblockPhone(ctn, number);
    }

    /**
     * The delete request carries only the phone; no label or type is set.
     */
    public Observable<Response<Void>> unblockPhone(String ctn, String str2) {
        PhoneNumberDTO phoneNumberDTO = new PhoneNumberDTO();
        phoneNumberDTO.setPhone(str2);
        return this.api.deleteDenyListItem(ctn, phoneNumberDTO);
    }

    /**
     * Posts a deny-list rule for the number with the given label; the type is left unset.
     */
    public Observable<Response<Void>> addPhone(String str, String str2, String str3) {
        PhoneNumberDTO phoneNumberDTO = new PhoneNumberDTO();
        phoneNumberDTO.setPhone(str2);
        phoneNumberDTO.setLabel(str3);
        return this.api.postDenyListItem(str, phoneNumberDTO);
    }


}
