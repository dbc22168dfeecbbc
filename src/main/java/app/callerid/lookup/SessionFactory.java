/*
 * Builds a PhoneEventSenderImpl from nine dependencies: the country code resolver, a hashing
 * country code provider, the caller-ID DAO, a CallEventMapper, an app.factory.PhoneEventSender,
 * the event ingestion DAO, the post-event DAO, an ApiCallHandler and a PerformanceManager. get
 * resolves eight of these straight from their providers. It hands over the
 * app.factory.PhoneEventSender as a Lazy, so that sender is produced only when the new object
 * first asks for it. newInstance passes the arguments to the constructor in the order they arrive.
 */
package app.callerid.lookup;

import app.callerid.override.ApiCallHandler;
import app.cache.ingestion.CallEventMapper;
import app.db.dao.PostEventDao;
import dagger.internal.DoubleCheck;
import com.quavidex.api.data.dao.CountryCodeResolver;
import com.quavidex.client.callerid.dao.CallerIdDao;
import com.quavidex.client.callerid.dao.EventIngestionDao;
import com.quavidex.client.callerid.dao.HashingCountryCodeProvider;

public final class SessionFactory implements dagger.internal.Factory<PhoneEventSenderImpl> {
  private final javax.inject.Provider<CountryCodeResolver> daoProvider;

  private final javax.inject.Provider<HashingCountryCodeProvider> hashingProvider;

  private final javax.inject.Provider<CallerIdDao> callerIdDaoProvider;

  private final javax.inject.Provider<CallEventMapper> serviceProvider;

  /**
   * Fully qualified because an unqualified PhoneEventSender in this package means
   * app.callerid.lookup.PhoneEventSender; this provider supplies the app.factory type instead.
   */
  private final javax.inject.Provider<app.factory.PhoneEventSender> lazyProvider;

  private final javax.inject.Provider<EventIngestionDao> eventIngestionDaoProvider;

  private final javax.inject.Provider<PostEventDao> dataProvider;

  private final javax.inject.Provider<ApiCallHandler> gsonServiceProvider;

  private final javax.inject.Provider<PerformanceManager> storeProvider;

  public SessionFactory(javax.inject.Provider<CountryCodeResolver> daoProvider,
      javax.inject.Provider<HashingCountryCodeProvider> hashingProvider, javax.inject.Provider<CallerIdDao> callerIdDaoProvider,
      javax.inject.Provider<CallEventMapper> serviceProvider, javax.inject.Provider<app.factory.PhoneEventSender> lazyProvider,
      javax.inject.Provider<EventIngestionDao> eventIngestionDaoProvider, javax.inject.Provider<PostEventDao> dataProvider,
      javax.inject.Provider<ApiCallHandler> gsonServiceProvider, javax.inject.Provider<PerformanceManager> storeProvider) {
    this.daoProvider = daoProvider;
    this.hashingProvider = hashingProvider;
    this.callerIdDaoProvider = callerIdDaoProvider;
    this.serviceProvider = serviceProvider;
    this.lazyProvider = lazyProvider;
    this.eventIngestionDaoProvider = eventIngestionDaoProvider;
    this.dataProvider = dataProvider;
    this.gsonServiceProvider = gsonServiceProvider;
    this.storeProvider = storeProvider;
  }

  public static SessionFactory create(javax.inject.Provider<CountryCodeResolver> daoProvider,
      javax.inject.Provider<HashingCountryCodeProvider> hashingProvider, javax.inject.Provider<CallerIdDao> callerIdDaoProvider,
      javax.inject.Provider<CallEventMapper> serviceProvider, javax.inject.Provider<app.factory.PhoneEventSender> lazyProvider,
      javax.inject.Provider<EventIngestionDao> eventIngestionDaoProvider, javax.inject.Provider<PostEventDao> dataProvider,
      javax.inject.Provider<ApiCallHandler> gsonServiceProvider, javax.inject.Provider<PerformanceManager> storeProvider) {
    return new SessionFactory(daoProvider, hashingProvider, callerIdDaoProvider, serviceProvider, lazyProvider, eventIngestionDaoProvider, dataProvider, gsonServiceProvider, storeProvider);
  }

  /**
   * Callers outside get must supply their own Lazy for the sender; wrapping a provider with
   * DoubleCheck.lazy gives the same once-per-Lazy resolution that get uses.
   */
  public static PhoneEventSenderImpl newInstance(CountryCodeResolver daoProvider,
      HashingCountryCodeProvider hashingProvider, CallerIdDao callerIdDaoProvider, CallEventMapper serviceProvider,
      dagger.Lazy<app.factory.PhoneEventSender> lazyProvider, EventIngestionDao eventIngestionDaoProvider, PostEventDao dataProvider,
      ApiCallHandler gsonServiceProvider, PerformanceManager storeProvider) {
    return new PhoneEventSenderImpl(daoProvider, hashingProvider, callerIdDaoProvider, serviceProvider, lazyProvider, eventIngestionDaoProvider, dataProvider, gsonServiceProvider, storeProvider);
  }

  @Override
  public PhoneEventSenderImpl get() {
    // Arguments are evaluated left to right: four providers are called before the Lazy wrapper is
    // made and four after it, and the sender's own provider is not called here at all.
    return newInstance(this.daoProvider.get(), this.hashingProvider.get(), this.callerIdDaoProvider.get(), this.serviceProvider.get(), DoubleCheck.lazy(this.lazyProvider), this.eventIngestionDaoProvider.get(), this.dataProvider.get(), this.gsonServiceProvider.get(), this.storeProvider.get());
  }
}
