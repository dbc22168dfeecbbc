package com.quavidex.aegis.di2;

import android.content.Context;
import android.net.ConnectivityManager;

public final class ConnectivityManagerProvider implements d.b.b_2<ConnectivityManager> {
  private final f.a.a<Context> contextProvider;

  public ConnectivityManagerProvider(f.a.a<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  public static ConnectivityManagerProvider create(f.a.a<Context> contextProvider) {
    return new ConnectivityManagerProvider(contextProvider);
  }

  public static ConnectivityManager provideConnectivityManager(Context context) {
    return d.b.d_2.d(SystemServiceModule.provideConnectivityManager(context));
  }

  @Override
  public ConnectivityManager get() {
    // A missing connectivity service surfaces here as NullPointerException from
    // SystemServiceModule. The context is read on each get().
    return provideConnectivityManager(contextProvider.get());
  }
}
