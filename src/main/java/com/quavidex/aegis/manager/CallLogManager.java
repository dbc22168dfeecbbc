/*
 * Builds the call log for a phone by pairing server call events with local contacts. getCallLogs
 * loads all contacts on the io scheduler and the events from PhoneInfoApi, then zips the two
 * lists. Each event gets the first contact whose phones map contains the event's phone, and the
 * result is sorted and gathered into one list. reportCallLog calls deleteAccount with a single
 * event id.
 */
package com.quavidex.aegis.manager;

import com.google.common.base.Preconditions;
import com.google.common.collect.Iterables;
import com.quavidex.aegis.data.dto.ContactDto;
import com.quavidex.aegis.contacts.ContactLoader;
import com.quavidex.aegis.remote.PhoneInfoApi;
import com.quavidex.aegis.model.CallLogItem;
import com.quavidex.aegis.model.mapper.CallLogItemMapper;
import com.quavidex.api.aegis.data.dto.IdentityEventDTO;

import io.reactivex.rxjava3.core.Observable;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import retrofit2.Response;

public class CallLogManager {
    private final PhoneInfoApi callLogApi;
    private final CallLogItemMapper callLogMapper;
    private final ContactLoader userRepository;

    public CallLogManager(PhoneInfoApi callLogApi,
                          CallLogItemMapper callLogMapper,
                          ContactLoader userRepository) {
        this.callLogApi = callLogApi;
        this.callLogMapper = callLogMapper;
        this.userRepository = userRepository;
    }


    /**
     * Rejects a null or empty id with IllegalArgumentException at call time.
     */
    public Observable<Response<Void>> reportCallLog(String eventId) {
        Preconditions.checkArgument(! com.google.common.base.Strings.isNullOrEmpty(eventId));
        return callLogApi.deleteAccount(eventId);
    }

    private Observable<List<CallLogItem>> combineCallLogs(
            Observable<List<ContactDto>> contactsResponse,
            Observable<List<IdentityEventDTO>> callLogs) {
        return Observable.zip(contactsResponse, callLogs,
                this::mergeCallLogs);
    }

    /**
     * Each distinct phone is looked up once and cached, including a null result when no contact
     * matches, so repeated numbers skip the linear search. Events with no match are mapped with a
     * null contact.
     */
    private List<CallLogItem> mergeCallLogs(
            List<ContactDto> contactsResponse,
            List<IdentityEventDTO> callLogs) {
        List<CallLogItem> callLogItems = new LinkedList<>();

        Map<String, ContactDto> matchedPhones = new HashMap<>();
        for (IdentityEventDTO ile: callLogs) {
            String phone = ile.getPhone();

            if (! matchedPhones.containsKey(phone)) {
                matchedPhones.put(phone,
                        Iterables.find(contactsResponse,
                                c -> c.getPhones().containsKey(phone),
                                null));
            }

            callLogItems
                    .add(callLogMapper
                            .toCallLogItemWithContact(ile, matchedPhones.get(phone)));
        }

        // The final order comes from CallLogItem's natural ordering, not from the order in which
        // the server returned the events.
        Collections.sort(callLogItems);
        return callLogItems;
    }

    private Observable<CallLogItem> flattenCallLogs(Observable<List<CallLogItem>> callLogs) {
        return callLogs
                .flatMapIterable(list -> list);
    }

    /**
     * zip pairs the emissions of the two sources one to one. Flattening and then toList gathers
     * every item from every pair into a single list, emitted once both sources complete.
     */
    public Observable<List<CallLogItem>> getCallLogs(String phone, boolean includeSmsNumbers) {
        return flattenCallLogs(
                combineCallLogs(userRepository.getAllContacts()
                                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io()),
                        callLogApi
                                .getServiceTiers(phone, includeSmsNumbers)))
                .toList()
                .toObservable();
    }
}
