/*
 * Looks up phone numbers and keeps a local history of the results. lookupNumber fetches number
 * info from the remote API using the stored carrier value and pairs it with matching contacts. It
 * then decides whether the number counts as identified, writes a LookupEntity to the Room data
 * source, and returns the mapped model. getAllLookups maps every list the data source emits into
 * history models. observeChanges hands back the data source's clear-cache Completable.
 */
package com.quavidex.aegis.manager;

import com.google.common.base.Strings;
import com.quavidex.aegis.data.db.room.contacts.RoomDataSource;
import com.quavidex.aegis.data.db.room.entity.LookupEntity;
import com.quavidex.aegis.data.dto.ContactDto;
import com.quavidex.aegis.data.dto.IdentityData;
import com.quavidex.aegis.data.dto.LookupItem;
import com.quavidex.aegis.model.LookupHistoryItem;
import com.quavidex.aegis.model.mapper.ApiLookupItemMapper;
import com.quavidex.aegis.model.mapper.ContactEntityMapper;
import com.quavidex.aegis.model.mapper.ReputationDataEnums;
import com.quavidex.aegis.contacts.ContactLoader;
import com.quavidex.aegis.remote.PhoneInfoApi;
import com.quavidex.aegis.time.DelegatingClock;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.core.Single;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class LookupManager {
    private final PhoneInfoApi lookupService;
    private final ContactLoader contactsRepo;
    private final ContactEntityMapper lookupMapper;
    private final RoomDataSource lookupDao;
    private final ApiLookupItemMapper numberMapper;
    private final AegisPreferences settings;
    private final Scheduler scheduler;

    public LookupManager(
            PhoneInfoApi service,
            ContactLoader repo,
            ContactEntityMapper mapper,
            RoomDataSource dao,
            ApiLookupItemMapper mapper2,
            AegisPreferences prefs,
            Scheduler scheduler) {
        lookupService = service;
        contactsRepo = repo;
        lookupMapper = mapper;
        lookupDao = dao;
        numberMapper = mapper2;
        settings = prefs;
        this.scheduler = scheduler;
    }

    public Completable observeChanges() {
        return lookupDao.clearCache();
    }

    public Observable<List<LookupHistoryItem>> getAllLookups() {
        return mapLookups(lookupDao.observeAll());
    }

    /**
     * Uses raw list types: each element is cast to LookupEntity, so any other element type fails
     * with ClassCastException.
     */
    private List toModels(List list) {
        List<LookupHistoryItem> models = new LinkedList<>();
        for (Object lookupHistoryEntity : list) {
            LookupEntity entity = (LookupEntity) lookupHistoryEntity;
            models.add(lookupMapper.toContactModel(entity));
        }
        return models;
    }

    public Single<LookupHistoryItem> lookupNumber(
            String number) {
        // singleOrError fails the Single if the API emits nothing or more than one item. Only the
        // API call is moved to the given scheduler. defaultIfEmpty turns a contacts stream with no
        // emission into an empty list, so the zip still completes.
        return lookupService.getPhoneInfo(settings.getCarrier(), number)
                .map(mapperValue -> numberMapper.map(mapperValue))
                .subscribeOn(scheduler)
                .singleOrError()
                .zipWith(contactsRepo.getContactsByPhone(number).defaultIfEmpty(new ArrayList<>()).singleOrError(), (lookup, contactsList) -> buildModel(number, lookup, contactsList));
    }

    private LookupHistoryItem buildModel(
            String numberMapperValue, LookupItem lookup, List contactsList) {
        String score = lookup.getReputationDataDTO().getSpamScore();
        IdentityData identityData = lookup.getIdentityDataDTO();
        // A missing identity object fails the returned Single with IllegalStateException, and
        // nothing is stored.
        if (identityData == null) {
            throw new IllegalStateException("lookup.getIdentityDataDTO() cannot be null");
        }
        boolean hasContact = !contactsList.isEmpty();
        if (hasContact) {
            // A matching contact's name replaces the API display name on the same object that is
            // saved.
            identityData.setDisplayName(((ContactDto) contactsList.get(0)).getName());
        }
        boolean missingDisplayName = Strings.isNullOrEmpty(identityData.getDisplayName());
        // Example: with no contact and an empty API display name, the result is not identified
        // whatever the score. A matching named contact with a score below MEDIUM is identified.
        boolean isSpam = ReputationDataEnums.SpamScore.getByString(score)
                .getScore() >= ReputationDataEnums.SpamScore.MEDIUM.getScore();
        // A number counts as identified when it has a display name and is not rated as spam.
        boolean isIdentified = !missingDisplayName && !isSpam;
        LookupEntity entity = new LookupEntity(
                numberMapperValue, DelegatingClock.INSTANCE.currentTimeMillis(), isIdentified, identityData, lookup.getReputationDataDTO());
        // The entity is written before mapping, and the returned model comes from that same
        // entity.
        lookupDao.put(entity);
        return lookupMapper.toContactModel(entity);
    }

    private Observable<List<LookupHistoryItem>> mapLookups(
            Observable<List<LookupEntity>> entities) {
        return entities.map(listValue -> toModels(listValue));
    }
}
