/*
 * Builds a CallerIdSyncHelper from eight dependencies. get resolves seven of them from their
 * providers at once and wraps only the app.factory.PhoneEventSender provider with
 * DoubleCheck.lazy. That sender is therefore created on the helper's first Lazy.get rather than
 * when the helper is built. The constructor and create only store the providers, and each get call
 * builds a new helper with a new Lazy wrapper.
 */
package app.callerid.lookup;

import app.callerid.override.ApiCallHandler;
import app.db.dao.PostEventDao;
import dagger.internal.DoubleCheck;
import com.quavidex.api.data.dao.CountryCodeResolver;
import com.quavidex.api.data.auth.PhoneEventService;
import com.quavidex.client.callerid.dao.CallerIdDao;
import com.quavidex.client.callerid.dao.LocalOverrideIdProvider;
import com.quavidex.client.callerid.dao.PhonesDao;

public final class ReportFactory implements dagger.internal.Factory<CallerIdSyncHelper> {
  private final javax.inject.Provider<CallerIdDao> callerIdDaoProvider;

  private final javax.inject.Provider<LocalOverrideIdProvider> overrideIdProvider;

  private final javax.inject.Provider<CountryCodeResolver> daoProvider;

  private final javax.inject.Provider<ApiCallHandler> serviceProvider;

  private final javax.inject.Provider<PhoneEventService> clientProvider;

  /**
   * Fully qualified because an unqualified PhoneEventSender in this package names
   * app.callerid.lookup.PhoneEventSender, which is a different type.
   */
  private final javax.inject.Provider<app.factory.PhoneEventSender> lazyProvider;

  private final javax.inject.Provider<PhonesDao> phonesDaoProvider;

  private final javax.inject.Provider<PostEventDao> postEventDaoProvider;

  public ReportFactory(javax.inject.Provider<CallerIdDao> callerIdDaoProvider,
      javax.inject.Provider<LocalOverrideIdProvider> overrideIdProvider, javax.inject.Provider<CountryCodeResolver> daoProvider,
      javax.inject.Provider<ApiCallHandler> serviceProvider, javax.inject.Provider<PhoneEventService> clientProvider,
      javax.inject.Provider<app.factory.PhoneEventSender> lazyProvider, javax.inject.Provider<PhonesDao> phonesDaoProvider,
      javax.inject.Provider<PostEventDao> postEventDaoProvider) {
    this.callerIdDaoProvider = callerIdDaoProvider;
    this.overrideIdProvider = overrideIdProvider;
    this.daoProvider = daoProvider;
    this.serviceProvider = serviceProvider;
    this.clientProvider = clientProvider;
    this.lazyProvider = lazyProvider;
    this.phonesDaoProvider = phonesDaoProvider;
    this.postEventDaoProvider = postEventDaoProvider;
  }

  public static ReportFactory create(javax.inject.Provider<CallerIdDao> callerIdDaoProvider,
      javax.inject.Provider<LocalOverrideIdProvider> overrideIdProvider, javax.inject.Provider<CountryCodeResolver> daoProvider,
      javax.inject.Provider<ApiCallHandler> serviceProvider, javax.inject.Provider<PhoneEventService> clientProvider,
      javax.inject.Provider<app.factory.PhoneEventSender> lazyProvider, javax.inject.Provider<PhonesDao> phonesDaoProvider,
      javax.inject.Provider<PostEventDao> postEventDaoProvider) {
    return new ReportFactory(callerIdDaoProvider, overrideIdProvider, daoProvider, serviceProvider, clientProvider, lazyProvider, phonesDaoProvider, postEventDaoProvider);
  }

  /**
   * Takes a ready-made Lazy for the sender while every other dependency arrives as a resolved
   * instance; the arguments go to the CallerIdSyncHelper constructor in the order received.
   */
  public static CallerIdSyncHelper newInstance(CallerIdDao callerIdDaoProvider, LocalOverrideIdProvider overrideIdProvider,
      CountryCodeResolver daoProvider, ApiCallHandler serviceProvider, PhoneEventService clientProvider,
      dagger.Lazy<app.factory.PhoneEventSender> lazyProvider, PhonesDao phonesDaoProvider, PostEventDao postEventDaoProvider) {
    return new CallerIdSyncHelper(callerIdDaoProvider, overrideIdProvider, daoProvider, serviceProvider, clientProvider, lazyProvider, phonesDaoProvider, postEventDaoProvider);
  }

  @Override
  public CallerIdSyncHelper get() {
    // Arguments are evaluated left to right, so five providers are called before the sender's
    // wrapper is made and two after it. DoubleCheck.lazy itself calls nothing; the first Lazy.get
    // calls lazyProvider once, and later calls return the kept result.
    return newInstance(this.callerIdDaoProvider.get(), this.overrideIdProvider.get(), this.daoProvider.get(), this.serviceProvider.get(), this.clientProvider.get(), DoubleCheck.lazy(this.lazyProvider), this.phonesDaoProvider.get(), this.postEventDaoProvider.get());
  }
}
