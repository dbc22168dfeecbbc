/*
 * Rx transformer that turns a Single of a Parcelable into a Single of SingleResponse: a value
 * becomes a response holding that value and the class given to the constructor, with a null error.
 */
package com.quavidex.aegis.integration.v1;

import android.os.Parcelable;

import com.quavidex.axolotl.data.RemoteHiyaApiException;
import com.quavidex.axolotl.data.SingleResponse;

import io.reactivex.rxjava3.core.SingleSource;
import io.reactivex.rxjava3.core.SingleTransformer;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.functions.Function;

@Deprecated
public class SingleResponseTransformer<Upstream extends Parcelable> implements SingleTransformer<Upstream, SingleResponse<Upstream>> {
  private Class<Upstream> type;

  public SingleResponseTransformer(Class<Upstream> upstreamType) {
    this.type = upstreamType;
  }

  @Override
  public SingleSource<SingleResponse<Upstream>> apply(Single<Upstream> observable) {
    return observable.map(new Function<Upstream, SingleResponse<Upstream>>() {
      @Override
      public SingleResponse<Upstream> apply(Upstream upstream) {
        return new SingleResponse<Upstream>(upstream, type, null);
      }
    }).onErrorReturn(new Function<Throwable, SingleResponse<Upstream>>() {
      @Override
      public SingleResponse<Upstream> apply(Throwable throwable) {
        return new SingleResponse<>(null, null, new RemoteHiyaApiException(throwable));
      }
    });
  }
}
