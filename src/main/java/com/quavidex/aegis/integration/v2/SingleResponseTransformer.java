package com.quavidex.aegis.integration.v2;

import android.os.Parcelable;

import com.quavidex.axolotl.callprotect.data.RemoteHiyaApiException;
import com.quavidex.axolotl.callprotect.data.SingleResponse;

import e.b.p.b.a0;
import e.b.p.b.b0;
import e.b.p.b.w;
import e.b.p.d.i_2;

/**
 * Adapts a stream of parcelables into SingleResponse values: success carries the item and its
 * class, and any error becomes a response with null item and type wrapping a
 * RemoteHiyaApiException.
 */
public class SingleResponseTransformer<Upstream extends Parcelable> implements b0<Upstream, SingleResponse<Upstream>> {

    /**
     * Class of the wrapped parcelable, handed to each successful response.
     */
    private Class<Upstream> responseType;

    public SingleResponseTransformer(Class<Upstream> responseType){
        this.responseType = responseType;
    }

    @Override
    public a0<SingleResponse<Upstream>> a(w<Upstream> upstream) {
        return upstream.s(new i_2<Upstream, SingleResponse<Upstream>>() {
            @Override
            public SingleResponse<Upstream> apply(Upstream upstream) {
                return new SingleResponse<>(upstream, responseType, null);
            }
        }).v(new i_2<Throwable, SingleResponse<Upstream>>() {
            @Override
            public SingleResponse<Upstream> apply(Throwable throwable) {
                return new SingleResponse<>(null, null, new RemoteHiyaApiException(throwable));
            }
        });
    }
}
