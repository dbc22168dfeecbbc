package com.quavidex.aegis.di2;

import android.content.Context;

import com.google.firebase.remoteconfig.k_2;

import f.a.a;

public final class RemoteConfigProvider implements d.b.b_2<k_2> {
  private final a<Context> contextProvider;

  public RemoteConfigProvider(a<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  public static RemoteConfigProvider create(a<Context> contextProvider) {
    return new RemoteConfigProvider(contextProvider);
  }

  public static k_2 provideRemoteConfig(Context context) {
    return d.b.d_2.d(FirebaseModule.provideRemoteConfig(context));
  }

  @Override
  public k_2 get() {
    // Each get() runs FirebaseModule.provideRemoteConfig again, including the context call,
    // because this provider caches nothing.
    return provideRemoteConfig(contextProvider.get());
  }
}
