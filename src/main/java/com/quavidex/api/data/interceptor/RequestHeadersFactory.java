/*
 * Dagger factory that builds a new SnapTokenInterceptor from the TokenStorage its provider yields
 * on each get() call; the static provide method does the same without a factory instance.
 */
package com.quavidex.api.data.interceptor;

import app.prefs.TokenStorage;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RequestHeadersFactory implements Factory<SnapTokenInterceptor> {
  private final Provider<TokenStorage> provider;

  public RequestHeadersFactory(Provider<TokenStorage> provider) {
    this.provider = provider;
  }

  public static RequestHeadersFactory create(Provider<TokenStorage> provider) {
    return new RequestHeadersFactory(provider);
  }

  public static SnapTokenInterceptor provide(TokenStorage encryptedPrefs) {
    return new SnapTokenInterceptor(encryptedPrefs);
  }

    @Override
  public SnapTokenInterceptor get() {
    return provide(provider.get());
  }
}
