/*
 * Builds a CallerIdRepositoryImpl from five dependencies: the caller-ID DAO, the country code
 * resolver, the local override id provider, a LocalOverrideFactory and a PerformanceManager. get
 * resolves all five from their providers at once, in that order, and newInstance forwards them
 * unchanged to the constructor. Unlike the factories here that hand over Lazy handles, none of
 * these dependencies is deferred. Every provider therefore has to produce its value at the moment
 * get runs.
 */
package app.callerid.lookup;

import app.callerid.override.LocalOverrideFactory;
import com.quavidex.api.data.dao.CountryCodeResolver;
import com.quavidex.client.callerid.dao.CallerIdDao;
import com.quavidex.client.callerid.dao.LocalOverrideIdProvider;

public final class ManagerFactory implements dagger.internal.Factory<CallerIdRepositoryImpl> {
  private final javax.inject.Provider<CallerIdDao> callerIdDaoProvider;

  private final javax.inject.Provider<CountryCodeResolver> daoProvider;

  private final javax.inject.Provider<LocalOverrideIdProvider> overrideIdProvider;

  private final javax.inject.Provider<LocalOverrideFactory> serviceProvider;

  private final javax.inject.Provider<PerformanceManager> storeProvider;

  public ManagerFactory(javax.inject.Provider<CallerIdDao> callerIdDaoProvider,
      javax.inject.Provider<CountryCodeResolver> daoProvider, javax.inject.Provider<LocalOverrideIdProvider> overrideIdProvider,
      javax.inject.Provider<LocalOverrideFactory> serviceProvider, javax.inject.Provider<PerformanceManager> storeProvider) {
    this.callerIdDaoProvider = callerIdDaoProvider;
    this.daoProvider = daoProvider;
    this.overrideIdProvider = overrideIdProvider;
    this.serviceProvider = serviceProvider;
    this.storeProvider = storeProvider;
  }

  public static ManagerFactory create(javax.inject.Provider<CallerIdDao> callerIdDaoProvider,
      javax.inject.Provider<CountryCodeResolver> daoProvider, javax.inject.Provider<LocalOverrideIdProvider> overrideIdProvider,
      javax.inject.Provider<LocalOverrideFactory> serviceProvider, javax.inject.Provider<PerformanceManager> storeProvider) {
    return new ManagerFactory(callerIdDaoProvider, daoProvider, overrideIdProvider, serviceProvider, storeProvider);
  }

  /**
   * Despite the Provider suffix on their names, these parameters are resolved instances. Their
   * order is the constructor's, and because each has a different type, a swap between any two of
   * them would not compile.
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
