/*
 * Builds ContactInfoItem views of phone numbers by combining device contacts, allow and deny
 * lists, spam statistics, community reports, blocking settings, a stored lookup and past events.
 * getContactInfo starts eight sources and zips them, so buildContactInfo runs only once every
 * source has emitted. The statistics and report sources fall back to empty objects on error. The
 * lookup is materialized, so an empty or failed database read still gives a notification.
 * buildContactInfo gathers the phones of the matching contacts, matches them against the lists and
 * events, and attaches reports filtered by a day window from computeReportWindow. getReports
 * reuses that filtering for an existing item.
 */
package com.quavidex.aegis.manager;

import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;
import com.quavidex.aegis.data.db.room.contacts.RoomDataSource;
import com.quavidex.aegis.data.db.room.entity.LookupEntity;
import com.quavidex.aegis.data.dto.ContactDto;
import com.quavidex.aegis.model.CallLogItem;
import com.quavidex.aegis.model.CommentMapperKt;
import com.quavidex.aegis.model.ContactInfoItem;
import com.quavidex.aegis.model.LookupHistoryItem;
import com.quavidex.aegis.model.ReportGet;
import com.quavidex.aegis.model.mapper.CallLogItemMapper;
import com.quavidex.aegis.model.mapper.ContactEntityMapper;
import com.quavidex.aegis.model.mapper.ContactInfoItemMapper;
import com.quavidex.aegis.contacts.ContactLoader;
import com.quavidex.aegis.remote.PhoneInfoApi;
import com.quavidex.aegis.remote.PhoneStatisticsRepository;
import com.quavidex.aegis.remote.SpamRepository;
import com.quavidex.aegis.util.CallDisplayUtils;
import com.quavidex.api.aegis.data.dto.IdentityEventDTO;
import com.quavidex.api.aegis.data.dto.PhoneNumberDTO;
import com.quavidex.api.aegis.data.dto.PhoneNumberRule;
import com.quavidex.api.aegis.data.dto.SpamBlockingDTO;
import com.quavidex.api.aegis.data.dto.SpamReportDTO;
import com.quavidex.api.data.performance.report.ReportList;

import io.reactivex.rxjava3.core.Notification;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.stream.Collectors;

import timber.log.Timber;

public class ContactInfoManager {
    private final ContactLoader contactRepository;
    private final PhoneInfoApi callLogRepository;
    private final SpamRepository spamRepository;
    private final PhoneStatisticsRepository phoneRepository;

    private final CallLogItemMapper callLogMapper;
    private final ContactInfoItemMapper contactInfoMapper;
    private final RoomDataSource contactDao;

    private final ContactEntityMapper reportMapper;

    public ContactInfoManager(ContactLoader contactRepository, PhoneInfoApi callLogRepository, SpamRepository spamRepository, PhoneStatisticsRepository phoneRepository, CallLogItemMapper callLogMapper, ContactInfoItemMapper contactInfoItemMapper, RoomDataSource contactDao, ContactEntityMapper reportMapper) {
        this.contactRepository = contactRepository;
        this.callLogRepository = callLogRepository;
        this.spamRepository = spamRepository;
        this.phoneRepository = phoneRepository;
        this.callLogMapper = callLogMapper;
        this.contactInfoMapper = contactInfoItemMapper;
        this.contactDao = contactDao;
        this.reportMapper = reportMapper;
    }

    /**
     * Each emitted contact list is mapped item by item. toList gathers the items of every emission
     * into one list, which is emitted only after the source completes.
     */
    public Observable<List<ContactInfoItem>> getAllContacts() {
        return contactRepository.getAllContacts()
                .flatMapIterable(contacts -> mapContactInfos(contacts))
                .toList()
                .toObservable();
    }

    /**
     * Numbers shared by several contacts collapse into one through the set. The order of the
     * returned list is unspecified because it comes from a HashSet.
     */
    private List<String> collectPhones(List<ContactDto> contacts) {
        Set<String> phones = new HashSet<>();
        for (ContactDto contact : contacts) {
            Set<String> contactPhones = contact.getPhones().keySet();
            phones.addAll(contactPhones);
        }
        return Lists.newArrayList(phones);
    }

    /**
     * zip pairs the nth emission of every source, so one item is emitted per round. The stream
     * ends when any source completes, and a source that never emits holds back the result.
     */
    private Observable<ContactInfoItem> combineContactInfo(String contactID,
                                                  Observable<List<ContactDto>> contactsSingle,
                                                  Observable<Set<PhoneNumberDTO>> denyListSingle,
                                                  Observable<List<PhoneNumberRule>> allowListSingle,
                                                  Observable<SpamReportDTO> spamReportDTOSingle,
                                                  Observable<ReportList> reportsSingle,
                                                  Observable<List<IdentityEventDTO>> eventsSingle,
                                                  Observable<SpamBlockingDTO> blockingSingle,
                                                  Observable<Notification<LookupEntity>> lookupSingle) {
        // The zip order puts events before the spam report, which differs from the parameter
        // order. The lambda names follow the zip order, and buildContactInfo takes its arguments
        // in that same order.
        return Observable.zip(
                contactsSingle,
                denyListSingle, allowListSingle, eventsSingle,
                spamReportDTOSingle, reportsSingle, blockingSingle, lookupSingle,
                (contacts, denyList, allowList, events, spamReportDTO, report, blocking, lookupEntityOptional) -> {
                    return this.buildContactInfo(contactID, contacts, denyList, allowList, events, spamReportDTO, report, blocking, lookupEntityOptional);
                }
        );
    }


    /**
     * accountId selects the lists, blocking config and events; phone selects contacts, statistics,
     * reports and the stored lookup. refresh reaches only the deny list and the events call.
     */
    public Observable<ContactInfoItem> getContactInfo(String accountId, String phone, boolean refresh) {
        Observable<List<ContactDto>> contactsSingle = contactRepository.getContactsByPhone(phone);
        Observable<Set<PhoneNumberDTO>> denyListSingle = spamRepository.getDenyListCached(accountId, refresh);
        Observable<List<PhoneNumberRule>> allowListSingle = spamRepository.getAllowList(accountId);
        // Errors here and in the reports source become empty objects, so these two calls cannot
        // fail the zip. The other sources have no such fallback.
        Observable<SpamReportDTO> spamReportDTO = phoneRepository.getPhoneStatistics(phone)
                .onErrorReturn(e -> {
                    Timber.e(e, "Failed to getPhoneStatistics");
                    return new SpamReportDTO();
                });
        Observable<ReportList> reports = fetchPhoneReports(phone, true)
                .onErrorReturn(e -> {
                    Timber.e(e, "Failed to getPhoneReports");
                    return new ReportList();
                });
        Observable<SpamBlockingDTO> blockingSingle = spamRepository.getSpamBlockingConfig(accountId);
        // materialize turns a value, completion or error into Notification objects. zip uses only
        // the first of them, so a missing row still lets the zip proceed.
        Observable<Notification<LookupEntity>> lookupEntity = contactDao.getByNumber(phone)
                .toObservable()
                .materialize();
        Observable<List<IdentityEventDTO>> eventsSingle = callLogRepository.getServiceTiers(accountId, refresh);

        return combineContactInfo(phone, contactsSingle, denyListSingle, allowListSingle, spamReportDTO, reports, eventsSingle, blockingSingle, lookupEntity);
    }

    private LookupHistoryItem mapContactEntity(LookupEntity contact) {
        return reportMapper.toContactModel(contact);
    }

    /**
     * A null or empty number throws IllegalStateException, from checkState rather than an argument
     * check. The blocking config is requested with the contact number, and both remote calls are
     * subscribed on the io scheduler.
     */
    public Observable<ContactInfoItem> getCallLogContactInfo(CallLogItem callLogItem, String contactPhoneNumber) {
        com.google.common.base.Preconditions.checkState(!com.google.common.base.Strings.isNullOrEmpty(contactPhoneNumber));
        return Observable.zip(
                Observable.just(callLogItem),
                spamRepository.getSpamBlockingConfig(contactPhoneNumber).subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io()),
                spamRepository.getBlockedPrivateCallers().subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io()),
                contactInfoMapper::fromCallLog);
    }


    /**
     * Builds the item synchronously with createBlockedPremium; no repository is consulted.
     */
    public Observable<ContactInfoItem> getContactByPhone(String phone) {
        com.google.common.base.Preconditions.checkState(!com.google.common.base.Strings.isNullOrEmpty(phone));
        return Observable.just(contactInfoMapper.createBlockedPremium(phone));
    }

    /**
     * Same as getContactByPhone, but the item comes from createNotBlocked.
     */
    public Observable<ContactInfoItem> getContactByNumber(String phone) {
        com.google.common.base.Preconditions.checkState(!com.google.common.base.Strings.isNullOrEmpty(phone));
        return Observable.just(contactInfoMapper.createNotBlocked(phone));
    }


    /**
     * The deny list is matched against every number in phones, but the allow list only against the
     * looked-up number. Example: phone A belongs to a contact that also lists B. A deny entry for
     * B matches, yet an allow entry for B is ignored. Calls come only from events whose phone is
     * in the set, sorted by CallLogItem's natural order.
     */
    private ContactInfoItem buildContactInfo(
            String phone,
            List<ContactDto> contacts,
            Set<PhoneNumberDTO> denyList,
            List<PhoneNumberRule> allowList,
            List<IdentityEventDTO> events,
            SpamReportDTO spamReportDTO,
            ReportList report,
            SpamBlockingDTO blocking,
            Notification<LookupEntity> entities) {
        Set<String> phones = new HashSet<>();
        phones.add(phone);

        phones.addAll(collectPhones(contacts));

        PhoneNumberDTO phoneNumber = findMatchingPhoneDto(denyList, phones);
        PhoneNumberRule allowListEntry = findMatchingEntry(allowList, phone);

        ArrayList<CallLogItem> calls = Lists.newArrayList(buildCallLogItems(events, contacts, phones));
        Collections.sort(calls);

        // getValue is null for a completion or error notification, so the mapper is handed null
        // when no lookup row was read.
        LookupHistoryItem lookupHistory = mapContactEntity(entities.getValue());

        ContactInfoItem contactInfo = contactInfoMapper.buildContactInfo(
                calls,
                phoneNumber,
                allowListEntry,
                contacts,
                phones,
                lookupHistory,
                blocking);

        // The spam count becomes the priority only when the statistics carry report counts;
        // otherwise the priority is left as the mapper set it.
        if (spamReportDTO != null && spamReportDTO.getReportCounts() != null) {
            contactInfo.setPriority(spamReportDTO.getReportCounts().getSpam());
        }

        attachReports(contactInfo, report);

        return contactInfo;
    }

    /**
     * Returns lazy Guava views: filtering and mapping run only when Lists.newArrayList copies the
     * result.
     */
    private Iterable<CallLogItem> buildCallLogItems(List<IdentityEventDTO> events, List<ContactDto> contacts, Set<String> phones) {
        return Iterables.transform(Iterables.filter(events, i -> phones.contains(i.getPhone())),
                e -> toCallLogItem(contacts, e));
    }

    private CallLogItem toCallLogItem(List<ContactDto> contacts, IdentityEventDTO e) {
        // Every call item is tied to the first contact, or to null when no contact matched, even
        // when several contacts share the numbers.
        ContactDto c = contacts.size() == 0 ? null : contacts.get(0);
        return callLogMapper.toCallLogItemWithContact(e, c);
    }

    /**
     * Maps each contact through fromContact eagerly, keeping input order; an empty list gives an
     * empty result.
     */
    private Iterable mapContactInfos(List<ContactDto> contacts) {
        List list3 = new ArrayList();
        for (Iterator<ContactDto> it = contacts.iterator(); it.hasNext(); ) {
            list3.add(contactInfoMapper.fromContact((ContactDto) it.next()));
        }
        return list3;
    }

    /**
     * Returns the first rule whose source phone equals the number, or null. The filtered view is
     * iterated twice, once to test for a match and once to take it, so the predicate may run again
     * on the leading entries.
     */
    private PhoneNumberRule findMatchingEntry(List<PhoneNumberRule> allowList, String phoneNumber) {
        Iterable<PhoneNumberRule> entries = Iterables.filter(allowList, item -> item.getSourcePhone().equals(phoneNumber));
        return (!entries.iterator().hasNext() ? null : entries.iterator().next());
    }

    /**
     * Null entries and entries with empty phones are skipped. With several matches, the one
     * returned depends on the set's iteration order.
     */
    private PhoneNumberDTO findMatchingPhoneDto(Set<PhoneNumberDTO> dtoSet, Set<String> phones) {
        PhoneNumberDTO entry = null;
        if (phones == null || phones.isEmpty()) {
            return null;
        }
        Iterable<PhoneNumberDTO> entries = Iterables.filter(dtoSet, item -> {
            if (item == null || com.google.common.base.Strings.isNullOrEmpty(item.getPhone())) {
                return false;
            }
            return phones.contains(item.getPhone());
        });
        if (entries.iterator().hasNext()) {
            entry = entries.iterator().next();
        }
        return entry;
    }


    /**
     * Prefers the first call's number, then the lookup history's. It returns null when neither
     * exists, which makes getReports emit an empty list.
     */
    private String getPrimaryPhone(ContactInfoItem item) {
        if (item.getCalls() != null && item.getCalls().size() > 0) {
            return item.getCall(0).getPhoneNumber();
        } else if (item.getLookupHistory() != null) {
            return item.getLookupHistory().getNumber();
        } else {
            return null;
        }
    }

    public Observable<List<ReportGet>> getReports(ContactInfoItem contact) {
        String phone = getPrimaryPhone(contact);
        if (!com.google.common.base.Strings.isNullOrEmpty(phone)) {
            // Fetched reports are filtered with the window for this item and emitted as one sorted
            // list.
            return fetchPhoneReports(phone, true).flatMap(reports -> buildContactInfoSingle(contact, reports));
        } else {
            return Observable.just(Collections.emptyList());
        }
    }

    /**
     * Reports are requested in the device's default locale, passed as a BCP 47 language tag.
     */
    private Observable<ReportList> fetchPhoneReports(String phone, Boolean forTracking) {
        String languageTag = Locale.getDefault().toLanguageTag();
        return phoneRepository.getPhoneInfo(phone, languageTag, forTracking);
    }

    private ObservableSource buildContactInfoSingle(ContactInfoItem contact, ReportList reports) {
        return Observable.just(filterReports(reports, computeReportWindow(contact)));
    }

    // number of days of community reports to show
    private int computeReportWindow(ContactInfoItem contact) {
        // Spam-reported items without risk get 90 days and other spam-reported items 30. The 0
        // case is reached only from getReports, since attachReports checks isSpamReported first.
        if (CallDisplayUtils.isSpamReported(contact)) {
            if (CallDisplayUtils.isSpamWithoutRisk(contact)) {
                return 90;
            } else {
                return 30;
            }
        }
        return 0;
    }

    /**
     * A null list or null reports give an empty list. Otherwise, reports inside the window are
     * mapped and sorted by ReportGet's natural ordering.
     */
    private List<ReportGet> filterReports(ReportList reportList, int daysWithin) {
        boolean available = reportList != null && reportList.getReports() != null;
        if (!available) {
            return Collections.emptyList();
        }
        // sorted uses natural ordering, so ReportGet must be Comparable or the terminal collect
        // throws ClassCastException.
        return reportList.getReports().stream()
                .filter(item -> CommentMapperKt.isWithinDays(item, daysWithin))
                .map(CommentMapperKt::toServerComment)
                .sorted()
                .collect(Collectors.toList());
    }

    /**
     * Items that are not spam-reported keep their existing details rather than having them
     * emptied.
     */
    private void attachReports(ContactInfoItem item, ReportList reportList) {
        if (CallDisplayUtils.isSpamReported(item)) {
            int daysWithin = computeReportWindow(item);
            List<ReportGet> reports = filterReports(reportList, daysWithin);
            item.setDetails(reports);
        }
    }
}
