package com.quavidex.aegis.integration.v1;

import android.os.Parcelable;

import com.quavidex.axolotl.data.RemoteHiyaApiException;
import com.quavidex.axolotl.data.SingleResponse;

import e.b.p.b.a0;
import e.b.p.b.b0;
import e.b.p.b.w;
import e.b.p.d.i_2;

/**
 * Turns a stream into a SingleResponse that carries either the value or the error, never both.
 */
@Deprecated
public class SingleResponseTransformer<Upstream extends Parcelable> implements b0<Upstream, SingleResponse<Upstream>> {
  private Class<Upstream> type;

  public SingleResponseTransformer(Class<Upstream> upstreamType) {
    this.type = upstreamType;
  }

  @Override
  public a0<SingleResponse<Upstream>> a(w<Upstream> observable) {
    return observable.s(new i_2<Upstream, SingleResponse<Upstream>>() {
      @Override
      public SingleResponse<Upstream> apply(Upstream upstream) {
        // On success the value goes in with its class and a null error.
        return new SingleResponse<Upstream>(upstream, type, null);
      }
    }).v(new i_2<Throwable, SingleResponse<Upstream>>() {
      @Override
      public SingleResponse<Upstream> apply(Throwable throwable) {
        // On failure the value and type are null and the Throwable is wrapped in
        // RemoteHiyaApiException.
        return new SingleResponse<>(null, null, new RemoteHiyaApiException(throwable));
      }
    });
  }
}
