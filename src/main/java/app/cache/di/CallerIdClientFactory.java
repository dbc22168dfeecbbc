package app.cache.di;

import app.callerid.spec.CallerIdSpecController;
import app.callerid.lookup.CallerIdRepository;
import app.client.sdk.callerid.lookup.PhoneEventSender;
import com.quavidex.client.callerid.dao.AssetRepository;
import com.quavidex.client.callerid.dao.CallerIdDao;
import com.quavidex.client.callerid.dao.LocalOverrideIdProvider;
import com.quavidex.client.callerid.dao.PhonesDao;
import com.quavidex.client.callerid.job.CacheManager;
import com.quavidex.client.callerid.job.factory.CleanCacheJobCanceller;
import com.quavidex.client.callerid.job.factory.ProfileCacheJobScheduler;
import com.quavidex.client.callerid.prefs.Cache;
import com.quavidex.client.callerid.prefs.CachePreferences;

/**
 * Builds the CallerIdSpecController by delegating to CacheFactory.createCallerIdSpec. The module
 * is held directly, so every get() uses the same CacheFactory instance.
 */
public final class CallerIdClientFactory implements d.b.b_2<CallerIdSpecController> {
  private final CacheFactory moduleProvider;

  private final f.a.a<CachePreferences> prefsProvider;

  private final f.a.a<CallerIdDao> daoProvider;

  private final f.a.a<ProfileCacheJobScheduler> jobProvider;

  private final f.a.a<CleanCacheJobCanceller> jobManagerProvider;

  private final f.a.a<AssetRepository> assetRepositoryProvider;

  private final f.a.a<LocalOverrideIdProvider> overrideIdProvider;

  private final f.a.a<CacheManager> cacheManagerProvider;

  private final f.a.a<PhonesDao> phonesDaoProvider;

  private final f.a.a<Cache> cacheProvider;

  private final f.a.a<CallerIdRepository> configProvider;

  /**
   * objectProvider and objectProvider2 share the type f.a.a<Object>, so swapping them anywhere in
   * this class still compiles. Keep their order matched to createCallerIdSpec.
   */
  private final f.a.a<Object> objectProvider;

  private final f.a.a<PhoneEventSender> settingsProvider;

  private final f.a.a<Object> objectProvider2;

  public CallerIdClientFactory(CacheFactory moduleProvider,
      f.a.a<CachePreferences> prefsProvider, f.a.a<CallerIdDao> daoProvider,
      f.a.a<ProfileCacheJobScheduler> jobProvider, f.a.a<CleanCacheJobCanceller> jobManagerProvider,
      f.a.a<AssetRepository> assetRepositoryProvider, f.a.a<LocalOverrideIdProvider> overrideIdProvider,
      f.a.a<CacheManager> cacheManagerProvider, f.a.a<PhonesDao> phonesDaoProvider, f.a.a<Cache> cacheProvider,
      f.a.a<CallerIdRepository> configProvider, f.a.a<Object> objectProvider,
      f.a.a<PhoneEventSender> settingsProvider, f.a.a<Object> objectProvider2) {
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

  public static CallerIdClientFactory create(CacheFactory moduleProvider,
      f.a.a<CachePreferences> prefsProvider, f.a.a<CallerIdDao> daoProvider,
      f.a.a<ProfileCacheJobScheduler> jobProvider, f.a.a<CleanCacheJobCanceller> jobManagerProvider,
      f.a.a<AssetRepository> assetRepositoryProvider, f.a.a<LocalOverrideIdProvider> overrideIdProvider,
      f.a.a<CacheManager> cacheManagerProvider, f.a.a<PhonesDao> phonesDaoProvider, f.a.a<Cache> cacheProvider,
      f.a.a<CallerIdRepository> configProvider, f.a.a<Object> objectProvider,
      f.a.a<PhoneEventSender> settingsProvider, f.a.a<Object> objectProvider2) {
    return new CallerIdClientFactory(moduleProvider, prefsProvider, daoProvider, jobProvider, jobManagerProvider, assetRepositoryProvider, overrideIdProvider, cacheManagerProvider, phonesDaoProvider, cacheProvider, configProvider, objectProvider, settingsProvider, objectProvider2);
  }

  /**
   * Direct callers must follow the same split: plain values for five dependencies and d.a wrappers
   * for the other eight.
   */
  public static CallerIdSpecController newInstance(CacheFactory instance,
      CachePreferences prefs, CallerIdDao callerIdDao, ProfileCacheJobScheduler profileCacheJobScheduler,
      CleanCacheJobCanceller cleanCacheJobCanceller, d.a<AssetRepository> assetRepository,
      d.a<LocalOverrideIdProvider> localOverrideIdProvider, CacheManager manager,
      d.a<PhonesDao> phonesDao, d.a<Cache> cache, d.a<CallerIdRepository> callerIdManager,
      d.a<Object> object, d.a<PhoneEventSender> phoneEventSenderFactory, d.a<Object> object2) {
    // Argument order must follow createCallerIdSpec exactly; the compiler cannot tell the two
    // d.a<Object> arguments apart.
    CallerIdSpecController controller = instance.createCallerIdSpec(prefs, callerIdDao, profileCacheJobScheduler, cleanCacheJobCanceller, assetRepository, localOverrideIdProvider, manager, phonesDao, cache, callerIdManager, object, phoneEventSenderFactory, object2);
    d.b.d_2.d(controller);
    return controller;
  }

  @Override
  public CallerIdSpecController get() {
    // Five dependencies are resolved here with get(). The other eight are passed wrapped by
    // d.b.a.a as d.a values and are not fetched in this method.
    return newInstance(this.moduleProvider, this.prefsProvider.get(), this.daoProvider.get(), this.jobProvider.get(), this.jobManagerProvider.get(), d.b.a.a(this.assetRepositoryProvider), d.b.a.a(this.overrideIdProvider), this.cacheManagerProvider.get(), d.b.a.a(this.phonesDaoProvider), d.b.a.a(this.cacheProvider), d.b.a.a(this.configProvider), d.b.a.a(this.objectProvider), d.b.a.a(this.settingsProvider), d.b.a.a(this.objectProvider2));
  }
}
