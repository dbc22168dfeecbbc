package app.callerid.lookup;

import app.callerid.override.ApiCallHandler;
import app.cache.ingestion.CallEventMapper;
import app.db.dao.PostEventDao;
import app.client.sdk.event.dispatch.EventDispatcher;
import com.quavidex.api.data.dao.CountryCodeResolver;
import com.quavidex.client.callerid.dao.CallerIdDao;
import com.quavidex.client.callerid.dao.EventIngestionDao;
import com.quavidex.client.callerid.dao.HashingCountryCodeProvider;

/**
 * Produces a PhoneEventSenderImpl. Eight dependencies are resolved on each get(); only the
 * EventDispatcher is handed over wrapped by d.b.a.a.
 */
public final class SessionFactory implements d.b.b_2<PhoneEventSenderImpl> {
  private final f.a.a<CountryCodeResolver> daoProvider;

  private final f.a.a<HashingCountryCodeProvider> hashingProvider;

  private final f.a.a<CallerIdDao> callerIdDaoProvider;

  private final f.a.a<CallEventMapper> serviceProvider;

  private final f.a.a<EventDispatcher> lazyProvider;

  private final f.a.a<EventIngestionDao> eventIngestionDaoProvider;

  private final f.a.a<PostEventDao> dataProvider;

  private final f.a.a<ApiCallHandler> gsonServiceProvider;

  private final f.a.a<PerformanceManager> storeProvider;

  public SessionFactory(f.a.a<CountryCodeResolver> daoProvider,
      f.a.a<HashingCountryCodeProvider> hashingProvider, f.a.a<CallerIdDao> callerIdDaoProvider,
      f.a.a<CallEventMapper> serviceProvider, f.a.a<EventDispatcher> lazyProvider,
      f.a.a<EventIngestionDao> eventIngestionDaoProvider, f.a.a<PostEventDao> dataProvider,
      f.a.a<ApiCallHandler> gsonServiceProvider, f.a.a<PerformanceManager> storeProvider) {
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

  public static SessionFactory create(f.a.a<CountryCodeResolver> daoProvider,
      f.a.a<HashingCountryCodeProvider> hashingProvider, f.a.a<CallerIdDao> callerIdDaoProvider,
      f.a.a<CallEventMapper> serviceProvider, f.a.a<EventDispatcher> lazyProvider,
      f.a.a<EventIngestionDao> eventIngestionDaoProvider, f.a.a<PostEventDao> dataProvider,
      f.a.a<ApiCallHandler> gsonServiceProvider, f.a.a<PerformanceManager> storeProvider) {
    return new SessionFactory(daoProvider, hashingProvider, callerIdDaoProvider, serviceProvider, lazyProvider, eventIngestionDaoProvider, dataProvider, gsonServiceProvider, storeProvider);
  }

  /**
   * lazyProvider is typed d.a, not EventDispatcher, so direct callers must pass the wrapper. The
   * other parameters are plain resolved values despite their names.
   */
  public static PhoneEventSenderImpl newInstance(CountryCodeResolver daoProvider,
      HashingCountryCodeProvider hashingProvider, CallerIdDao callerIdDaoProvider, CallEventMapper serviceProvider,
      d.a<EventDispatcher> lazyProvider, EventIngestionDao eventIngestionDaoProvider, PostEventDao dataProvider,
      ApiCallHandler gsonServiceProvider, PerformanceManager storeProvider) {
    return new PhoneEventSenderImpl(daoProvider, hashingProvider, callerIdDaoProvider, serviceProvider, lazyProvider, eventIngestionDaoProvider, dataProvider, gsonServiceProvider, storeProvider);
  }

  @Override
  public PhoneEventSenderImpl get() {
    // Java evaluates these arguments left to right, so the providers are queried in parameter
    // order. lazyProvider is not queried with get() here.
    return newInstance(this.daoProvider.get(), this.hashingProvider.get(), this.callerIdDaoProvider.get(), this.serviceProvider.get(), d.b.a.a(this.lazyProvider), this.eventIngestionDaoProvider.get(), this.dataProvider.get(), this.gsonServiceProvider.get(), this.storeProvider.get());
  }
}
