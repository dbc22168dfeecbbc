package com.quavidex.aegis.remote;

import com.google.common.collect.r;
import com.google.common.collect.u;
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

import e.b.p.b.b_2;
import e.b.p.b.p;
import e.b.p.b.s;

import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

/**
 * Settings and allow/deny lists come from PreferencesApi, with local copies in LocalDataStore.
 * Each cache's age is stamped in AppSettings under its own Constants.TTLCache key.
 */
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
    public p<SpamBlockingDTO> getSpamBlockingConfig(@retrofit2.z.s("ctn") final String ctn) {
        // First checks whether a config row exists at all; chooseSpamBlockingConfig then picks the
        // source.
        final p<Boolean> isCachedSingle = p.T(dao::hasSpamBlocking);
        final p<SpamBlockingDTO> cached = p.T(dao::getSpamBlocking);
        final p<SpamBlockingDTO> fresh = api.getDispositionCategoryConfig(ctn)
                .i(new AuthErrorTransformer<>(timestamps))
                .i(new ServiceTierTransformer<>(timestamps))
                .i(new BodyTransformer<>())
                .v(this::cacheSpamBlockingConfig);

        return isCachedSingle.H(isCached -> chooseSpamBlockingConfig(fresh, cached, isCached))
                .i(new ActionErrorTransformer<>(LibApiConstants.HTTP_ACTIONS.GET_SPAM_BLOCKING_CONFIG));
    }

    private void cacheSpamBlockingConfig(final SpamBlockingDTO spamBlockingConfig) {
        // The config is always written under id 1, so only one key is used for it.
        dao.updateSpamBlocking(new RoomSpamBlockingDTO(1, spamBlockingConfig));
        timestamps.setCacheTtl(Constants.TTLCache.SPAM_BLOCKING_CONFIG.getKey(), System.currentTimeMillis());
    }

    /**
     * Only when a row exists and the SPAM_BLOCKING_CONFIG TTL is still valid is cached passed
     * along with fresh. In every other case fresh is used alone.
     */
    private s<SpamBlockingDTO> chooseSpamBlockingConfig(final p<SpamBlockingDTO> fresh, final p<SpamBlockingDTO> cached, final Boolean isCached) {
        final p<SpamBlockingDTO> response;
        final boolean isDataFresh = dao.isCacheValid(Constants.TTLCache.SPAM_BLOCKING_CONFIG.getKey());
        if (isCached && isDataFresh) {
            response = fresh.o0(cached);
        } else {
            response = fresh;
        }
        return response;
    }

    @Override
    public p<List<SpamCategoryDTO>> getDefaultSpamCategorySettings(@retrofit2.z.s("ctn") final String ctn) {
        final p<List<SpamCategoryDTO>> cached = p.T(dao::getSpamCategories);
        final p<List<SpamCategoryDTO>> fresh = api.getDefaultDispositionCategorySettings(ctn)
                .i(new AuthErrorTransformer<>(timestamps))
                .i(new ServiceTierTransformer<>(timestamps))
                .i(new BodyTransformer<>())
                .v(this::cacheSpamCategories);

        // When the SPAM_CATEGORIES_CACHE entry is stale, the request goes to the network with
        // cached supplied as the alternate. When it is valid, only the cache is read.
        final p<List<SpamCategoryDTO>> result = !dao.isCacheValid(Constants.TTLCache.SPAM_CATEGORIES_CACHE.getKey())
                ? fresh.f0(cached)
                : cached;

        // Filtering applies to both the network and the cached path, so stored rows are filtered
        // on every read.
        return result
                .Y(this::filterSpamCategories)
                .i(new ActionErrorTransformer<>(LibApiConstants.HTTP_ACTIONS.GET_DEFAULT_SPAM_CATEGORY_SETTINGS));
    }

    private void cacheSpamCategories(final List<SpamCategoryDTO> spamCategories) {
        for (final SpamCategoryDTO category : spamCategories) {
            // Keyed by the category's string form, giving one key per category value. A null
            // category throws here.
            dao.updateSpamCategory(new RoomSpamCategoryDTO(category.getSpamCategory().toString(), category));
        }
        timestamps.setCacheTtl(Constants.TTLCache.SPAM_CATEGORIES_CACHE.getKey(), System.currentTimeMillis());
    }

    private List<SpamCategoryDTO> filterSpamCategories(final List<SpamCategoryDTO> response) {
        // Keeps entries that are not UNKNOWN, whose display text passes the r.a check, and whose
        // display text is not exactly "Unknown numbers". The r.a check comes first, so equals runs
        // only after it.
        return response.stream().filter(category ->
                        category.getSpamCategory() != SpamCategoryDTO.SpamCategory.UNKNOWN
                                && !com.google.common.base.r.a(category.getCategoryDisplay())
                                && !category.getCategoryDisplay().equals("Unknown numbers"))
                .collect(Collectors.toList());
    }

    @Override
    public p<List<PhoneNumberRule>> getAllowList(@retrofit2.z.s("ctn") final String ctn) {
        final p<List<PhoneNumberRule>> cached = p.T(dao::getAllowNumbers);
        final p<List<PhoneNumberRule>> fresh = api.getWhiteList(ctn)
                .i(new AuthErrorTransformer<>(timestamps))
                .i(new ServiceTierTransformer<>(timestamps))
                .i(new BodyTransformer<>())
                .v(this::cacheAllowList);

        final p<List<PhoneNumberRule>> response;
        // Same rule as the categories: a stale ALLOWLIST entry goes to the network with cached as
        // the alternate.
        if (!dao.isCacheValid(Constants.TTLCache.ALLOWLIST.getKey())) {
            response = fresh.f0(cached);
        } else {
            response = cached;
        }
        return response.i(new ActionErrorTransformer<>(LibApiConstants.HTTP_ACTIONS.GET_ALLOW_LIST));
    }

    private void cacheAllowList(final List<PhoneNumberRule> allowList) {
        for (final PhoneNumberRule phoneNumberRule : allowList) {
            // Keyed by source phone, so two rules with the same source phone share one key.
            dao.updateAllowNumber(new AllowListEntity(phoneNumberRule.getSourcePhone(), phoneNumberRule));
        }
        // Stamped after every row has been written.
        timestamps.setCacheTtl(Constants.TTLCache.ALLOWLIST.getKey(), System.currentTimeMillis());
    }

    @Override
    public p<retrofit2.s<Void>> postAllowListItem(@retrofit2.z.s("ctn") final String ctn, @retrofit2.z.a final PhoneNumberRule phoneNumber) {
        // The local row and the ALLOWLIST stamp are written only through the chained
        // cacheAllowListItem, after the error tagging.
        return api.addWhiteList(ctn, phoneNumber)
                .i(new AuthErrorTransformer<>(timestamps))
                .i(new ServiceTierTransformer<>(timestamps))
                .i(new ActionErrorTransformer<>(LibApiConstants.HTTP_ACTIONS.POST_ALLOW_LIST_ITEM))
                .r(() -> cacheAllowListItem(phoneNumber));
    }

    private void cacheAllowListItem(final PhoneNumberRule phoneNumberRule) {
        timestamps.setCacheTtl(Constants.TTLCache.ALLOWLIST.getKey(), System.currentTimeMillis());
        dao.updateAllowNumber(new AllowListEntity(phoneNumberRule.getSourcePhone(), phoneNumberRule));
    }

    @Override
    public p<retrofit2.s<Void>> deleteAllowListItem(@retrofit2.z.s("ctn") final String ctn, @retrofit2.z.a final PhoneNumberRule deletePhoneNumber) {
        return api.deleteWhiteList(ctn, deletePhoneNumber)
                .i(new AuthErrorTransformer<>(timestamps))
                .i(new ServiceTierTransformer<>(timestamps))
                .i(new ActionErrorTransformer<>(LibApiConstants.HTTP_ACTIONS.DELETE_ALLOW_LIST_ITEM))
                .r(() -> removeAllowListItem(deletePhoneNumber));
    }

    private void removeAllowListItem(final PhoneNumberRule phoneNumberRule) {
        timestamps.setCacheTtl(Constants.TTLCache.ALLOWLIST.getKey(), System.currentTimeMillis());
        dao.addAllowNumber(new AllowListEntity(phoneNumberRule.getSourcePhone(), phoneNumberRule));
    }

    @Override
    public p<Set<PhoneNumberDTO>> getDenyList(@retrofit2.z.s("ctn") final String ctn) {
        // Delegates with refresh set to false, so a valid DENYLIST TTL serves the cache.
        return getDenyListCached(ctn, false);
    }

    @Override
    public p<Integer> getDenyListCount() {
        return dao.observeDenyListSize();
    }

    @Override
    public p<Set<PhoneNumberDTO>> getDenyListCached(@retrofit2.z.s("ctn") final String ctn, final boolean refresh) {
        // The cache is used only when the DENYLIST TTL is valid and refresh is false.
        return fetchDenyList(ctn, dao.isCacheValid(Constants.TTLCache.DENYLIST.getKey()) && !refresh);
    }

    @Override
    public p<Set<PhoneNumberDTO>> refreshDenyList(@retrofit2.z.s("ctn") final String ctn) {
        return fetchDenyList(ctn, true);
    }

    /**
     * When isCacheValid is true, only the cached source is returned. When it is false, fresh is
     * returned with cached as the alternate.
     */
    private p<Set<PhoneNumberDTO>> fetchDenyList(String ctn, boolean isCacheValid) {
        final p<Set<PhoneNumberDTO>> cached = p.T(dao::getDenyListNumbers);
        final p<Set<PhoneNumberDTO>> fresh = api.getBlackList(ctn)
                .i(new AuthErrorTransformer<>(timestamps))
                .i(new ServiceTierTransformer<>(timestamps))
                .i(new BodyTransformer<>())
                .v(this::cacheDenyList);

        final p<Set<PhoneNumberDTO>> response;
        if (isCacheValid) {
            response = cached;

        } else {
            response = fresh.f0(cached);
        }
        return response.i(new ActionErrorTransformer<>(LibApiConstants.HTTP_ACTIONS.GET_DENY_LIST));
    }

    private void cacheDenyList(final Set<PhoneNumberDTO> denyList) {
        // Each entity is keyed by getPhone(). The whole set goes to replaceDenyList in one call,
        // instead of the per-row updates used for the allow list.
        Iterable<DenyListEntity> tmpList = r.j(
                denyList,
                input -> new DenyListEntity(input.getPhone(), input));

        dao.replaceDenyList(tmpList);
        timestamps.setCacheTtl(Constants.TTLCache.DENYLIST.getKey(), System.currentTimeMillis());
    }

    @Override
    public p<retrofit2.s<Void>> postDenyListItem(@retrofit2.z.s("ctn") final String ctn, @retrofit2.z.a final PhoneNumberDTO addToDenyList) {
        // An entry without a phone falls back to its private hash as the local key. If both are
        // null, the key is null.
        final String phoneOrHash = addToDenyList.getPhone() != null ? addToDenyList.getPhone() : addToDenyList.getPrivateHash();

        return api.addBlackList(ctn, addToDenyList)
                .i(new AuthErrorTransformer<>(timestamps))
                .i(new ServiceTierTransformer<>(timestamps))
                .i(new ActionErrorTransformer<>(LibApiConstants.HTTP_ACTIONS.POST_DENY_LIST_ITEM))
                .r(() -> cacheDeleteDenyListItem(phoneOrHash, addToDenyList));
    }

    @Override
    public p<retrofit2.s<Void>> postDenyListItemForPrivateCaller(final String ctn, final PhoneNumberDTO addToDenyList, final String privateCallerHash) {
        // Chains on the full postDenyListItem result, so that method's caching step is already in
        // the chain before cachePrivateCaller is added.
        return postDenyListItem(ctn, addToDenyList)
                .i(new AuthErrorTransformer<>(timestamps))
                .i(new ServiceTierTransformer<>(timestamps))
                .r(() -> cachePrivateCaller(privateCallerHash));
    }

    private void cacheDeleteDenyListItem(String phoneOrHash, PhoneNumberDTO addToDenyList) {
        timestamps.setCacheTtl(Constants.TTLCache.DENYLIST.getKey(), System.currentTimeMillis());
        dao.addDenyNumber(
                new DenyListEntity(
                        phoneOrHash,
                        addToDenyList));
    }

    /**
     * Every private-caller change stamps BLOCKED_PRIVATE_CALLERS before the stored hash is written
     * or deleted.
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
    public p<retrofit2.s<Void>> deleteDenyListItem(@retrofit2.z.s("ctn") final String ctn, @retrofit2.z.a final PhoneNumberDTO numberToDelete) {
        final String phoneOrHash = numberToDelete.getPhone() != null ? numberToDelete.getPhone() : numberToDelete.getPrivateHash();

        return api.deleteBlackList(ctn, numberToDelete)
                .i(new AuthErrorTransformer<>(timestamps))
                .i(new ServiceTierTransformer<>(timestamps))
                .i(new ActionErrorTransformer<>(LibApiConstants.HTTP_ACTIONS.DELETE_DENY_LIST_ITEM))
                .r(() -> removeDenyListItem(phoneOrHash, numberToDelete));
    }

    @Override
    public p<retrofit2.s<Void>> deleteDenyListItemForPrivateCaller(final String ctn, final PhoneNumberDTO addToDenyList, final String privateCallerHash) {
        // deletePrivateCaller is added after the whole deleteDenyListItem chain, including its
        // local update.
        return deleteDenyListItem(ctn, addToDenyList)
                .r(() -> deletePrivateCaller(privateCallerHash));
    }

    private void removeDenyListItem(final String phoneOrHash, final PhoneNumberDTO numberToDelete) {
        timestamps.setCacheTtl(Constants.TTLCache.DENYLIST.getKey(), System.currentTimeMillis());
        dao.updateDenyNumber(new DenyListEntity(phoneOrHash, numberToDelete));
    }

    /**
     * Nothing is fetched from the server here. When the BLOCKED_PRIVATE_CALLERS TTL is valid, the
     * stored hashes are returned.
     */
    @Override
    public p<List<String>> getBlockedPrivateCallers() {
        final p<List<String>> cached = p.T(dao::getBlockedNumbers);
        final p<List<String>> result;
        if (dao.isCacheValid(Constants.TTLCache.BLOCKED_PRIVATE_CALLERS.getKey())) {
            result = cached;
        } else {
            // When the TTL is not valid, the stored hashes are wiped and the TTL is restamped
            // before the value given to p.X is produced.
            final b_2 cacheCompletable = b_2.t(() -> {
                clearPrivateCallers();
                return b_2.h();
            });
            result = cacheCompletable.e(p.X(u.g()));

        }
        return result;
    }

    private b_2 clearPrivateCallers() {
        timestamps.setCacheTtl(Constants.TTLCache.BLOCKED_PRIVATE_CALLERS.getKey(), System.currentTimeMillis());
        dao.clearBlockedNumbers();
        return b_2.h();
    }

    @Override
    public p<retrofit2.s<Void>> putSpamBlockingConfig(@retrofit2.z.s("ctn") final String ctn, @retrofit2.z.a final SpamBlockingDTO putSpamBlockingConfig) {
        // clearSpamBlocking is chained ahead of the server update rather than after it.
        final b_2 cacheCompletable = b_2.t(() -> {
            clearSpamBlockingCache();
            return b_2.h();
        });

        return cacheCompletable.e(api.updateDispositionCategoryConfig(ctn, putSpamBlockingConfig)
                .i(new AuthErrorTransformer<>(timestamps))
                .i(new ServiceTierTransformer<>(timestamps))
                .i(new ActionErrorTransformer<>(LibApiConstants.HTTP_ACTIONS.PUT_SPAM_BLOCKING_CONFIG)));
    }

    private b_2 clearSpamBlockingCache() {
        dao.clearSpamBlocking();
        return b_2.h();
    }
}
