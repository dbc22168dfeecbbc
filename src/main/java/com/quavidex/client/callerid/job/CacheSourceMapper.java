/*
 * RxJava Function that takes a downloaded ResponseBody and has CacheManagerImpl.writeFileAndReturn
 * write it for the captured source type. It then emits that source type and ignores the helper's
 * result, so later steps learn which source finished.
 */
package com.quavidex.client.callerid.job;

import io.reactivex.rxjava3.functions.Function;

import okhttp3.ResponseBody;

public final class CacheSourceMapper implements Function<ResponseBody, CacheManager.CacheSourceType> {
    public final CacheManagerImpl job;
    public final CacheManager.CacheSourceType sourceType;

    public CacheSourceMapper(CacheManagerImpl job, CacheManager.CacheSourceType sourceType) {
        this.job = job;
        this.sourceType = sourceType;
    }

    @Override
    public final CacheManager.CacheSourceType apply(ResponseBody responseBody) {
        CacheManagerImpl.writeFileAndReturn(this.job, this.sourceType, responseBody);
        return this.sourceType;
    }
}
