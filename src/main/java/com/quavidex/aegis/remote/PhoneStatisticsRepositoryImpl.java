/*
 * Fetches per-number reports and spam statistics from PhoneReportApi. Both paths run the api
 * stream through AuthErrorTransformer, ServiceTierTransformer and BodyTransformer with the shared
 * AppSettings. Only getPhoneStatistics uses the cache: it stores one PhoneStatisticsEntity per
 * phone together with its fetch time, and asks LocalDataStore at each subscription whether that
 * phone's row is still fresh.
 */
package com.quavidex.aegis.remote;

import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.quavidex.aegis.client.mapping.AuthErrorTransformer;
import com.quavidex.aegis.client.mapping.BodyTransformer;
import com.quavidex.aegis.client.mapping.ServiceTierTransformer;
import com.quavidex.aegis.preferences.AppSettings;
import com.quavidex.aegis.data.db.room.contacts.LocalDataStore;
import com.quavidex.aegis.data.db.room.entity.PhoneStatisticsEntity;
import com.quavidex.aegis.exception.ActionErrorTransformer;
import com.quavidex.api.aegis.data.api.PhoneReportApi;
import com.quavidex.api.aegis.data.dto.SpamReportDTO;
import com.quavidex.api.data.LibApiConstants;
import com.quavidex.api.data.performance.report.ReportList;

import io.reactivex.rxjava3.core.Observable;

public class PhoneStatisticsRepositoryImpl implements PhoneStatisticsRepository {
    private PhoneReportApi api;
    private AppSettings timestamps;
    private LocalDataStore dao;

    public PhoneStatisticsRepositoryImpl(final PhoneReportApi api,
                                         final LocalDataStore dao,
                                         final AppSettings timestamps) {
        this.api = api;
        this.dao = dao;
        this.timestamps = timestamps;
    }

    @Override
    public Observable<ReportList> getPhoneInfo(final String ctn,
                                      final String phoneInQuestion,
                                      final boolean isUserInitiated) {
        // Guava throws IllegalArgumentException for a null or empty ctn at call time, not at
        // subscription; phoneInQuestion is not checked.
        Preconditions.checkArgument(!Strings.isNullOrEmpty(ctn));
        // Neither cached nor wrapped in ActionErrorTransformer, unlike getPhoneStatistics.
        return api.getReports(ctn, phoneInQuestion, isUserInitiated)
                .compose(new AuthErrorTransformer<>(timestamps))
                .compose(new ServiceTierTransformer<>(timestamps))
                .compose(new BodyTransformer<>());
    }


    @Override
    public Observable<SpamReportDTO> getPhoneStatistics(@retrofit2.http.Query("phone") String phone) {
        // Same call-time check as getPhoneInfo, here on phone.
        Preconditions.checkArgument(!Strings.isNullOrEmpty(phone));
        final Observable<Boolean> isCachedSingle = Observable.fromCallable(() -> isPhoneCached(phone));
        // If the dao yields null for this phone, RxJava's fromCallable signals a
        // NullPointerException instead of emitting.
        final Observable<SpamReportDTO> cached = Observable.fromCallable(() -> getCachedPhoneStatistics(phone));
        final Observable<SpamReportDTO> fresh = api.getStatistics(phone)
                                    .compose(new AuthErrorTransformer<>(timestamps))
                                    .compose(new ServiceTierTransformer<>(timestamps))
                                    .compose(new BodyTransformer<>())
                                    .doOnNext(spamReportDTO -> cachePhoneStatistics(phone, spamReportDTO));

        // The freshness check runs once per subscription. When it returns false, the request is
        // sent and its result is stored through doOnNext. When it returns true, the stored row is
        // read and no request is made. The chosen stream then gets the GET_PHONE_STATISTICS_ITEM
        // ActionErrorTransformer.
        return isCachedSingle.flatMap(isCached -> !isCached
                ? fresh
                : cached)
                .compose(new ActionErrorTransformer<>(LibApiConstants.HTTP_ACTIONS.GET_PHONE_STATISTICS_ITEM));
    }

    private Boolean isPhoneCached(final String phone) {
        return dao.isPhoneStatisticsFresh(phone);
    }

    private SpamReportDTO getCachedPhoneStatistics(final String phone) {
        return dao.getPhoneStatistics(phone);
    }

    private void cachePhoneStatistics(final String phone, final SpamReportDTO spamReportDTO) {
        // Stores the current time with the row; judging freshness from it is left to
        // LocalDataStore.
        dao.updatePhoneStatistics(new PhoneStatisticsEntity(phone, System.currentTimeMillis(), spamReportDTO));
    }

}
