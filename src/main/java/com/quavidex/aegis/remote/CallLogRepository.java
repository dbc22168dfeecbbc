/*
 * Serves caller-id lookups, account deletion and the call log list from a CallerIdApi. Every
 * network stream runs through AuthErrorTransformer and ServiceTierTransformer, both given the
 * shared AppSettings, and then through an ActionErrorTransformer tagged with the action name.
 * BodyTransformer is added only where callers receive a payload rather than a Response. Only the
 * call log is cached: rows live in LocalDataStore, cacheCallLogs stamps the CALL_LOG key through
 * AppSettings after writing them, and getServiceTiers asks LocalDataStore whether that key is
 * still valid to choose between the table and the network.
 */
package com.quavidex.aegis.remote;

import com.google.common.collect.Lists;
import com.quavidex.aegis.client.mapping.AuthErrorTransformer;
import com.quavidex.aegis.client.mapping.BodyTransformer;
import com.quavidex.aegis.client.mapping.ServiceTierTransformer;
import com.quavidex.aegis.preferences.AppSettings;
import com.quavidex.aegis.data.db.room.contacts.LocalDataStore;
import com.quavidex.aegis.data.db.room.entity.CallLogEntity;
import com.quavidex.aegis.exception.ActionErrorTransformer;
import com.quavidex.aegis.util.Constants;
import com.quavidex.api.aegis.data.api.CallerIdApi;
import com.quavidex.api.aegis.data.dto.IdentityEventDTO;
import com.quavidex.api.aegis.data.dto.IdentityLookupDTO;
import com.quavidex.api.data.LibApiConstants;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Observable;

import java.util.List;

import retrofit2.Response;

public class CallLogRepository implements PhoneInfoApi
{
    private final LocalDataStore callLogDao;
    private final AppSettings timestamps;
    private final CallerIdApi api;

    public CallLogRepository(final CallerIdApi api, final LocalDataStore callLogDao, final AppSettings timestamps) {
        this.api = api;
        this.callLogDao = callLogDao;
        this.timestamps = timestamps;
    }

    /**
     * Never touches LocalDataStore; the result comes only from getCallerId and the transformers.
     */
    @Override
    public Observable<IdentityLookupDTO> getPhoneInfo(@retrofit2.http.Path("ctn") final String ctn, @retrofit2.http.Query("phoneInQuestion") final String phoneInQuestion) {
        return api.getCallerId(ctn, phoneInQuestion)
                .compose(new AuthErrorTransformer<>(timestamps))
                .compose(new ServiceTierTransformer<>(timestamps))
                .compose(new BodyTransformer<>())
                .compose(new ActionErrorTransformer<>(LibApiConstants.HTTP_ACTIONS.GET_CALLER_ID));
    }

    /**
     * Clears the local call log rows on subscription, before the deleteCallLog stream is
     * subscribed, so the rows are gone even if the request then fails. Only the rows are cleared;
     * the CALL_LOG timestamp is left as it was.
     */
    @Override
    public Observable<Response<Void>> deleteAccount(@retrofit2.http.Path("ctn") final String ctn) {
        // Completable.fromCallable ignores the callable's return value, so clearCache does its
        // work when called and the Completable it returns carries no effect.
        return Completable.fromCallable(this::clearCache)
                .andThen(api.deleteCallLog(ctn)
                        .compose(new AuthErrorTransformer<>(timestamps))
                        .compose(new ServiceTierTransformer<>(timestamps))
                        .compose(new ActionErrorTransformer<>(LibApiConstants.HTTP_ACTIONS.DELETE_CALL_LOGS))
                );
    }

    /**
     * The refreshCachedData flag forces the network path even while the CALL_LOG entry is valid.
     */
    @Override
    public Observable<List<IdentityEventDTO>> getServiceTiers(@retrofit2.http.Path("ctn") final String ctn, final boolean refreshCachedData) {
        // fromCallable defers the table read until subscription.
        final Observable<List<IdentityEventDTO>> cachedTiers = Observable.fromCallable(this::loadCachedCallLogs);
        // doOnNext stores each list before passing it downstream, so a subscriber receives exactly
        // the data that was just cached.
        final Observable<List<IdentityEventDTO>> freshTiers = api.getCallLog(ctn)
                .compose(new AuthErrorTransformer<>(timestamps))
                .compose(new ServiceTierTransformer<>(timestamps))
                .compose(new BodyTransformer<>())
                .doOnNext(this::cacheCallLogs);
        // The source is chosen when this method runs, not at subscription. With refreshCachedData
        // false and a valid CALL_LOG entry, the stored rows are returned; otherwise the network
        // list is fetched and replaces the table. Example: valid entry with refreshCachedData true
        // leads to the network.
        return (!callLogDao.isCacheValid(Constants.TTLCache.CALL_LOG.getKey()) || refreshCachedData
                ? freshTiers.onErrorResumeNext(Observable::error)
                : cachedTiers).compose(new ActionErrorTransformer<>(LibApiConstants.HTTP_ACTIONS.GET_CALL_LOGS));
    }

    private Completable clearCache() {
        callLogDao.clearCallLogs();
        return Completable.complete();
    }

    /**
     * Rebuilds DTOs in the order getCallLogs returns the cached entities.
     */
    private List<IdentityEventDTO> loadCachedCallLogs() {
        List<IdentityEventDTO> callLogs = Lists.newArrayList();
        for (final CallLogEntity entity : callLogDao.getCallLogs()) {
            callLogs.add(entity.getCallLogItemDTO());
        }

        return callLogs;
    }

    /**
     * Rows are keyed by list position 0..n-1, not by content. Existing rows are cleared first, so
     * no row whose id is at or above the new list size remains. For example, 5 cached and 3 fresh
     * entries leave ids 0 to 2 only.
     */
    private void cacheCallLogs(List<IdentityEventDTO> callLogItems) {
        callLogDao.clearCallLogs();
        for (int i = 0; i < callLogItems.size(); i++) {
            callLogDao.updateCallLog(new CallLogEntity(i, callLogItems.get(i)));
        }
        // Stamped only after every row is written, so a failing updateCallLog leaves the previous
        // time in place.
        timestamps.setCacheTtl(Constants.TTLCache.CALL_LOG.getKey(), System.currentTimeMillis());
    }
}
