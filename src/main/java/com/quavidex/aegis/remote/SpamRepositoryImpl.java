/*
 * Keeps the spam-blocking data of a ctn in step between PreferencesApi and the LocalDataStore
 * cache. Most reads build a lazy cached stream and a network stream whose doOnNext writes results
 * back, then pick one using a TTL key checked through dao.isCacheValid; cache writes stamp that
 * key through AppSettings.setCacheTtl. Allow- and deny-list mutations send the request first and
 * change the local row in doOnComplete, so the cache changes only after the stream ends without
 * error. Every network stream passes through AuthErrorTransformer, ServiceTierTransformer and an
 * ActionErrorTransformer tagged with the action.
 */
package com.quavidex.aegis.remote;

import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;
import com.quavidex.aegis.client.mapping.AuthErrorTransformer;
import com.quavidex.aegis.client.mapping.BodyTransformer;
import com.quavidex.aegis.client.mapping.ServiceTierTransformer;
import com.quavidex.aegis.preferences.AppSettings;
import com.quavidex.aegis.data.db.room.contacts.LocalDataStore;
import com.quavidex.aegis.data.db.room.entity.AllowListEntity;
import com.quavidex.aegis.data.db.room.entity.DenyListEntity;
import com.quavidex.aegis.data.db.room.entity.RoomSpamBlockingDTO;
import com.quavidex.aegis.data.db.room.entity.RoomSpamCategoryDTO;
import com.quavidex.aegis.exception.ActionErrorTransformer;
import com.quavidex.aegis.util.Constants;
import com.quavidex.api.aegis.data.api.PreferencesApi;
import com.quavidex.api.aegis.data.dto.PhoneNumberDTO;
import com.quavidex.api.aegis.data.dto.PhoneNumberRule;
import com.quavidex.api.aegis.data.dto.SpamBlockingDTO;
import com.quavidex.api.aegis.data.dto.SpamCategoryDTO;
import com.quavidex.api.data.LibApiConstants;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;

import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

public class SpamRepositoryImpl implements SpamRepository {
    private final LocalDataStore dao;
    private final AppSettings timestamps;
    private final PreferencesApi api;

    public SpamRepositoryImpl(final PreferencesApi api, final LocalDataStore dao, final AppSettings timestamps) {
        this.api = api;
        this.dao = dao;
        this.timestamps = timestamps;
    }

    @Override
    public Observable<SpamBlockingDTO> getSpamBlockingConfig(@retrofit2.http.Path("ctn") final String ctn) {
        // Runs at subscription, so whether a config row exists is checked each time the returned
        // stream is subscribed.
        final Observable<Boolean> isCachedSingle = Observable.fromCallable(dao::hasSpamBlocking);
        final Observable<SpamBlockingDTO> cached = Observable.fromCallable(dao::getSpamBlocking);
        final Observable<SpamBlockingDTO> fresh = api.getDispositionCategoryConfig(ctn)
                .compose(new AuthErrorTransformer<>(timestamps))
                .compose(new ServiceTierTransformer<>(timestamps))
                .compose(new BodyTransformer<>())
                .doOnNext(this::cacheSpamBlockingConfig);

        // Both the row check and, inside chooseSpamBlockingConfig, the TTL check happen at
        // subscription, unlike getAllowList, whose TTL is checked when the method is called.
        return isCachedSingle.flatMap(isCached -> chooseSpamBlockingConfig(fresh, cached, isCached))
                .compose(new ActionErrorTransformer<>(LibApiConstants.HTTP_ACTIONS.GET_SPAM_BLOCKING_CONFIG));
    }

    private void cacheSpamBlockingConfig(final SpamBlockingDTO spamBlockingConfig) {
        // Always written with id 1, so every config goes to the same row id.
        dao.updateSpamBlocking(new RoomSpamBlockingDTO(1, spamBlockingConfig));
        timestamps.setCacheTtl(Constants.TTLCache.SPAM_BLOCKING_CONFIG.getKey(), System.currentTimeMillis());
    }

    /**
     * With a stored row and a valid SPAM_BLOCKING_CONFIG TTL, subscribers get the cached config
     * first and then the network one, so they see two emissions. Otherwise only the network config
     * is emitted. A network error reaches the subscriber in both cases, since no error fallback is
     * attached.
     */
    private ObservableSource<SpamBlockingDTO> chooseSpamBlockingConfig(final Observable<SpamBlockingDTO> fresh, final Observable<SpamBlockingDTO> cached, final Boolean isCached) {
        final Observable<SpamBlockingDTO> response;
        final boolean isDataFresh = dao.isCacheValid(Constants.TTLCache.SPAM_BLOCKING_CONFIG.getKey());
        if (isCached && isDataFresh) {
            response = fresh.startWith(cached);
        } else {
            response = fresh;
        }
        return response;
    }

    @Override
    public Observable<List<SpamCategoryDTO>> getDefaultSpamCategorySettings(@retrofit2.http.Path("ctn") final String ctn) {
        final Observable<List<SpamCategoryDTO>> cached = Observable.fromCallable(dao::getSpamCategories);
        final Observable<List<SpamCategoryDTO>> fresh = api.getDefaultDispositionCategorySettings(ctn)
                .compose(new AuthErrorTransformer<>(timestamps))
                .compose(new ServiceTierTransformer<>(timestamps))
                .compose(new BodyTransformer<>())
                .doOnNext(this::cacheSpamCategories);

        // The TTL is checked when this method runs. If it is stale, the list is fetched and
        // cached, and any error falls back to the stored categories. If it is valid, only the
        // stored rows are read.
        final Observable<List<SpamCategoryDTO>> result = !dao.isCacheValid(Constants.TTLCache.SPAM_CATEGORIES_CACHE.getKey())
                ? fresh.onErrorResumeWith(cached)
                : cached;

        // Filtering comes after caching, so the table keeps every category the server sent and the
        // filter runs again on each read.
        return result
                .map(this::filterSpamCategories)
                .compose(new ActionErrorTransformer<>(LibApiConstants.HTTP_ACTIONS.GET_DEFAULT_SPAM_CATEGORY_SETTINGS));
    }

    private void cacheSpamCategories(final List<SpamCategoryDTO> spamCategories) {
        for (final SpamCategoryDTO category : spamCategories) {
            // Each category is written under the string form of its enum; this loop deletes
            // nothing, so a category the server stops sending keeps its old row.
            dao.updateSpamCategory(new RoomSpamCategoryDTO(category.getSpamCategory().toString(), category));
        }
        timestamps.setCacheTtl(Constants.TTLCache.SPAM_CATEGORIES_CACHE.getKey(), System.currentTimeMillis());
    }

    /**
     * Drops an item whose enum is UNKNOWN, whose display text is null or empty, or whose text
     * equals "Unknown numbers" exactly, case-sensitively. Example: display values "Fraud", "" and
     * "Unknown numbers" with known enums keep only "Fraud".
     */
    private List<SpamCategoryDTO> filterSpamCategories(final List<SpamCategoryDTO> response) {
        return response.stream().filter(category ->
                        category.getSpamCategory() != SpamCategoryDTO.SpamCategory.UNKNOWN
                                && !com.google.common.base.Strings.isNullOrEmpty(category.getCategoryDisplay())
                                && !category.getCategoryDisplay().equals("Unknown numbers"))
                .collect(Collectors.toList());
    }

    @Override
    public Observable<List<PhoneNumberRule>> getAllowList(@retrofit2.http.Path("ctn") final String ctn) {
        final Observable<List<PhoneNumberRule>> cached = Observable.fromCallable(dao::getAllowNumbers);
        final Observable<List<PhoneNumberRule>> fresh = api.getWhiteList(ctn)
                .compose(new AuthErrorTransformer<>(timestamps))
                .compose(new ServiceTierTransformer<>(timestamps))
                .compose(new BodyTransformer<>())
                .doOnNext(this::cacheAllowList);

        final Observable<List<PhoneNumberRule>> response;
        // Decided when the method is called: a stale ALLOWLIST TTL fetches and caches, falling
        // back to stored rows on error, and a valid TTL reads only the table.
        if (!dao.isCacheValid(Constants.TTLCache.ALLOWLIST.getKey())) {
            response = fresh.onErrorResumeWith(cached);
        } else {
            response = cached;
        }
        return response.compose(new ActionErrorTransformer<>(LibApiConstants.HTTP_ACTIONS.GET_ALLOW_LIST));
    }

    private void cacheAllowList(final List<PhoneNumberRule> allowList) {
        for (final PhoneNumberRule phoneNumberRule : allowList) {
            // Rows are written by source phone with no prior clear, whereas cacheDenyList replaces
            // the whole set.
            dao.updateAllowNumber(new AllowListEntity(phoneNumberRule.getSourcePhone(), phoneNumberRule));
        }
        timestamps.setCacheTtl(Constants.TTLCache.ALLOWLIST.getKey(), System.currentTimeMillis());
    }

    @Override
    public Observable<retrofit2.Response<Void>> postAllowListItem(@retrofit2.http.Path("ctn") final String ctn, @retrofit2.http.Body final PhoneNumberRule phoneNumber) {
        // The local row is written only in doOnComplete, after the request stream ends without
        // error. That write also stamps ALLOWLIST, so a getAllowList within the TTL then reads the
        // table.
        return api.addWhiteList(ctn, phoneNumber)
                .compose(new AuthErrorTransformer<>(timestamps))
                .compose(new ServiceTierTransformer<>(timestamps))
                .compose(new ActionErrorTransformer<>(LibApiConstants.HTTP_ACTIONS.POST_ALLOW_LIST_ITEM))
                .doOnComplete(() -> cacheAllowListItem(phoneNumber));
    }

    private void cacheAllowListItem(final PhoneNumberRule phoneNumberRule) {
        // The TTL is stamped before the row is written, so a failing write still leaves ALLOWLIST
        // freshly stamped.
        timestamps.setCacheTtl(Constants.TTLCache.ALLOWLIST.getKey(), System.currentTimeMillis());
        dao.updateAllowNumber(new AllowListEntity(phoneNumberRule.getSourcePhone(), phoneNumberRule));
    }

    @Override
    public Observable<retrofit2.Response<Void>> deleteAllowListItem(@retrofit2.http.Path("ctn") final String ctn, @retrofit2.http.Body final PhoneNumberRule deletePhoneNumber) {
        // Mirrors postAllowListItem: the row with this source phone is deleted, and ALLOWLIST
        // stamped, only after completion.
        return api.deleteWhiteList(ctn, deletePhoneNumber)
                .compose(new AuthErrorTransformer<>(timestamps))
                .compose(new ServiceTierTransformer<>(timestamps))
                .compose(new ActionErrorTransformer<>(LibApiConstants.HTTP_ACTIONS.DELETE_ALLOW_LIST_ITEM))
                .doOnComplete(() -> removeAllowListItem(deletePhoneNumber));
    }

    private void removeAllowListItem(final PhoneNumberRule phoneNumberRule) {
        timestamps.setCacheTtl(Constants.TTLCache.ALLOWLIST.getKey(), System.currentTimeMillis());
        dao.deleteAllowNumber(new AllowListEntity(phoneNumberRule.getSourcePhone(), phoneNumberRule));
    }

    @Override
    public Observable<Set<PhoneNumberDTO>> getDenyList(@retrofit2.http.Path("ctn") final String ctn) {
        return getDenyListCached(ctn, false);
    }

    @Override
    public Observable<Integer> getDenyListCount() {
        // Comes from LocalDataStore alone, so the count reflects the local table, not the server.
        return dao.observeDenyListSize();
    }

    @Override
    public Observable<Set<PhoneNumberDTO>> getDenyListCached(@retrofit2.http.Path("ctn") final String ctn, final boolean refresh) {
        // Cached data is used only when the DENYLIST TTL is valid and refresh is false; for
        // example, a valid TTL with refresh true still goes to the network.
        return fetchDenyList(ctn, dao.isCacheValid(Constants.TTLCache.DENYLIST.getKey()) && !refresh);
    }

    @Override
    public Observable<Set<PhoneNumberDTO>> refreshDenyList(@retrofit2.http.Path("ctn") final String ctn) {
        // Passing false means the network is always tried, with stored rows used only if it fails.
        return fetchDenyList(ctn, false);
    }

    /**
     * A true flag reads only the table. A false flag fetches, replaces the stored set through
     * cacheDenyList, and falls back to stored rows on error.
     */
    private Observable<Set<PhoneNumberDTO>> fetchDenyList(String ctn, boolean isCacheValid) {
        final Observable<Set<PhoneNumberDTO>> cached = Observable.fromCallable(dao::getDenyListNumbers);
        final Observable<Set<PhoneNumberDTO>> fresh = api.getBlackList(ctn)
                .compose(new AuthErrorTransformer<>(timestamps))
                .compose(new ServiceTierTransformer<>(timestamps))
                .compose(new BodyTransformer<>())
                .doOnNext(this::cacheDenyList);

        final Observable<Set<PhoneNumberDTO>> response;
        if (isCacheValid) {
            response = cached;

        } else {
            response = fresh.onErrorResumeWith(cached);
        }
        return response.compose(new ActionErrorTransformer<>(LibApiConstants.HTTP_ACTIONS.GET_DENY_LIST));
    }

    private void cacheDenyList(final Set<PhoneNumberDTO> denyList) {
        // Guava's Iterables.transform gives a lazy view, so each DenyListEntity, keyed by phone,
        // is built as replaceDenyList iterates.
        Iterable<DenyListEntity> tmpList = Iterables.transform(
                denyList,
                input -> new DenyListEntity(input.getPhone(), input));

        // The whole set goes to replaceDenyList in one call, and DENYLIST is stamped only after it
        // returns.
        dao.replaceDenyList(tmpList);
        timestamps.setCacheTtl(Constants.TTLCache.DENYLIST.getKey(), System.currentTimeMillis());
    }

    @Override
    public Observable<retrofit2.Response<Void>> postDenyListItem(@retrofit2.http.Path("ctn") final String ctn, @retrofit2.http.Body final PhoneNumberDTO addToDenyList) {
        // An entry with no phone is keyed by its private hash instead. Example: phone null and
        // hash h gives key h. deleteDenyListItem derives the same key.
        final String phoneOrHash = addToDenyList.getPhone() != null ? addToDenyList.getPhone() : addToDenyList.getPrivateHash();

        // On completion, cacheDeleteDenyListItem stamps DENYLIST and writes the entry under
        // phoneOrHash through updateDenyNumber.
        return api.addBlackList(ctn, addToDenyList)
                .compose(new AuthErrorTransformer<>(timestamps))
                .compose(new ServiceTierTransformer<>(timestamps))
                .compose(new ActionErrorTransformer<>(LibApiConstants.HTTP_ACTIONS.POST_DENY_LIST_ITEM))
                .doOnComplete(() -> cacheDeleteDenyListItem(phoneOrHash, addToDenyList));
    }

    @Override
    public Observable<retrofit2.Response<Void>> postDenyListItemForPrivateCaller(final String ctn, final PhoneNumberDTO addToDenyList, final String privateCallerHash) {
        // Delegates to postDenyListItem, so the deny-list row is written first; the hash is then
        // added to the blocked private callers once the whole stream completes.
        return postDenyListItem(ctn, addToDenyList)
                .compose(new AuthErrorTransformer<>(timestamps))
                .compose(new ServiceTierTransformer<>(timestamps))
                .doOnComplete(() -> cachePrivateCaller(privateCallerHash));
    }

    private void cacheDeleteDenyListItem(String phoneOrHash, PhoneNumberDTO addToDenyList) {
        timestamps.setCacheTtl(Constants.TTLCache.DENYLIST.getKey(), System.currentTimeMillis());
        dao.updateDenyNumber(
                new DenyListEntity(
                        phoneOrHash,
                        addToDenyList));
    }

    /**
     * Stamps BLOCKED_PRIVATE_CALLERS, the key getBlockedPrivateCallers checks before reading the
     * table.
     */
    private void cachePrivateCaller(String privateCallerHash) {
        timestamps.setCacheTtl(Constants.TTLCache.BLOCKED_PRIVATE_CALLERS.getKey(), System.currentTimeMillis());
        dao.updateBlockedNumber(privateCallerHash);
    }

    private void deletePrivateCaller(String privateCallerHash) {
        timestamps.setCacheTtl(Constants.TTLCache.BLOCKED_PRIVATE_CALLERS.getKey(), System.currentTimeMillis());
        dao.deleteBlockedNumber(privateCallerHash);
    }

    @Override
    public Observable<retrofit2.Response<Void>> deleteDenyListItem(@retrofit2.http.Path("ctn") final String ctn, @retrofit2.http.Body final PhoneNumberDTO numberToDelete) {
        // Same phone-or-hash key as postDenyListItem, so the delete targets the row that post
        // wrote.
        final String phoneOrHash = numberToDelete.getPhone() != null ? numberToDelete.getPhone() : numberToDelete.getPrivateHash();

        return api.deleteBlackList(ctn, numberToDelete)
                .compose(new AuthErrorTransformer<>(timestamps))
                .compose(new ServiceTierTransformer<>(timestamps))
                .compose(new ActionErrorTransformer<>(LibApiConstants.HTTP_ACTIONS.DELETE_DENY_LIST_ITEM))
                .doOnComplete(() -> removeDenyListItem(phoneOrHash, numberToDelete));
    }

    @Override
    public Observable<retrofit2.Response<Void>> deleteDenyListItemForPrivateCaller(final String ctn, final PhoneNumberDTO addToDenyList, final String privateCallerHash) {
        // The hash leaves the blocked callers only after the deny-list delete completes and its
        // row is removed.
        return deleteDenyListItem(ctn, addToDenyList)
                .doOnComplete(() -> deletePrivateCaller(privateCallerHash));
    }

    private void removeDenyListItem(final String phoneOrHash, final PhoneNumberDTO numberToDelete) {
        timestamps.setCacheTtl(Constants.TTLCache.DENYLIST.getKey(), System.currentTimeMillis());
        dao.deleteDenyNumber(new DenyListEntity(phoneOrHash, numberToDelete));
    }

    @Override
    public Observable<List<String>> getBlockedPrivateCallers() {
        // There is no network read here. With a valid BLOCKED_PRIVATE_CALLERS TTL, the stored
        // hashes are returned. Otherwise the table is cleared, the TTL stamped anew, and an empty
        // list emitted. Example: expired TTL and three stored hashes give an empty list and delete
        // those three rows.
        final Observable<List<String>> cached = Observable.fromCallable(dao::getBlockedNumbers);
        final Observable<List<String>> result;
        if (dao.isCacheValid(Constants.TTLCache.BLOCKED_PRIVATE_CALLERS.getKey())) {
            result = cached;
        } else {
            // The clearing runs at subscription; fromCallable ignores the Completable that
            // clearPrivateCallers returns.
            final Completable cacheCompletable = Completable.fromCallable(() -> {
                clearPrivateCallers();
                return Completable.complete();
            });
            result = cacheCompletable.andThen(Observable.just(Lists.newArrayList()));

        }
        return result;
    }

    private Completable clearPrivateCallers() {
        timestamps.setCacheTtl(Constants.TTLCache.BLOCKED_PRIVATE_CALLERS.getKey(), System.currentTimeMillis());
        dao.clearBlockedNumbers();
        return Completable.complete();
    }

    @Override
    public Observable<retrofit2.Response<Void>> putSpamBlockingConfig(@retrofit2.http.Path("ctn") final String ctn, @retrofit2.http.Body final SpamBlockingDTO putSpamBlockingConfig) {
        // The cached config row is removed at subscription, before the update stream is
        // subscribed, so it is gone even if the update fails. The SPAM_BLOCKING_CONFIG stamp is
        // left unchanged.
        final Completable cacheCompletable = Completable.fromCallable(() -> {
            clearSpamBlockingCache();
            return Completable.complete();
        });

        // Like the other mutations, the request Response is passed through unwrapped, with no
        // BodyTransformer.
        return cacheCompletable.andThen(api.updateDispositionCategoryConfig(ctn, putSpamBlockingConfig)
                .compose(new AuthErrorTransformer<>(timestamps))
                .compose(new ServiceTierTransformer<>(timestamps))
                .compose(new ActionErrorTransformer<>(LibApiConstants.HTTP_ACTIONS.PUT_SPAM_BLOCKING_CONFIG)));
    }

    private Completable clearSpamBlockingCache() {
        dao.clearSpamBlocking();
        return Completable.complete();
    }
}
