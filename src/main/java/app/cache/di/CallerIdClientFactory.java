/*
 * Builds a CallerIdSpecController by handing thirteen dependencies to
 * CacheFactory.createCallerIdSpec. get pulls five of them from their providers at once
 * (preferences, DAO, the two job helpers and the cache manager). It wraps the other eight in
 * dagger.Lazy handles, so those are not resolved until the controller first asks for them. The
 * constructor and create only store providers, and nothing is fetched until get runs. Every get
 * call invokes createCallerIdSpec again with new Lazy wrappers, and a null result is rejected
 * before it reaches the caller.
 */
package app.cache.di;

import app.callerid.spec.CallerIdSpecController;
import app.callerid.lookup.CallerIdRepository;
import app.callerid.lookup.PhoneEventSender;
import com.quavidex.client.callerid.dao.AssetRepository;
import com.quavidex.client.callerid.dao.CallerIdDao;
import com.quavidex.client.callerid.dao.LocalOverrideIdProvider;
import com.quavidex.client.callerid.dao.PhonesDao;
import com.quavidex.client.callerid.job.CacheManager;
import com.quavidex.client.callerid.job.factory.CleanCacheJobCanceller;
import com.quavidex.client.callerid.job.factory.ProfileCacheJobScheduler;
import com.quavidex.client.callerid.prefs.Cache;
import com.quavidex.client.callerid.prefs.CachePreferences;

public final class CallerIdClientFactory implements dagger.internal.Factory<CallerIdSpecController> {
  /**
   * The module instance itself, not a provider: it is passed straight to newInstance, so every
   * controller from this factory comes from the same CacheFactory object.
   */
  private final CacheFactory moduleProvider;

  private final javax.inject.Provider<CachePreferences> prefsProvider;

  private final javax.inject.Provider<CallerIdDao> daoProvider;

  private final javax.inject.Provider<ProfileCacheJobScheduler> jobProvider;

  private final javax.inject.Provider<CleanCacheJobCanceller> jobManagerProvider;

  private final javax.inject.Provider<AssetRepository> assetRepositoryProvider;

  private final javax.inject.Provider<LocalOverrideIdProvider> overrideIdProvider;

  private final javax.inject.Provider<CacheManager> cacheManagerProvider;

  private final javax.inject.Provider<PhonesDao> phonesDaoProvider;

  private final javax.inject.Provider<Cache> cacheProvider;

  private final javax.inject.Provider<CallerIdRepository> configProvider;

  /**
   * objectProvider and objectProvider2 share the type javax.inject.Provider<Object>, so swapping them anywhere in
   * this class still compiles. Keep their order matched to createCallerIdSpec.
   */
  private final javax.inject.Provider<Object> objectProvider;

  /**
   * Reaches createCallerIdSpec in the twelfth slot, between the two Provider<Object> values, so
   * its position also fixes which Object provider lands first and which lands last.
   */
  private final javax.inject.Provider<PhoneEventSender> settingsProvider;

  private final javax.inject.Provider<Object> objectProvider2;

  /**
   * Stores the fourteen arguments without calling any provider, so constructing the factory never
   * triggers creation of a dependency; get later passes them on in this same order.
   */
  public CallerIdClientFactory(CacheFactory moduleProvider,
      javax.inject.Provider<CachePreferences> prefsProvider, javax.inject.Provider<CallerIdDao> daoProvider,
      javax.inject.Provider<ProfileCacheJobScheduler> jobProvider, javax.inject.Provider<CleanCacheJobCanceller> jobManagerProvider,
      javax.inject.Provider<AssetRepository> assetRepositoryProvider, javax.inject.Provider<LocalOverrideIdProvider> overrideIdProvider,
      javax.inject.Provider<CacheManager> cacheManagerProvider, javax.inject.Provider<PhonesDao> phonesDaoProvider, javax.inject.Provider<Cache> cacheProvider,
      javax.inject.Provider<CallerIdRepository> configProvider, javax.inject.Provider<Object> objectProvider,
      javax.inject.Provider<PhoneEventSender> settingsProvider, javax.inject.Provider<Object> objectProvider2) {
    this.moduleProvider = moduleProvider;
    this.prefsProvider = prefsProvider;
    this.daoProvider = daoProvider;
    this.jobProvider = jobProvider;
    this.jobManagerProvider = jobManagerProvider;
    this.assetRepositoryProvider = assetRepositoryProvider;
    this.overrideIdProvider = overrideIdProvider;
    this.cacheManagerProvider = cacheManagerProvider;
    this.phonesDaoProvider = phonesDaoProvider;
    this.cacheProvider = cacheProvider;
    this.configProvider = configProvider;
    this.objectProvider = objectProvider;
    this.settingsProvider = settingsProvider;
    this.objectProvider2 = objectProvider2;
  }

  /**
   * Equivalent to the constructor and takes its arguments in the same order, so any change to one
   * parameter list has to be mirrored in the other.
   */
  public static CallerIdClientFactory create(CacheFactory moduleProvider,
      javax.inject.Provider<CachePreferences> prefsProvider, javax.inject.Provider<CallerIdDao> daoProvider,
      javax.inject.Provider<ProfileCacheJobScheduler> jobProvider, javax.inject.Provider<CleanCacheJobCanceller> jobManagerProvider,
      javax.inject.Provider<AssetRepository> assetRepositoryProvider, javax.inject.Provider<LocalOverrideIdProvider> overrideIdProvider,
      javax.inject.Provider<CacheManager> cacheManagerProvider, javax.inject.Provider<PhonesDao> phonesDaoProvider, javax.inject.Provider<Cache> cacheProvider,
      javax.inject.Provider<CallerIdRepository> configProvider, javax.inject.Provider<Object> objectProvider,
      javax.inject.Provider<PhoneEventSender> settingsProvider, javax.inject.Provider<Object> objectProvider2) {
    return new CallerIdClientFactory(moduleProvider, prefsProvider, daoProvider, jobProvider, jobManagerProvider, assetRepositoryProvider, overrideIdProvider, cacheManagerProvider, phonesDaoProvider, cacheProvider, configProvider, objectProvider, settingsProvider, objectProvider2);
  }

  /**
   * Static path for callers that already hold resolved values for the eager slots and their own
   * Lazy handles for the rest; get delegates here, so both paths apply the same null check.
   */
  public static CallerIdSpecController newInstance(CacheFactory instance,
      CachePreferences prefs, CallerIdDao callerIdDao, ProfileCacheJobScheduler profileCacheJobScheduler,
      CleanCacheJobCanceller cleanCacheJobCanceller, dagger.Lazy<AssetRepository> assetRepository,
      dagger.Lazy<LocalOverrideIdProvider> localOverrideIdProvider, CacheManager manager,
      dagger.Lazy<PhonesDao> phonesDao, dagger.Lazy<Cache> cache, dagger.Lazy<CallerIdRepository> callerIdManager,
      dagger.Lazy<Object> object, dagger.Lazy<PhoneEventSender> phoneEventSenderFactory, dagger.Lazy<Object> object2) {
    CallerIdSpecController controller = instance.createCallerIdSpec(prefs, callerIdDao, profileCacheJobScheduler, cleanCacheJobCanceller, assetRepository, localOverrideIdProvider, manager, phonesDao, cache, callerIdManager, object, phoneEventSenderFactory, object2);
    // checkNotNullFromProvides throws a NullPointerException if createCallerIdSpec returned null,
    // so callers never receive a null controller.
    dagger.internal.Preconditions.checkNotNullFromProvides(controller);
    return controller;
  }

  @Override
  public CallerIdSpecController get() {
    // Java evaluates these arguments left to right, so prefsProvider, daoProvider, jobProvider,
    // jobManagerProvider and then cacheManagerProvider are called in that order. DoubleCheck.lazy
    // calls its provider on the first Lazy.get and returns that same value afterwards. Because new
    // wrappers are made on every call here, that caching holds per controller, not across
    // controllers.
    return newInstance(this.moduleProvider, this.prefsProvider.get(), this.daoProvider.get(), this.jobProvider.get(), this.jobManagerProvider.get(), dagger.internal.DoubleCheck.lazy(this.assetRepositoryProvider), dagger.internal.DoubleCheck.lazy(this.overrideIdProvider), this.cacheManagerProvider.get(), dagger.internal.DoubleCheck.lazy(this.phonesDaoProvider), dagger.internal.DoubleCheck.lazy(this.cacheProvider), dagger.internal.DoubleCheck.lazy(this.configProvider), dagger.internal.DoubleCheck.lazy(this.objectProvider), dagger.internal.DoubleCheck.lazy(this.settingsProvider), dagger.internal.DoubleCheck.lazy(this.objectProvider2));
  }
}
