/*
 * Wraps a Single's value in a SingleResponse so that a failure turns into data instead of an error
 * signal. A success carries the value and the class given at construction, with a null error. A
 * failure carries null data and type plus a RemoteHiyaApiException that wraps the cause. The
 * resulting Single therefore only ever succeeds.
 */
package com.quavidex.aegis.integration.v2;

import android.os.Parcelable;

import com.quavidex.axolotl.data.RemoteHiyaApiException;
import com.quavidex.axolotl.data.SingleResponse;

import io.reactivex.rxjava3.core.SingleSource;
import io.reactivex.rxjava3.core.SingleTransformer;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.functions.Function;

public class SingleResponseTransformer<Upstream extends Parcelable> implements SingleTransformer<Upstream, SingleResponse<Upstream>> {

    /**
     * Class of the wrapped parcelable, handed to each successful response.
     */
    private Class<Upstream> responseType;

    /**
     * The class is stored as given, without a null check, and is passed to every successful
     * response.
     */
    public SingleResponseTransformer(Class<Upstream> responseType){
        this.responseType = responseType;
    }

    @Override
    public SingleSource<SingleResponse<Upstream>> apply(Single<Upstream> upstream) {
        // onErrorReturn is placed after map, so it catches failures from upstream and from map
        // alike.
        return upstream.map(new Function<Upstream, SingleResponse<Upstream>>() {
            @Override
            public SingleResponse<Upstream> apply(Upstream upstream) {
                return new SingleResponse<>(upstream, responseType, null);
            }
        }).onErrorReturn(new Function<Throwable, SingleResponse<Upstream>>() {
            @Override
            public SingleResponse<Upstream> apply(Throwable throwable) {
                // The original throwable is kept as the cause, so callers can still inspect what
                // failed.
                return new SingleResponse<>(null, null, new RemoteHiyaApiException(throwable));
            }
        });
    }
}
