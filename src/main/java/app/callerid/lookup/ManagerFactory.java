package app.callerid.lookup;

import app.callerid.override.LocalOverrideFactory;
import com.quavidex.api.data.dao.CountryCodeResolver;
import com.quavidex.client.callerid.dao.CallerIdDao;
import com.quavidex.client.callerid.dao.LocalOverrideIdProvider;

/**
 * Produces a CallerIdRepositoryImpl. All five dependencies are resolved on each get(), so every
 * call builds a new repository from fresh provider results.
 */
public final class ManagerFactory implements d.b.b_2<CallerIdRepositoryImpl> {
  private final f.a.a<CallerIdDao> callerIdDaoProvider;

  private final f.a.a<CountryCodeResolver> daoProvider;

  private final f.a.a<LocalOverrideIdProvider> overrideIdProvider;

  private final f.a.a<LocalOverrideFactory> serviceProvider;

  private final f.a.a<PerformanceManager> storeProvider;

  public ManagerFactory(f.a.a<CallerIdDao> callerIdDaoProvider,
      f.a.a<CountryCodeResolver> daoProvider, f.a.a<LocalOverrideIdProvider> overrideIdProvider,
      f.a.a<LocalOverrideFactory> serviceProvider, f.a.a<PerformanceManager> storeProvider) {
    this.callerIdDaoProvider = callerIdDaoProvider;
    this.daoProvider = daoProvider;
    this.overrideIdProvider = overrideIdProvider;
    this.serviceProvider = serviceProvider;
    this.storeProvider = storeProvider;
  }

  public static ManagerFactory create(f.a.a<CallerIdDao> callerIdDaoProvider,
      f.a.a<CountryCodeResolver> daoProvider, f.a.a<LocalOverrideIdProvider> overrideIdProvider,
      f.a.a<LocalOverrideFactory> serviceProvider, f.a.a<PerformanceManager> storeProvider) {
    return new ManagerFactory(callerIdDaoProvider, daoProvider, overrideIdProvider, serviceProvider, storeProvider);
  }

  /**
   * Parameter order must match the CallerIdRepositoryImpl constructor. Although named ...Provider,
   * these parameters hold already-resolved values.
   */
  public static CallerIdRepositoryImpl newInstance(CallerIdDao callerIdDaoProvider, CountryCodeResolver daoProvider,
      LocalOverrideIdProvider overrideIdProvider, LocalOverrideFactory serviceProvider,
      PerformanceManager storeProvider) {
    return new CallerIdRepositoryImpl(callerIdDaoProvider, daoProvider, overrideIdProvider, serviceProvider, storeProvider);
  }

  @Override
  public CallerIdRepositoryImpl get() {
    return newInstance(this.callerIdDaoProvider.get(), this.daoProvider.get(), this.overrideIdProvider.get(), this.serviceProvider.get(), this.storeProvider.get());
  }
}
