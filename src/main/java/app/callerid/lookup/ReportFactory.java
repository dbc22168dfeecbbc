package app.callerid.lookup;

import app.callerid.override.ApiCallHandler;
import app.db.dao.PostEventDao;
import app.client.sdk.event.dispatch.EventDispatcher;
import com.quavidex.api.data.dao.CountryCodeResolver;
import com.quavidex.api.data.auth.PhoneEventService;
import com.quavidex.client.callerid.dao.CallerIdDao;
import com.quavidex.client.callerid.dao.LocalOverrideIdProvider;
import com.quavidex.client.callerid.dao.PhonesDao;

/**
 * Produces a CallerIdSyncHelper from eight dependencies. Seven are resolved on each get(), while
 * the EventDispatcher provider is passed wrapped by d.b.a.a.
 */
public final class ReportFactory implements d.b.b_2<CallerIdSyncHelper> {
  private final f.a.a<CallerIdDao> callerIdDaoProvider;

  private final f.a.a<LocalOverrideIdProvider> overrideIdProvider;

  private final f.a.a<CountryCodeResolver> daoProvider;

  private final f.a.a<ApiCallHandler> serviceProvider;

  private final f.a.a<PhoneEventService> clientProvider;

  private final f.a.a<EventDispatcher> lazyProvider;

  private final f.a.a<PhonesDao> phonesDaoProvider;

  private final f.a.a<PostEventDao> postEventDaoProvider;

  public ReportFactory(f.a.a<CallerIdDao> callerIdDaoProvider,
      f.a.a<LocalOverrideIdProvider> overrideIdProvider, f.a.a<CountryCodeResolver> daoProvider,
      f.a.a<ApiCallHandler> serviceProvider, f.a.a<PhoneEventService> clientProvider,
      f.a.a<EventDispatcher> lazyProvider, f.a.a<PhonesDao> phonesDaoProvider,
      f.a.a<PostEventDao> postEventDaoProvider) {
    this.callerIdDaoProvider = callerIdDaoProvider;
    this.overrideIdProvider = overrideIdProvider;
    this.daoProvider = daoProvider;
    this.serviceProvider = serviceProvider;
    this.clientProvider = clientProvider;
    this.lazyProvider = lazyProvider;
    this.phonesDaoProvider = phonesDaoProvider;
    this.postEventDaoProvider = postEventDaoProvider;
  }

  public static ReportFactory create(f.a.a<CallerIdDao> callerIdDaoProvider,
      f.a.a<LocalOverrideIdProvider> overrideIdProvider, f.a.a<CountryCodeResolver> daoProvider,
      f.a.a<ApiCallHandler> serviceProvider, f.a.a<PhoneEventService> clientProvider,
      f.a.a<EventDispatcher> lazyProvider, f.a.a<PhonesDao> phonesDaoProvider,
      f.a.a<PostEventDao> postEventDaoProvider) {
    return new ReportFactory(callerIdDaoProvider, overrideIdProvider, daoProvider, serviceProvider, clientProvider, lazyProvider, phonesDaoProvider, postEventDaoProvider);
  }

  /**
   * Parameter order must follow the CallerIdSyncHelper constructor. Only lazyProvider is a d.a
   * wrapper; the rest are already-resolved instances.
   */
  public static CallerIdSyncHelper newInstance(CallerIdDao callerIdDaoProvider, LocalOverrideIdProvider overrideIdProvider,
      CountryCodeResolver daoProvider, ApiCallHandler serviceProvider, PhoneEventService clientProvider,
      d.a<EventDispatcher> lazyProvider, PhonesDao phonesDaoProvider, PostEventDao postEventDaoProvider) {
    return new CallerIdSyncHelper(callerIdDaoProvider, overrideIdProvider, daoProvider, serviceProvider, clientProvider, lazyProvider, phonesDaoProvider, postEventDaoProvider);
  }

  @Override
  public CallerIdSyncHelper get() {
    // Arguments evaluate left to right, so the providers are asked in parameter order. The wrapped
    // lazyProvider is not asked via get() in this method.
    return newInstance(this.callerIdDaoProvider.get(), this.overrideIdProvider.get(), this.daoProvider.get(), this.serviceProvider.get(), this.clientProvider.get(), d.b.a.a(this.lazyProvider), this.phonesDaoProvider.get(), this.postEventDaoProvider.get());
  }
}
