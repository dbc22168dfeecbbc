/*
 * Dagger factory that builds ContactLoader from providers of its three constructor arguments.
 * create wraps the providers, and get pulls one value from each on every call and hands them to
 * newInstance, which calls the constructor directly. Nothing is cached here, so each get yields a
 * new loader even when the providers return shared objects.
 */
package com.quavidex.aegis.contacts;

import android.content.Context;

import com.quavidex.aegis.manager.HiddenContactManager;
import com.quavidex.aegis.util.EventBus;

@SuppressWarnings("all")
public final class ContactLoaderFactory implements dagger.internal.Factory<ContactLoader> {
  private final javax.inject.Provider<Context> contextProvider;

  private final javax.inject.Provider<EventBus> errorReporterProvider;

  private final javax.inject.Provider<HiddenContactManager> blockManagerProvider;

  public ContactLoaderFactory(javax.inject.Provider<Context> contextProvider, javax.inject.Provider<EventBus> errorReporterProvider, javax.inject.Provider<HiddenContactManager> blockManagerProvider) {
    this.contextProvider = contextProvider;
    this.errorReporterProvider = errorReporterProvider;
    this.blockManagerProvider = blockManagerProvider;
  }

  @Override
  public ContactLoader get() {
    // Providers are read in constructor order: context, event bus, then hidden-contact manager.
    return newInstance(contextProvider.get(), errorReporterProvider.get(), blockManagerProvider.get());
  }

  public static ContactLoaderFactory create(javax.inject.Provider<Context> contextProvider, javax.inject.Provider<EventBus> errorReporterProvider, javax.inject.Provider<HiddenContactManager> blockManagerProvider) {
    return new ContactLoaderFactory(contextProvider, errorReporterProvider, blockManagerProvider);
  }

  /** Proxies {@link ContactLoader#ContactLoader(Context, EventBus, HiddenContactManager)} */
  public static ContactLoader newInstance(Context context, EventBus errorReporter, HiddenContactManager blockManager) {
    return new ContactLoader(context, errorReporter, blockManager);
  }
}
