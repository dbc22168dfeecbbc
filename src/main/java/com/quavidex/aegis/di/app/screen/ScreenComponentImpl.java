/*
 * Wires the app's object graph by hand. initialize() assigns lazy providers, most wrapped in
 * DoubleCheck so each object is made once. build() then completes the network half by pointing
 * placeholder DelegateFactory fields at providers made from the SDK's ComponentFactory. Screens,
 * receivers and services get their fields from the private inject methods, reached through small
 * inner component classes that the get...Builder and get...Factory methods create by constructor
 * reference. Components that take the four modules each build a private ModuleGraph whose scoped
 * objects live as long as that component. Anything that reaches a delegate needs build() to have
 * run first.
 */
package com.quavidex.aegis.di.app.screen;

import android.app.Application;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import app.api.config.ApiConfig;
import app.api.config.FeatureSource;
import app.api.config.IntValueSource;
import app.api.config.JwsTokenProvider;
import app.api.config.SessionSource;
import app.api.config.StringMapSource;
import app.api.config.UserIdentity;
import app.assets.cache.AssetCache;
import app.assets.cache.AssetDirectories;
import app.assets.cache.LineFileWriter;
import app.assets.cache.LineFileWriterFactory;
import app.assets.cache.PrefsStoreFactory;
import app.auth.token.AuthRepository;
import app.cache.di.CacheSharedPreferencesProvider;
import app.cache.di.CallerIdClientFactory;
import app.cache.di.PerformanceReporterFactory;
import app.cache.di.PreferenceStoreFactory;
import app.cache.di.SharedPreferencesFactory;
import app.cache.ingestion.CallEventMapper;
import app.cache.ingestion.CallerIdMapperFactory;
import app.cache.ingestion.CallerServiceFactory;
import app.cache.ingestion.EmptyServiceFactory;
import app.cache.ingestion.EventRequestBuilder;
import app.cache.ingestion.GsonServiceFactory;
import app.cache.ingestion.HashingDecisionHolder;
import app.cache.ingestion.LineParser;
import app.cache.ingestion.PhoneServiceFactory;
import app.callerid.lookup.BlockNumberDbHolder;
import app.callerid.lookup.CallerIdRepositoryImpl;
import app.callerid.lookup.CallerIdSyncHelper;
import app.callerid.lookup.ConfigFactory;
import app.callerid.lookup.ManagerFactory;
import app.callerid.lookup.PerformanceManager;
import app.callerid.lookup.PhoneEventSenderImpl;
import app.callerid.lookup.ReportFactory;
import app.callerid.lookup.SessionFactory;
import app.callerid.override.ApiCallHandler;
import app.callerid.override.ApiCallHandlerFactory;
import app.callerid.override.ClientFactory;
import app.callerid.override.LocalOverrideFactory;
import app.callerid.override.PayloadFactory;
import app.callerid.override.RequestPayload;
import app.callerid.spec.CallerIdSpecController;
import app.database.provider.DataModule;
import app.database.provider.HiyaRoomDbFactory;
import app.database.provider.LocalOverrideRepositoryFactory;
import app.database.provider.PostEventRepositoryFactory;
import app.database.provider.TranslatedStringRepositoryFactory;
import app.db.dao.DbHolder;
import app.db.dao.LocalOverrideDao;
import app.db.dao.PostEventDao;
import app.db.dao.RoomDaoFactory;
import app.db.dao.RoomEntityDaoFactory;
import app.di.factory.AppProvidersModule;
import app.di.factory.AuthRetrofitFactory;
import app.di.factory.AuthServiceCreator;
import app.di.factory.AuthServiceFactory;
import app.di.factory.CallerProfileGsonRetrofitFactory;
import app.di.factory.CallerProfileRetrofitFallbackFactory;
import app.di.factory.DataApiFactory;
import app.di.factory.DataApiModule;
import app.di.factory.ExtendedApiFactory;
import app.di.factory.LocalDataSourceFactory;
import app.factory.MetadataFactory;
import app.factory.PhoneEventSender;
import app.factory.RawPhoneNumberFactory;
import app.factory.StoredRequestManager;
import app.network.api.ApiClientFactory;
import app.obvinia.NetworkEventWriter;
import app.obvinia.interceptor.NetworkLoggingInterceptor;
import app.prefs.CountryPrefs;
import app.prefs.PreferencesStorageFactory;
import app.prefs.TokenStorage;
import app.prefs.TokenStorageFactory;
import app.repost.di.GsonModule;
import app.repost.di.RepostDatabaseFactory;
import app.repost.di.RepostDatabaseStoreFactory;
import app.repost.di.RepostModule;
import app.repost.job.RepostJobFactory;
import app.repost.job.UploadJobScheduler;
import app.repost.storage.RepostStoreFactory;
import app.repost.storage.StoredRequestRepository;
import com.chuckerteam.chucker.api.ChuckerInterceptor;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.gson.Gson;
import com.quavidex.aegis.ApplicationMembersInjector;
import com.quavidex.aegis.HiyaApplication;
import com.quavidex.aegis.analytics.AdobeAnalyticsManagerImpl;
import com.quavidex.aegis.analytics.AdobeAnalyticsManagerImpl_Factory;
import com.quavidex.aegis.analytics.EventCallbacks;
import com.quavidex.aegis.analytics.EventReporter;
import com.quavidex.aegis.analytics.FirebaseAnalyticsManager;
import com.quavidex.aegis.analytics.HelperFactory;
import com.quavidex.aegis.analytics.ProcessorFactory;
import com.quavidex.aegis.analytics.TrialOfferAnalytics;
import com.quavidex.aegis.analytics.TrialOfferTracker;
import com.quavidex.aegis.billing.BillingManager;
import com.quavidex.aegis.billing.BillingViewModel;
import com.quavidex.aegis.billing.ControllerFactory;
import com.quavidex.aegis.billing.EnableGooglePlayDialog;
import com.quavidex.aegis.billing.ExpiredPlusDialog;
import com.quavidex.aegis.billing.FieldInjector;
import com.quavidex.aegis.billing.GoogleBillingFragment;
import com.quavidex.aegis.billing.RealGoogleBillingManager;
import com.quavidex.aegis.billing.Reconnector;
import com.quavidex.aegis.config.AppConfig;
import com.quavidex.aegis.contacts.ContactLoader;
import com.quavidex.aegis.contacts.ContactLoaderFactory;
import com.quavidex.aegis.data.api.CarrierTrialApi;
import com.quavidex.aegis.data.api.ContentTypeInterceptor;
import com.quavidex.aegis.data.api.GzipInterceptor;
import com.quavidex.aegis.data.api.SnapFuzzyResponseJsonAdapter;
import com.quavidex.aegis.data.db.room.HiyaRoomDatabaseProvider;
import com.quavidex.aegis.data.db.room.HiyaRoomDatabase_Factory;
import com.quavidex.aegis.data.db.room.contacts.BulkUploadedContactsRepository;
import com.quavidex.aegis.data.db.room.contacts.LocalDataStore;
import com.quavidex.aegis.data.db.room.contacts.LocalDataStoreFactory;
import com.quavidex.aegis.data.db.room.contacts.RoomDataSource;
import com.quavidex.aegis.data.db.room.contacts.RoomDataSourceFactory;
import com.quavidex.aegis.di.app.screen.activity.AboutSettingsComponent;
import com.quavidex.aegis.di.app.screen.activity.AddMobileSecurityComponent;
import com.quavidex.aegis.di.app.screen.activity.AppRetirementInjector;
import com.quavidex.aegis.di.app.screen.activity.BlockFromComponent;
import com.quavidex.aegis.di.app.screen.activity.CompareServicesComponent;
import com.quavidex.aegis.di.app.screen.activity.ContactDetailComponent;
import com.quavidex.aegis.di.app.screen.activity.CustomBlockListComponent;
import com.quavidex.aegis.di.app.screen.activity.DebugComponent;
import com.quavidex.aegis.di.app.screen.activity.HomeScreenComponent;
import com.quavidex.aegis.di.app.screen.activity.LoginComponent;
import com.quavidex.aegis.di.app.screen.activity.MainScreenComponent;
import com.quavidex.aegis.di.app.screen.activity.MobileSecurityPromoComponent;
import com.quavidex.aegis.di.app.screen.activity.OemBlockComponent;
import com.quavidex.aegis.di.app.screen.activity.OemReportComponent;
import com.quavidex.aegis.di.app.screen.activity.PlusPlanComponent;
import com.quavidex.aegis.di.app.screen.activity.PlusTrialComponent;
import com.quavidex.aegis.di.app.screen.activity.PreferenceInjector;
import com.quavidex.aegis.di.app.screen.activity.ReportComponent;
import com.quavidex.aegis.di.app.screen.activity.ReportSpamTextComponent;
import com.quavidex.aegis.di.app.screen.activity.SettingsComponent;
import com.quavidex.aegis.di.app.screen.activity.SinglePanelComponent;
import com.quavidex.aegis.di.app.screen.activity.SubscriptionUpdateComponent;
import com.quavidex.aegis.di.app.screen.activity.UnknownCallersComponent;
import com.quavidex.aegis.di.app.screen.activity.VersionUpgradeComponent;
import com.quavidex.aegis.di.app.screen.activity.WereMovingInjector;
import com.quavidex.aegis.di.receiver.AlarmReceiverComponent;
import com.quavidex.aegis.di.receiver.BlockedCallNotificationComponent;
import com.quavidex.aegis.di.receiver.BootCompletedComponent;
import com.quavidex.aegis.di.receiver.PreloadRequestComponent;
import com.quavidex.aegis.di.service.CallMessagingServiceComponent;
import com.quavidex.aegis.di.service.IntegrationServiceV1Component;
import com.quavidex.aegis.di.service.IntegrationServiceV2Component;
import com.quavidex.aegis.di.service.LookupServiceComponent;
import com.quavidex.aegis.di.service.RemoteConfigSyncComponent;
import com.quavidex.aegis.di.service.UnknownCallersContactSyncComponent;
import com.quavidex.aegis.di.service.UnknownCallersContactUploadComponent;
import com.quavidex.aegis.di2.AnalyticsProvider;
import com.quavidex.aegis.di2.ApiConfigProvider;
import com.quavidex.aegis.di2.ApiRepositoryProvider;
import com.quavidex.aegis.di2.ApiServiceProvider;
import com.quavidex.aegis.di2.AppConfigProvider2;
import com.quavidex.aegis.di2.ConnectivityManagerProvider;
import com.quavidex.aegis.di2.ContentResolverProvider;
import com.quavidex.aegis.di2.ConverterFactoryProvider;
import com.quavidex.aegis.di2.FeatureManagerProvider;
import com.quavidex.aegis.di2.GsonProvider;
import com.quavidex.aegis.di2.InterceptorProvider;
import com.quavidex.aegis.di2.IoSchedulerProvider;
import com.quavidex.aegis.di2.IoScopeProvider;
import com.quavidex.aegis.di2.JobInfoFactory;
import com.quavidex.aegis.di2.MoshiConverterFactoryProvider;
import com.quavidex.aegis.di2.MoshiProvider;
import com.quavidex.aegis.di2.OkHttpBuilderFactory;
import com.quavidex.aegis.di2.RemoteConfigProvider;
import com.quavidex.aegis.di2.RetrofitBuilderProvider;
import com.quavidex.aegis.di2.SharedPreferencesProvider;
import com.quavidex.aegis.di2.SnapFuzzyAdapterProvider;
import com.quavidex.aegis.di2.UiFactoryProvider;
import com.quavidex.aegis.di2.UtilProviderFactory;
import com.quavidex.aegis.di3.ViewModelFactory;
import com.quavidex.aegis.factory.ActionViewModelFactory;
import com.quavidex.aegis.factory.ServicePlansViewModel;
import com.quavidex.aegis.factory.SettingsViewModelFactory;
import com.quavidex.aegis.factory.SmartBlockViewModel;
import com.quavidex.aegis.integration.IntegrationInjector;
import com.quavidex.aegis.integration.PreloadRequestReceiver;
import com.quavidex.aegis.integration.ReceiverInjector;
import com.quavidex.aegis.integration.ResultProvider;
import com.quavidex.aegis.integration.SdkConfigProvider;
import com.quavidex.aegis.integration.ServiceEndPointProvider;
import com.quavidex.aegis.manager.AccountManager2;
import com.quavidex.aegis.manager.AccountManagerFactory;
import com.quavidex.aegis.manager.AdvertisingIdFetcher;
import com.quavidex.aegis.manager.AegisPreferences;
import com.quavidex.aegis.manager.AegisService;
import com.quavidex.aegis.manager.AppVersionTracker;
import com.quavidex.aegis.manager.BlockListFactory;
import com.quavidex.aegis.manager.BlockedNumberManager;
import com.quavidex.aegis.manager.BlockedNumberManagerFactory;
import com.quavidex.aegis.manager.CallLogManager;
import com.quavidex.aegis.manager.CallLogManagerFactory;
import com.quavidex.aegis.manager.CallerIdHelper;
import com.quavidex.aegis.manager.CallerIdHelperFactory;
import com.quavidex.aegis.manager.CategoryManager;
import com.quavidex.aegis.manager.ContactInfoManager;
import com.quavidex.aegis.manager.ContactLabelResolver;
import com.quavidex.aegis.manager.ContactSessionFactory;
import com.quavidex.aegis.manager.ContactsPermissionManagerFactory;
import com.quavidex.aegis.manager.ContextManagerFactory;
import com.quavidex.aegis.manager.CounterStore;
import com.quavidex.aegis.manager.CrashlyticsTree;
import com.quavidex.aegis.manager.CryptoHelper;
import com.quavidex.aegis.manager.FcmTokenRegistrar;
import com.quavidex.aegis.manager.FcmTokenRegistrarFactory;
import com.quavidex.aegis.manager.HiddenContactManager;
import com.quavidex.aegis.manager.InstanceIdStore;
import com.quavidex.aegis.manager.LogoutHandler;
import com.quavidex.aegis.manager.LookupManager;
import com.quavidex.aegis.manager.LookupManagerFactory;
import com.quavidex.aegis.manager.PhoneBlockManager;
import com.quavidex.aegis.manager.ReadWriteContactsPermissionManager;
import com.quavidex.aegis.manager.RemoteConfigManager;
import com.quavidex.aegis.manager.ServiceManagerFactory;
import com.quavidex.aegis.manager.SnapApiFactory;
import com.quavidex.aegis.manager.SnapApiProvider;
import com.quavidex.aegis.manager.SnapAuthManager;
import com.quavidex.aegis.manager.SnapAuthService;
import com.quavidex.aegis.manager.StorageFactory;
import com.quavidex.aegis.manager.TrialManager;
import com.quavidex.aegis.manager.TrialManagerImpl;
import com.quavidex.aegis.manager.ncb.UnknownCallersManager;
import com.quavidex.aegis.manager.ncb.UnknownCallersStore;
import com.quavidex.aegis.model.mapper.AdConsentMapper;
import com.quavidex.aegis.model.mapper.AdConsentMapperFactory;
import com.quavidex.aegis.model.mapper.ApiLookupItemMapper;
import com.quavidex.aegis.model.mapper.CallLogEntityMapper;
import com.quavidex.aegis.model.mapper.CallLogEntityMapperProvider;
import com.quavidex.aegis.model.mapper.CallLogItemMapper;
import com.quavidex.aegis.model.mapper.CallLogItemMapperProvider;
import com.quavidex.aegis.model.mapper.ContactEntityMapper;
import com.quavidex.aegis.model.mapper.ContactEntityMapperFactory;
import com.quavidex.aegis.model.mapper.ContactInfoItemMapper;
import com.quavidex.aegis.model.mapper.HiddenContactItemMapper;
import com.quavidex.aegis.model.mapper.HiddenContactItemMapperFactory;
import com.quavidex.aegis.model.mapper.ManagerBoundProvider;
import com.quavidex.aegis.model.mapper.ModelMapperFactory;
import com.quavidex.aegis.model.mapper.NameIdRequestMapper;
import com.quavidex.aegis.model.mapper.NameIdRequestMapperProvider;
import com.quavidex.aegis.model.mapper.NotificationMapper;
import com.quavidex.aegis.model.mapper.ReportMapper;
import com.quavidex.aegis.model.mapper.ServicePlansMapper;
import com.quavidex.aegis.model.mapper.ServicePlansMapperFactory;
import com.quavidex.aegis.model.mapper.SpamBlockingMapper;
import com.quavidex.aegis.model.mapper.SpamBlockingMapperFactory;
import com.quavidex.aegis.model.ncb.contact.ContactHasher;
import com.quavidex.aegis.preferences.AppSettings;
import com.quavidex.aegis.preferences.ByteArrayPreferences;
import com.quavidex.aegis.preferences.ByteArrayPreferencesFactory;
import com.quavidex.aegis.preferences.SharedPrefsAppSettings;
import com.quavidex.aegis.preferences.SharedPrefsAppSettingsFactory;
import com.quavidex.aegis.provisioning.BaseProvisioningFragment;
import com.quavidex.aegis.provisioning.ChooseProtectLevelViewModel;
import com.quavidex.aegis.provisioning.ChooseProtectLevelViewModelFactory;
import com.quavidex.aegis.provisioning.ConfigStoreFactory;
import com.quavidex.aegis.provisioning.ConsentViewModel;
import com.quavidex.aegis.provisioning.IneligibleViewModel;
import com.quavidex.aegis.provisioning.LaunchIntentRouter;
import com.quavidex.aegis.provisioning.LifecycleBinder;
import com.quavidex.aegis.provisioning.ProvisioningController;
import com.quavidex.aegis.provisioning.ProvisioningCoordinatorFactory;
import com.quavidex.aegis.provisioning.ProvisioningManagerFactory;
import com.quavidex.aegis.provisioning.ProvisioningSource;
import com.quavidex.aegis.provisioning.ProvisioningState2;
import com.quavidex.aegis.provisioning.ProvisioningStateFactory;
import com.quavidex.aegis.provisioning.ProvisioningStateMachine;
import com.quavidex.aegis.provisioning.ProvisioningWizardFactory;
import com.quavidex.aegis.provisioning.RetryCounter;
import com.quavidex.aegis.provisioning.SessionStoreFactory;
import com.quavidex.aegis.pushnotification.BlockedCallNotificationHandler;
import com.quavidex.aegis.pushnotification.BlockedCallNotificationInjector;
import com.quavidex.aegis.pushnotification.CallMessagingService;
import com.quavidex.aegis.pushnotification.CallMessagingServiceInjector;
import com.quavidex.aegis.pushnotification.CallNotificationComponents;
import com.quavidex.aegis.receiver.AlarmReceiver;
import com.quavidex.aegis.receiver.AlarmReceiverInjector;
import com.quavidex.aegis.receiver.BootCompletedReceiver;
import com.quavidex.aegis.receiver.BootCompletedReceiverInjector;
import com.quavidex.aegis.remote.AnonymousIdStore;
import com.quavidex.aegis.remote.AnonymousIdStoreFactory;
import com.quavidex.aegis.remote.AnonymousIdStoreImpl;
import com.quavidex.aegis.remote.CallLogRepository;
import com.quavidex.aegis.remote.CallLogRepositoryFactory;
import com.quavidex.aegis.remote.FcmTokenRepository;
import com.quavidex.aegis.remote.FcmTokenRepositoryFactory;
import com.quavidex.aegis.remote.FcmTokenRepositoryImpl;
import com.quavidex.aegis.remote.PhoneCategoriesRemote;
import com.quavidex.aegis.remote.PhoneCategoriesRemoteImpl;
import com.quavidex.aegis.remote.PhoneInfoApi;
import com.quavidex.aegis.remote.PhoneReportRemote;
import com.quavidex.aegis.remote.PhoneReportRemoteImpl;
import com.quavidex.aegis.remote.PhoneStatisticsRepository;
import com.quavidex.aegis.remote.PhoneStatisticsRepositoryImpl;
import com.quavidex.aegis.remote.PlanRepositoryFactory;
import com.quavidex.aegis.remote.ServiceRepositoryFactory;
import com.quavidex.aegis.remote.SpamRepository;
import com.quavidex.aegis.remote.SpamRepositoryFactory;
import com.quavidex.aegis.remote.SpamRepositoryImpl;
import com.quavidex.aegis.remote.SubscriptionRepository;
import com.quavidex.aegis.remote.SubscriptionRepositoryFactory;
import com.quavidex.aegis.remote.TrialRemote;
import com.quavidex.aegis.remote.TrialRemoteImpl;
import com.quavidex.aegis.remote.contacts.ContactsDataSource;
import com.quavidex.aegis.service.LookupServiceFieldInjector;
import com.quavidex.aegis.service.LookupServiceImpl;
import com.quavidex.aegis.service.OemBlockHandler;
import com.quavidex.aegis.service.RemoteConfigSyncFieldInjector;
import com.quavidex.aegis.service.RemoteConfigSyncService;
import com.quavidex.aegis.service.ncb.UnknownCallersContactBlockingSyncScheduler;
import com.quavidex.aegis.service.ncb.UnknownCallersContactSyncFieldInjector;
import com.quavidex.aegis.service.ncb.UnknownCallersContactSyncService;
import com.quavidex.aegis.service.ncb.UnknownCallersContactUploadFieldInjector;
import com.quavidex.aegis.service.ncb.UnknownCallersContactUploadService;
import com.quavidex.aegis.ui.DebugActivity;
import com.quavidex.aegis.ui.HomeScreenActivity;
import com.quavidex.aegis.ui.HomeScreenFieldInjector;
import com.quavidex.aegis.ui.MainScreenActivity;
import com.quavidex.aegis.ui.MainScreenFieldInjector;
import com.quavidex.aegis.ui.ReportSpamTextActivity;
import com.quavidex.aegis.ui.calllog.CallLogFragment;
import com.quavidex.aegis.ui.calllog.CallLogFragmentInjector;
import com.quavidex.aegis.ui.calllog.CallLogPresenter;
import com.quavidex.aegis.ui.calllog.CallLogViewModel;
import com.quavidex.aegis.ui.calllog.PermissionPresenterFactory;
import com.quavidex.aegis.ui.common.AuthGuardActivityInjector;
import com.quavidex.aegis.ui.common.BaseActivityInjector;
import com.quavidex.aegis.ui.common.BaseDialogFragmentInjector;
import com.quavidex.aegis.ui.common.BaseFragmentInjector;
import com.quavidex.aegis.ui.common.SinglePanelFragmentActivity;
import com.quavidex.aegis.ui.common.SubscriptionUpdateActivity;
import com.quavidex.aegis.ui.common.SubscriptionUpdateInjector;
import com.quavidex.aegis.ui.common.SubscriptionUpdatePresenter;
import com.quavidex.aegis.ui.common.errordialog.ApiErrorHandler;
import com.quavidex.aegis.ui.common.errordialog.ApiErrorHandlerFactory;
import com.quavidex.aegis.ui.common.errordialog.ErrorAlertDialog;
import com.quavidex.aegis.ui.common.errordialog.ErrorAlertFactory;
import com.quavidex.aegis.ui.common.errordialog.ErrorAlertInjector;
import com.quavidex.aegis.ui.common.errordialog.ErrorDebuggerAlertDialog;
import com.quavidex.aegis.ui.common.errordialog.ErrorDebuggerInfoDialog;
import com.quavidex.aegis.ui.common.errordialog.PermissionsNeededDialog;
import com.quavidex.aegis.ui.common.errordialog.PermissionsNeededInjector;
import com.quavidex.aegis.ui.common.tier.TierProviderFactory;
import com.quavidex.aegis.ui.comparison.CompareCallProtectFragment;
import com.quavidex.aegis.ui.comparison.CompareCallProtectFragmentMembersInjector;
import com.quavidex.aegis.ui.comparison.CompareServicesActivity;
import com.quavidex.aegis.ui.comparison.CompareServicesActivityMembersInjector;
import com.quavidex.aegis.ui.comparison.FeatureDetailDialog;
import com.quavidex.aegis.ui.contactdetails.BlockedContactDetailFragment;
import com.quavidex.aegis.ui.contactdetails.BlockedContactDetailFragment_MembersInjector;
import com.quavidex.aegis.ui.contactdetails.CallLogDetailFragment;
import com.quavidex.aegis.ui.contactdetails.CallLogDetailFragment_MembersInjector;
import com.quavidex.aegis.ui.contactdetails.ContactDetailActivity;
import com.quavidex.aegis.ui.contactdetails.ContactDetailActivityInjector;
import com.quavidex.aegis.ui.contactdetails.ContactDetailFragment;
import com.quavidex.aegis.ui.contactdetails.ContactDetailFragmentInjector;
import com.quavidex.aegis.ui.contactdetails.ContactDetailPresenter;
import com.quavidex.aegis.ui.contactdetails.ContactDetailPresenterFactory;
import com.quavidex.aegis.ui.contactdetails.ContactDetailPresenterInjector;
import com.quavidex.aegis.ui.contactdetails.ContactDetailViewModel;
import com.quavidex.aegis.ui.contactdetails.ContactDetailViewModelFactory;
import com.quavidex.aegis.ui.contactdetails.ReportLogFragment;
import com.quavidex.aegis.ui.contactdetails.ReportLogViewModel;
import com.quavidex.aegis.ui.contactdetails.ViewAllActivitiesFragment;
import com.quavidex.aegis.ui.contactdetails.ViewAllActivitiesFragmentInjector;
import com.quavidex.aegis.ui.customblock.BlockFromActivity;
import com.quavidex.aegis.ui.customblock.BlockFromActivityInjector;
import com.quavidex.aegis.ui.customblock.BlockSourceViewModel;
import com.quavidex.aegis.ui.customblock.BlockTabFragment;
import com.quavidex.aegis.ui.customblock.BlockedItemsAdapter;
import com.quavidex.aegis.ui.customblock.CustomBlockListActivity;
import com.quavidex.aegis.ui.customblock.CustomBlockListActivityMembersInjector;
import com.quavidex.aegis.ui.customblock.CustomBlockListFragmentMembersInjector;
import com.quavidex.aegis.ui.customblock.CustomBlockListPresenter;
import com.quavidex.aegis.ui.customblock.CustomBlockListPresenterFactory;
import com.quavidex.aegis.ui.customblock.CustomBlockingDialogFragment;
import com.quavidex.aegis.ui.customblock.ManualBlockDialogFragment;
import com.quavidex.aegis.ui.customblock.SpamBlockDialog;
import com.quavidex.aegis.ui.forceupdate.ForceUpdateDialogFieldInjector;
import com.quavidex.aegis.ui.forceupdate.ForceUpdateDialogFragment;
import com.quavidex.aegis.ui.login.AdConsentPresenter;
import com.quavidex.aegis.provisioning.OemRequestPresenter;
import com.quavidex.aegis.provisioning.ProvisioningFlowFactory;
import com.quavidex.aegis.provisioning.ProvisioningHelperFactory;
import com.quavidex.aegis.provisioning.ProvisioningRepositoryFactory;
import com.quavidex.aegis.ui.login.AppleBillingFragment;
import com.quavidex.aegis.ui.login.BillingPresenter;
import com.quavidex.aegis.ui.login.IneligibleFragment;
import com.quavidex.aegis.ui.login.ManagerFieldSetter;
import com.quavidex.aegis.ui.login.OldEraFragment;
import com.quavidex.aegis.ui.login.PlanSelectFragment;
import com.quavidex.aegis.ui.login.PlusLoginActivity;
import com.quavidex.aegis.ui.login.PlusLoginActivityFieldSetter;
import com.quavidex.aegis.ui.login.PlusPlanModificationActivity;
import com.quavidex.aegis.ui.login.PlusPlanModificationFieldSetter;
import com.quavidex.aegis.ui.login.PlusUpgradePresenter;
import com.quavidex.aegis.ui.login.PremiumPlanPresenter;
import com.quavidex.aegis.ui.login.ProvisioningUpgradeFragment;
import com.quavidex.aegis.ui.login.ServicePlanLoader;
import com.quavidex.aegis.ui.login.TermsAndConditionsFragment;
import com.quavidex.aegis.ui.login.TermsBaseFragmentFieldSetter;
import com.quavidex.aegis.ui.login.UpgradePlusTermsFragment;
import com.quavidex.aegis.ui.login.VersionUpgradeActivity;
import com.quavidex.aegis.ui.login.VersionUpgradeFieldSetter;
import com.quavidex.aegis.ui.lookup.LookupHistoryFragment;
import com.quavidex.aegis.ui.lookup.LookupHistoryFragmentFieldSetter;
import com.quavidex.aegis.ui.lookup.LookupLimitDialogFragment;
import com.quavidex.aegis.ui.lookup.LookupUpsellFragment;
import com.quavidex.aegis.ui.lookup.LookupUpsellFragmentFieldSetter;
import com.quavidex.aegis.ui.movingpage.WereMovingActivity;
import com.quavidex.aegis.ui.movingpage.WereMovingActivityInjector;
import com.quavidex.aegis.ui.movingpage.WereMovingViewModel;
import com.quavidex.aegis.ui.movingpage.WereMovingViewModelProvider;
import com.quavidex.aegis.ui.mspromo.MobileSecurityPromoActivity;
import com.quavidex.aegis.ui.mspromo.MobileSecurityPromoActivityInjector;
import com.quavidex.aegis.ui.mspromo.MobileSecurityPromoPlaceholder;
import com.quavidex.aegis.ui.mspromo.MobileSecurityPromoViewModel;
import com.quavidex.aegis.ui.mspromo.MobileSecurityPromoViewModelProvider;
import com.quavidex.aegis.ui.ncb.UnknownCallersActivity;
import com.quavidex.aegis.ui.ncb.UnknownCallersActivityInjector;
import com.quavidex.aegis.ui.ncb.dialogs.UnknownCallersDialogs;
import com.quavidex.aegis.ui.ncb.dialogs.UploadDialogs;
import com.quavidex.aegis.ui.ncb.presenters.ContactSyncPresenter;
import com.quavidex.aegis.ui.ncb.presenters.ContactUploadPresenter;
import com.quavidex.aegis.ui.ncb.presenters.NonContactBlockingPresenter;
import com.quavidex.aegis.ui.notification.CallNotificationPresenter;
import com.quavidex.aegis.ui.notification.TrialOfferNotifier;
import com.quavidex.aegis.ui.oems.OEMBlockActivity;
import com.quavidex.aegis.ui.oems.OEMBlockActivityInjector;
import com.quavidex.aegis.ui.oems.OEMReportActivity;
import com.quavidex.aegis.ui.oems.OEMReportActivityInjector;
import com.quavidex.aegis.ui.plusTrial.ExitTrialDialogFragment;
import com.quavidex.aegis.ui.plusTrial.ExpiredTrialDialogFragment;
import com.quavidex.aegis.ui.plusTrial.PlusTrialUpsellActivity;
import com.quavidex.aegis.ui.plusTrial.PlusTrialUpsellActivityInjector;
import com.quavidex.aegis.ui.plusTrial.PlusTrialUpsellFragment;
import com.quavidex.aegis.ui.plusTrial.PlusTrialUpsellViewModelProvider;
import com.quavidex.aegis.ui.plusTrial.PlusTrialViewModel;
import com.quavidex.aegis.ui.retirement.AppRetirementActivity;
import com.quavidex.aegis.ui.retirement.AppRetirementActivityInjector;
import com.quavidex.aegis.ui.retirement.AppRetirementViewModel;
import com.quavidex.aegis.ui.retirement.AppRetirementViewModelProvider;
import com.quavidex.aegis.ui.setting.AboutAttCallProtectFragment;
import com.quavidex.aegis.ui.setting.AboutAttCallProtectFragmentInjector;
import com.quavidex.aegis.ui.setting.AboutSettingsActivity;
import com.quavidex.aegis.ui.setting.AboutSettingsActivityInjector;
import com.quavidex.aegis.ui.setting.AddMobileSecurityActivity;
import com.quavidex.aegis.ui.setting.AdvancedDowngradeDialogFragment;
import com.quavidex.aegis.ui.setting.DeleteCallHistoryDialog;
import com.quavidex.aegis.ui.setting.DeleteCallHistoryDialogInjector;
import com.quavidex.aegis.ui.setting.IneligibleDowngradeDialogFragment;
import com.quavidex.aegis.ui.setting.MainSettingsFragment;
import com.quavidex.aegis.ui.setting.MainSettingsFragmentInjector;
import com.quavidex.aegis.ui.setting.ManageAccountFragment;
import com.quavidex.aegis.ui.setting.PlanDetailsFragment;
import com.quavidex.aegis.ui.setting.PlanDetailsViewModel;
import com.quavidex.aegis.ui.setting.PlanDowngradeInjector;
import com.quavidex.aegis.ui.setting.PlanIneligibleInjector;
import com.quavidex.aegis.ui.setting.RemovePlanDialogFragment;
import com.quavidex.aegis.ui.setting.RemovePlanDialogFragmentInjector;
import com.quavidex.aegis.ui.setting.RemovePlanPresenter;
import com.quavidex.aegis.ui.setting.SettingsActivity;
import com.quavidex.aegis.ui.setting.SettingsActivityInjector;
import com.quavidex.aegis.ui.setting.SettingsDependencyFactory;
import com.quavidex.aegis.ui.setting.WebPageFragment;
import com.quavidex.aegis.ui.submitreport.BlockReportedCallerDialog;
import com.quavidex.aegis.ui.submitreport.CategoryPresenter;
import com.quavidex.aegis.ui.submitreport.ReportActivity;
import com.quavidex.aegis.ui.submitreport.ReportActivityInjector;
import com.quavidex.aegis.ui.submitreport.SpamCategoryFragment;
import com.quavidex.aegis.ui.submitreport.SpamCategoryFragmentInjector;
import com.quavidex.aegis.ui.submitreport.SubmitReportFragment;
import com.quavidex.aegis.ui.submitreport.SubmitReportFragmentInjector;
import com.quavidex.aegis.ui.submitreport.SubmitReportPresenter;
import com.quavidex.aegis.util.AirplaneModeChecker;
import com.quavidex.aegis.util.AirplaneModeSource;
import com.quavidex.aegis.util.AnnotationAdapterFactory;
import com.quavidex.aegis.util.ApiErrorMapper;
import com.quavidex.aegis.util.ApiErrorMapper_Factory;
import com.quavidex.aegis.util.ConnectionMonitor;
import com.quavidex.aegis.util.ConnectivityHelperFactory;
import com.quavidex.aegis.util.ConnectivityNetworkState;
import com.quavidex.aegis.util.ContentResolverFactory;
import com.quavidex.aegis.util.EventBus;
import com.quavidex.aegis.util.EventBusFactory;
import com.quavidex.aegis.util.NetworkConnectivity;
import com.quavidex.aegis.util.NetworkConnectivityFactory;
import com.quavidex.aegis.util.NetworkState;
import com.quavidex.aegis.util.update.Listener;
import com.quavidex.aegis.util.update.UpdateCheckerImpl;
import com.quavidex.aegis.viewmodel.PresenterFactory;
import com.quavidex.aegis.viewmodel.RatingViewModel;
import com.quavidex.api.aegis.data.api.AuthGrantApi;
import com.quavidex.api.aegis.data.api.CallerIdApi;
import com.quavidex.api.aegis.data.api.ContactUploadApi;
import com.quavidex.api.aegis.data.api.PhoneReportApi;
import com.quavidex.api.aegis.data.api.PreferencesApi;
import com.quavidex.api.aegis.data.api.PushTokenApi;
import com.quavidex.api.aegis.data.api.ReportCategoryApi;
import com.quavidex.api.aegis.data.api.ReportSubmitApi;
import com.quavidex.api.aegis.data.api.TrialApi;
import com.quavidex.api.data.ClientInfoManager;
import com.quavidex.api.data.SelectInfoCallback;
import com.quavidex.api.data.auth.AuthApi;
import com.quavidex.api.data.auth.CountryHashService;
import com.quavidex.api.data.auth.PhoneEventService;
import com.quavidex.api.data.dao.AuthTokenDao;
import com.quavidex.api.data.dao.CountryCodeResolver;
import com.quavidex.api.data.dao.CountryProvider;
import com.quavidex.api.data.dao.ProfileDaoFactory;
import com.quavidex.api.data.dao.TelephonyCountryProvider;
import com.quavidex.api.data.interceptor.AuthRetryInterceptor;
import com.quavidex.api.data.interceptor.HeaderInterceptor;
import com.quavidex.api.data.interceptor.InitGuard;
import com.quavidex.api.data.interceptor.LogToFileInterceptor;
import com.quavidex.api.data.interceptor.OfflineInterceptor;
import com.quavidex.api.data.interceptor.RetryAfterInterceptor;
import com.quavidex.api.data.interceptor.support.EndpointGoneInterceptor;
import com.quavidex.api.data.interceptor.support.RetiredEndpointInterceptor;
import com.quavidex.api.data.profile.ProfileApi;
import com.quavidex.api.data.provider.DataProvider;
import com.quavidex.api.data.service.ApiMarker;
import com.quavidex.api.data.service.FileFetchService;
import com.quavidex.api.data.service.UrlFetchService;
import com.quavidex.api.util.performance.TrackerFactory;
import com.quavidex.client.callerid.dao.ApiDaoFactory;
import com.quavidex.client.callerid.dao.ApiHashedCountriesDao;
import com.quavidex.client.callerid.dao.AssetRepository;
import com.quavidex.client.callerid.dao.CacheHeaderUpdater;
import com.quavidex.client.callerid.dao.CacheLimitsHeaderUpdater;
import com.quavidex.client.callerid.dao.CallerIdManagerFactory;
import com.quavidex.client.callerid.dao.CallerIdStoreFactory;
import com.quavidex.client.callerid.dao.ConfigDaoFactory;
import com.quavidex.client.callerid.dao.ContactDaoFactory;
import com.quavidex.client.callerid.dao.ContextDaoFactory;
import com.quavidex.client.callerid.dao.DefaultStoreFactory;
import com.quavidex.client.callerid.dao.EmptyCountryCodeProvider;
import com.quavidex.client.callerid.dao.EventIngestionDao;
import com.quavidex.client.callerid.dao.HashedCountriesDao;
import com.quavidex.client.callerid.dao.HashingCountryCodeProvider;
import com.quavidex.client.callerid.dao.LocalOverrideIdProvider;
import com.quavidex.client.callerid.dao.PhonesDao;
import com.quavidex.client.callerid.dao.PreferencesStoreFactory;
import com.quavidex.client.callerid.dao.PrefsDaoFactory;
import com.quavidex.client.callerid.dao.PreloadedAssetMapper;
import com.quavidex.client.callerid.dao.SettingsDaoFactory;
import com.quavidex.client.callerid.dao.SimpleDaoFactory;
import com.quavidex.client.callerid.job.CacheJobFactory;
import com.quavidex.client.callerid.job.CacheManager;
import com.quavidex.client.callerid.job.CacheManagerImpl;
import com.quavidex.client.callerid.job.di.PerformanceModuleFactory;
import com.quavidex.client.callerid.job.di.TrackerFactoryProvider;
import com.quavidex.client.callerid.job.factory.CacheJobSchedulerFactory;
import com.quavidex.client.callerid.job.factory.CleanCacheJobCanceller;
import com.quavidex.client.callerid.job.factory.JobSchedulerManagerFactory;
import com.quavidex.client.callerid.job.factory.ProfileCacheJobScheduler;
import com.quavidex.client.callerid.prefs.Cache;
import com.quavidex.client.callerid.prefs.CachePreferences;
import com.quavidex.client.callerid.prefs.CachePreferencesFactory;
import com.quavidex.client.callerid.prefs.CallerIdPreferences;
import com.quavidex.client.callerid.prefs.GsonPreferencesFactory;
import com.quavidex.client.database.db.HiyaRoomDb;
import com.quavidex.client.repost.data.ModelProvider;
import com.quavidex.client.repost.data.StoredRequestReader;
import com.quavidex.client.repost.db.RepostDbHelper;
import com.quavidex.client.repost.db.StoredRequestDao;
import com.quavidex.common.phone.java.PhoneNormalizer;
import com.squareup.moshi.Moshi;
import dagger.internal.DelegateFactory;
import dagger.internal.DoubleCheck;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Scheduler;
import java.util.LinkedHashMap;
import java.util.Map;
import javax.inject.Provider;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.moshi.MoshiConverterFactory;
import app.api.ClientInfoModule;
import app.network.api.ApiServiceFactory;
import app.api.config.ProductInfoProvider;

/**
 * The hand-written component of the app: the app-scope graph (repositories, managers, API clients,
 * preferences, event bus, remote config, ...), built from the existing factories, and one small
 * inner class per sub-component whose inject methods call the existing injector helpers, supertype
 * members first. The sub-components that take the four modules (cache, data, repost, performance)
 * get their own caller-ID graph from them, as a Dagger subcomponent would.
 */
public final class ScreenComponentImpl implements ScreenComponent, ScreenComponent.Builder {
    /**
     * The Application given to the constructor. It reaches the graph only through
     * applicationProvider, whose one user here is InstanceIdStore.
     */
    private final Application application;

    /**
     * The context every app-scope provider sees through contextProvider. The SDK half uses the
     * ComponentFactory's context instead, via ClientInfoModule.provideContext().
     */
    private final Context context;

    /**
     * One module instance serves the SDK half. initializeSdk copies it into the local
     * providersModule, so every SDK interceptor, OkHttp client and Retrofit comes from this
     * object, while the app-level Retrofits come from apiClientFactory.
     */
    private final AppProvidersModule appProvidersModule = new AppProvidersModule();

    /**
     * Given to ExtendedApiFactory for the phone event service and to DataApiFactory for the file
     * fetch service. Both read from Retrofits that only exist after build().
     */
    private final DataApiModule dataApiModule = new DataApiModule();

    /**
     * A module, despite the name. SharedPreferencesFactory combines it with contextProvider into
     * cacheSharedPreferencesProvider2, the preferences behind every cache and caller-ID preference
     * object.
     */
    private final CacheSharedPreferencesProvider cacheSharedPreferencesProvider = new CacheSharedPreferencesProvider();

    /**
     * Source of the repost Gson, which each ModuleGraph passes to RawPhoneNumberFactory when
     * building its phone event sender.
     */
    private final GsonModule gsonModule = new GsonModule();

    /**
     * Builds the app-level Gson, OkHttp client and six Retrofits: phones, cloud, trial, ingestion,
     * reports and contacts. All six share apiGsonProvider, okHttpClientProvider and
     * apiConfigProvider, so one client and one Gson serve them all.
     */
    private final ApiClientFactory apiClientFactory = new ApiClientFactory();

    /**
     * Turns the app-level Retrofits into API interfaces. initializeSdk makes a separate instance
     * of the same class, apiModule, for the SDK half.
     */
    private final app.network.api.ApiServiceFactory apiServiceFactory = new app.network.api.ApiServiceFactory();

    /**
     * Set by build(); until then the SDK-side delegates below have nothing to answer with.
     */
    private sdk.core.client.integration.ComponentFactory componentFactory;

    /**
     * Reached by ApiCallHandlerFactory here and by every ModuleGraph (translation DAO, caller-ID
     * manager, cache job). It is not wrapped in DoubleCheck, so whether callers share one mapper
     * is up to CallerIdMapperFactory.
     */
    private Provider<app.cache.ingestion.CallerIdMapper> callerIdMapperProvider;

    /**
     * InstanceFactory hands back the constructor's context on every get(), so all app-scope
     * objects share one context.
     */
    private Provider<Context> contextProvider;

    /**
     * Scoped, so the unknown-callers manager (through this field) and the contact upload service
     * (through the alias below) receive the same scheduler instance.
     */
    private Provider<UnknownCallersContactBlockingSyncScheduler> unknownCallersContactBlockingSyncSchedulerProvider;

    /**
     * Same provider object under a second field; the raw cast only changes its static type.
     */
    private Provider<UnknownCallersContactBlockingSyncScheduler> unknownCallersContactBlockingSyncSchedulerProvider2;

    /**
     * The IO scheduler shared by lookup, auth, provisioning and view models. vProvider is another
     * name for this same provider.
     */
    private Provider<Scheduler> ioSchedulerProvider;

    /**
     * Not scoped. Each get() calls AndroidSchedulers.mainThread(), which returns RxAndroid's
     * shared main-thread scheduler, so callers still see one scheduler.
     */
    private Provider<Scheduler> mainSchedulerProvider;

    private Provider<Application> applicationProvider;

    /**
     * Scoped: every provider and injector that reads build settings receives the same AppConfig
     * object.
     */
    private Provider<AppConfig> appConfigProvider;

    /**
     * Read only when the application is injected at startup, where it is handed over together with
     * the job scheduler.
     */
    private Provider<JobInfo> jobInfoProvider;

    private Provider<JobScheduler> jobSchedulerProvider;

    private Provider<ContentResolver> contentResolverProvider;

    /**
     * The app's own preferences, used by settings, byte-array preferences, country preferences and
     * the phones DAO. They are distinct from the cache preferences below and from the SDK's
     * preferences made in initializeSdk.
     */
    private Provider<SharedPreferences> sharedPreferencesProvider;

    /**
     * Preferences file used by the cache and caller-ID preference objects. It is made from the
     * cache module, unlike the app's file above.
     */
    private Provider<SharedPreferences> cacheSharedPreferencesProvider2;

    private Provider<ConnectivityManager> connectivityManagerProvider;

    /**
     * Gson for the caller-ID cache side. It is not the API Gson, the repost Gson or the app Gson;
     * the app half keeps four separate Gson sources.
     */
    private Provider<Gson> cacheGsonProvider;

    /**
     * One Cache per component. It backs CachePreferences and the profile cache job scheduler and
     * is handed to the caller-ID controller of every ModuleGraph.
     */
    private Provider<Cache> cacheProvider;

    private Provider<CallerIdPreferences> callerIdPreferencesProvider;

    /**
     * Built from the cache preferences file, the cache Gson, the Cache and CallerIdPreferences,
     * all scoped, so every holder of CachePreferences shares one object.
     */
    private Provider<CachePreferences> cachePreferencesProvider;

    private Provider<AssetDirectories> assetDirectoriesProvider;

    private Provider<AssetCache> assetCacheProvider;

    private Provider<LineFileWriter> lineFileWriterProvider;

    private Provider<CallEventMapper> callEventMapperProvider;

    /**
     * Placeholder until build(). initializeSdk points it at a provider that creates
     * CountryHashService from the SDK's profile Retrofit; a get() before that throws
     * IllegalStateException.
     */
    private final DelegateFactory<CountryHashService> countryHashServiceProvider = new DelegateFactory<>();

    /**
     * Same delegate under the plain Provider type that ContactDaoFactory accepts.
     */
    private Provider<CountryHashService> countryHashServiceProvider2;

    private Provider<ApiHashedCountriesDao> apiHashedCountriesDaoProvider;

    /**
     * Alias of the API-backed hashed countries DAO, so the hashing country code provider and the
     * caller-ID manager share that one scoped instance.
     */
    private Provider<HashedCountriesDao> hashedCountriesDaoProvider;

    private Provider<HashingCountryCodeProvider> hashingCountryCodeProviderProvider;

    /**
     * Alias of the hashing country code provider, used by the event request builder and the
     * hashing decision holder.
     */
    private Provider<PhoneNormalizer.CountrySetProvider> countrySetProviderProvider;

    private Provider<TelephonyCountryProvider> telephonyCountryProviderProvider;

    private Provider<CountryProvider> countryProviderProvider;

    private Provider<CountryPrefs> countryPrefsProvider;

    /**
     * Country code resolution for the app half, built from the telephony country provider and
     * country preferences. initializeSdk builds its own resolver from the SDK's preferences.
     */
    private Provider<CountryCodeResolver> countryCodeResolverProvider;

    private Provider<EventRequestBuilder> eventRequestBuilderProvider;

    private Provider<HashingDecisionHolder> hashingDecisionHolderProvider;

    private Provider<LineParser> lineParserProvider;

    /**
     * Placeholder that build() points at the SDK's profile API. Every ModuleGraph's caller-ID
     * manager and cache job reach it through profileApiProvider2.
     */
    private final DelegateFactory<ProfileApi> profileApiProvider = new DelegateFactory<>();

    private Provider<ProfileApi> profileApiProvider2;

    private Provider<EmptyCountryCodeProvider> emptyCountryCodeProviderProvider;

    private Provider<LocalOverrideFactory> localOverrideFactoryProvider;

    private Provider<RequestPayload> requestPayloadProvider;

    private Provider<ApiCallHandler> apiCallHandlerProvider;

    /**
     * Placeholder that build() points at the SDK's ingestion Retrofit. The phone event service is
     * created from it, so that service can only be built after build().
     */
    private final DelegateFactory<Retrofit> ingestionRetrofitProvider = new DelegateFactory<>();

    private Provider<PhoneEventService> phoneEventServiceProvider;

    private Provider<UploadJobScheduler> uploadJobSchedulerProvider;

    private Provider<StoredRequestReader> storedRequestReaderProvider;

    private Provider<Gson> repostGsonProvider;

    private Provider<Gson> apiGsonProvider;

    /**
     * This and the next six delegates hold what okHttpClientProvider needs: five interceptors,
     * InitGuard and the int-value source. Each receives the matching SDK provider in
     * initializeSdk, so the app client and the SDK clients share those instances.
     */
    private final DelegateFactory<HeaderInterceptor> headerInterceptorProvider = new DelegateFactory<>();

    private final DelegateFactory<AuthRetryInterceptor> authRetryInterceptorProvider = new DelegateFactory<>();

    private final DelegateFactory<InitGuard> initGuardProvider = new DelegateFactory<>();

    private final DelegateFactory<RetryAfterInterceptor> retryAfterInterceptorProvider = new DelegateFactory<>();

    private final DelegateFactory<HttpLoggingInterceptor> httpLoggingInterceptorProvider = new DelegateFactory<>();

    private final DelegateFactory<LogToFileInterceptor> logToFileInterceptorProvider = new DelegateFactory<>();

    private final DelegateFactory<IntValueSource> intValueSourceProvider = new DelegateFactory<>();

    /**
     * The one OkHttp client behind all six app-level Retrofits and the carrier trial API. Its
     * first get() resolves seven delegates.
     */
    private Provider<OkHttpClient> okHttpClientProvider;

    /**
     * Placeholder that build() points at ClientInfoModule.provideApiConfig(). That SDK provider is
     * not scoped, so each get() asks the module again.
     */
    private final DelegateFactory<ApiConfig> apiConfigProvider = new DelegateFactory<>();

    /**
     * Source of the ApiMarker service and the report category API.
     */
    private Provider<Retrofit> phonesRetrofitProvider;

    private Provider<ApiMarker> apiMarkerProvider;

    private Provider<PhonesDao> phonesDaoProvider;

    private Provider<EventIngestionDao> eventIngestionDaoProvider;

    private Provider<ProfileCacheJobScheduler> profileCacheJobSchedulerProvider;

    private Provider<CleanCacheJobCanceller> cleanCacheJobCancellerProvider;

    /**
     * Placeholder for the SDK's fallback profile Retrofit. DataApiFactory builds the file fetch
     * service from it.
     */
    private final DelegateFactory<Retrofit> profileRetrofitFallbackProvider = new DelegateFactory<>();

    private Provider<FileFetchService> fileFetchServiceProvider;

    private Provider<CacheLimitsHeaderUpdater> cacheLimitsHeaderUpdaterProvider;

    private Provider<PreloadedAssetMapper> preloadedAssetMapperProvider;

    private Provider<AssetRepository> assetRepositoryProvider;

    /**
     * Placeholder for a provider that creates UrlFetchService from the fallback Retrofit on each
     * get(). Every ModuleGraph's cache job receives it.
     */
    private final DelegateFactory<UrlFetchService> urlFetchServiceProvider = new DelegateFactory<>();

    private Provider<UrlFetchService> urlFetchServiceProvider2;

    private Provider<CacheHeaderUpdater> cacheHeaderUpdaterProvider;

    /**
     * Placeholder for the SDK's TokenStorage. The integration settings, the preload receiver and
     * the auth manager reach it through tokenStorageProvider2.
     */
    private final DelegateFactory<TokenStorage> tokenStorageProvider = new DelegateFactory<>();

    private Provider<TokenStorage> tokenStorageProvider2;

    /**
     * Not scoped. Its only user is NetworkConnectivityFactory, where it is the first argument.
     */
    private Provider<ChuckerInterceptor> chuckerInterceptorProvider;

    /**
     * Scoped FirebaseRemoteConfig, consumed by the remote config manager.
     */
    private Provider<FirebaseRemoteConfig> firebaseRemoteConfigProvider;

    private Provider<Gson> gsonProvider;

    /**
     * The settings object behind appSettingsProvider. The logout handler also takes it directly,
     * by its concrete type.
     */
    private Provider<SharedPrefsAppSettings> sharedPrefsAppSettingsProvider;

    private Provider<AppSettings> appSettingsProvider;

    private Provider<EventBus> eventBusProvider;

    /**
     * Scoped analytics manager built from context, settings, event bus and build config.
     * eventCallbacksProvider is its interface alias.
     */
    private Provider<AdobeAnalyticsManagerImpl> adobeAnalyticsManagerImplProvider;

    /**
     * The analytics callbacks that nearly every inject method hands to its target. It is the same
     * instance as the manager above.
     */
    private Provider<EventCallbacks> eventCallbacksProvider;

    private Provider<FirebaseAnalyticsManager> firebaseAnalyticsManagerProvider;

    /**
     * Alias of the scoped FirebaseAnalyticsManager, used for error reporting, subscriptions and
     * screen logging.
     */
    private Provider<EventReporter> eventReporterProvider;

    /**
     * Placeholder for the SDK's auth token DAO provider. That provider is not scoped, so each
     * get() after build() constructs a new DAO.
     */
    private final DelegateFactory<AuthTokenDao> authTokenDaoProvider = new DelegateFactory<>();

    private Provider<AuthTokenDao> authTokenDaoProvider2;

    private Provider<AnonymousIdStoreImpl> anonymousIdStoreImplProvider;

    /**
     * Alias of the scoped anonymous id store, one of the account manager's inputs.
     */
    private Provider<AnonymousIdStore> anonymousIdStoreProvider;

    /**
     * Scoped cloud Retrofit, from which the subscription, preferences, auditing and push-token
     * APIs are created.
     */
    private Provider<Retrofit> cloudRetrofitProvider;

    private Provider<com.quavidex.api.aegis.data.api.SubscriptionApi> subscriptionApiProvider;

    /**
     * Scoped Room database provider. The local data store, bulk-upload repository and room data
     * source all share it, and the application receives it at startup.
     */
    private Provider<HiyaRoomDatabaseProvider> hiyaRoomDatabaseProviderProvider;

    /**
     * Scoped store over the database provider and app settings, shared by the subscription, spam,
     * call-log, push-token and statistics repositories and by the version tracker.
     */
    private Provider<LocalDataStore> localDataStoreProvider;

    private Provider<SubscriptionRepository> subscriptionRepositoryProvider;

    /**
     * Despite the name, this is an alias of the subscription repository under the remote
     * SubscriptionApi type; the Retrofit-made SubscriptionApi is the other field.
     */
    private Provider<com.quavidex.aegis.remote.SubscriptionApi> subscriptionApiProvider2;

    private Provider<ByteArrayPreferences> byteArrayPreferencesProvider;

    private Provider<AdConsentMapper> adConsentMapperProvider;

    private Provider<ServicePlansMapper> servicePlansMapperProvider;

    /**
     * Scoped account manager with seven inputs. aegisPreferencesProvider is its alias and the
     * dependency most often injected in this file.
     */
    private Provider<AccountManager2> accountManager2Provider;

    /**
     * The account manager's alias, passed to dozens of providers and inject methods. All of them
     * share one instance.
     */
    private Provider<AegisPreferences> aegisPreferencesProvider;

    /**
     * Scoped endpoint source used by the carrier trial API and the integration settings.
     */
    private Provider<ServiceEndPointProvider> serviceEndPointProviderProvider;

    private Provider<GsonConverterFactory> gsonConverterFactoryProvider;

    private Provider<SnapFuzzyResponseJsonAdapter> snapFuzzyResponseJsonAdapterProvider;

    private Provider<Moshi> moshiProvider;

    private Provider<MoshiConverterFactory> moshiConverterFactoryProvider;

    private Provider<AnnotationAdapterFactory> annotationAdapterFactoryProvider;

    /**
     * Scoped API built on the app OkHttp client, the endpoint source and both converter factories.
     * The trial offer analytics read it.
     */
    private Provider<CarrierTrialApi> carrierTrialApiProvider;

    /**
     * Second name for the IO scheduler provider, used only by the trial offer analytics.
     */
    private Provider<Scheduler> vProvider;

    private Provider<TrialOfferAnalytics> trialOfferAnalyticsProvider;

    private Provider<TrialOfferTracker> trialOfferTrackerProvider;

    private Provider<Reconnector> reconnectorProvider;

    /**
     * IO coroutine scope for the billing manager; scoped, so one scope lives for the whole
     * component.
     */
    private Provider<kotlinx.coroutines.CoroutineScope> ioCoroutineScopeProvider;

    /**
     * MainScope() is called once because of DoubleCheck, so the billing manager's main scope is
     * never recreated.
     */
    private Provider<kotlinx.coroutines.CoroutineScope> mainCoroutineScopeProvider;

    private Provider<RealGoogleBillingManager> realGoogleBillingManagerProvider;

    /**
     * Alias of the scoped billing manager, used by the billing and protect-level view models.
     */
    private Provider<BillingManager> billingManagerProvider;

    private Provider<ErrorAlertFactory> errorAlertFactoryProvider;

    private Provider<AirplaneModeChecker> airplaneModeCheckerProvider;

    private Provider<AirplaneModeSource> airplaneModeSourceProvider;

    private Provider<ConnectivityNetworkState> connectivityNetworkStateProvider;

    private Provider<NetworkState> networkStateProvider;

    /**
     * Scoped connectivity monitor. connectionMonitorProvider aliases it for the error mapper, auth
     * manager, OEM block handler, snap OkHttp builder and config sync.
     */
    private Provider<NetworkConnectivity> networkConnectivityProvider;

    private Provider<ConnectionMonitor> connectionMonitorProvider;

    private Provider<ApiErrorMapper> apiErrorMapperProvider;

    /**
     * Built from the error-alert factory, event reporter, error mapper and event bus. Presenters,
     * view models and many screens receive it.
     */
    private Provider<ApiErrorHandler> apiErrorHandlerProvider;

    private Provider<BillingViewModel> billingViewModelProvider;

    private Provider<HiddenContactManager> hiddenContactManagerProvider;

    private Provider<ContactLoader> contactLoaderProvider;

    private Provider<ContentTypeInterceptor> contentTypeInterceptorProvider;

    private Provider<GzipInterceptor> gzipInterceptorProvider;

    private Provider<BulkUploadedContactsRepository> bulkUploadedContactsRepositoryProvider;

    private Provider<RoomDataSource> roomDataSourceProvider;

    private Provider<Retrofit> trialRetrofitProvider;

    private Provider<TrialApi> trialApiProvider;

    private Provider<TrialRemoteImpl> trialRemoteImplProvider;

    private Provider<TrialRemote> trialRemoteProvider;

    private Provider<TrialManagerImpl> trialManagerImplProvider;

    private Provider<TrialManager> trialManagerProvider;

    /**
     * View model provider from SettingsViewModelFactory, listed in the view-model map under
     * ServicePlansViewModel.
     */
    private Provider<ServicePlansViewModel> servicePlansViewModelProvider;

    private Provider<PreferencesApi> preferencesApiProvider;

    private Provider<SpamRepositoryImpl> spamRepositoryImplProvider;

    private Provider<SpamRepository> spamRepositoryProvider;

    private Provider<SpamBlockingMapper> spamBlockingMapperProvider;

    private Provider<PhoneBlockManager> phoneBlockManagerProvider;

    private Provider<CallerIdApi> callerIdApiProvider;

    /**
     * Scoped call-log repository. phoneInfoApiProvider aliases it for the managers that read phone
     * info.
     */
    private Provider<CallLogRepository> callLogRepositoryProvider;

    private Provider<PhoneInfoApi> phoneInfoApiProvider;

    private Provider<CallLogItemMapper> callLogItemMapperProvider;

    private Provider<CallLogEntityMapper> callLogEntityMapperProvider;

    private Provider<BlockedNumberManager> blockedNumberManagerProvider;

    private Provider<SmartBlockViewModel> smartBlockViewModelProvider;

    /**
     * Two mapper versions, one per integration service. Neither is scoped, so each get() builds a
     * new mapper over the account manager.
     */
    private Provider<com.quavidex.aegis.integration.v1.CallerIdMapper> callerIdMapperProvider2;

    private Provider<com.quavidex.aegis.integration.v2.CallerIdMapper> callerIdMapperProvider3;

    private Provider<AdvertisingIdFetcher> advertisingIdFetcherProvider;

    private Provider<PushTokenApi> pushTokenApiProvider;

    private Provider<FcmTokenRepositoryImpl> fcmTokenRepositoryImplProvider;

    private Provider<FcmTokenRepository> fcmTokenRepositoryProvider;

    private Provider<FcmTokenRegistrar> fcmTokenRegistrarProvider;

    private Provider<AegisService> aegisServiceProvider;

    private Provider<AppVersionTracker> appVersionTrackerProvider;

    private Provider<CallLogManager> callLogManagerProvider;

    private Provider<HiddenContactItemMapper> hiddenContactItemMapperProvider;

    private Provider<NameIdRequestMapper> nameIdRequestMapperProvider;

    /**
     * The app-level ingestion Retrofit. It is separate from the SDK ingestion Retrofit behind
     * ingestionRetrofitProvider.
     */
    private Provider<Retrofit> aegisIngestionRetrofitProvider;

    private Provider<ReportSubmitApi> reportSubmitApiProvider;

    private Provider<PhoneReportRemoteImpl> phoneReportRemoteImplProvider;

    private Provider<PhoneReportRemote> phoneReportRemoteProvider;

    private Provider<ReportCategoryApi> reportCategoryApiProvider;

    private Provider<PhoneCategoriesRemoteImpl> phoneCategoriesRemoteImplProvider;

    private Provider<PhoneCategoriesRemote> phoneCategoriesRemoteProvider;

    private Provider<ReportMapper> reportMapperProvider;

    private Provider<CategoryManager> categoryManagerProvider;

    private Provider<Retrofit> reportsRetrofitProvider;

    private Provider<PhoneReportApi> phoneReportApiProvider;

    private Provider<PhoneStatisticsRepositoryImpl> phoneStatisticsRepositoryImplProvider;

    private Provider<PhoneStatisticsRepository> phoneStatisticsRepositoryProvider;

    private Provider<ContactInfoItemMapper> contactInfoItemMapperProvider;

    private Provider<ContactEntityMapper> contactEntityMapperProvider;

    private Provider<ContactInfoManager> contactInfoManagerProvider;

    private Provider<ContactLabelResolver> contactLabelResolverProvider;

    private Provider<CounterStore> counterStoreProvider;

    private Provider<InstanceIdStore> instanceIdStoreProvider;

    private Provider<CrashlyticsTree> crashlyticsTreeProvider;

    private Provider<CryptoHelper> cryptoHelperProvider;

    private Provider<LogoutHandler> logoutHandlerProvider;

    private Provider<ApiLookupItemMapper> apiLookupItemMapperProvider;

    private Provider<LookupManager> lookupManagerProvider;

    private Provider<RemoteConfigManager> remoteConfigManagerProvider;

    /**
     * Logging interceptor for the snap OkHttp builder, from InterceptorProvider. It is not the SDK
     * logging interceptor held by the delegate of a similar name.
     */
    private Provider<HttpLoggingInterceptor> httpLoggingInterceptorProvider2;

    /**
     * Scoped OkHttp builder for the snap API stack, a second network setup separate from
     * okHttpClientProvider.
     */
    private Provider<OkHttpClient.Builder> builderProvider;

    private Provider<Retrofit.Builder> builderProvider2;

    private Provider<SnapApiProvider> snapApiProviderProvider;

    private Provider<SnapApiFactory> snapApiFactoryProvider;

    /**
     * Placeholder for the SDK's auth Retrofit. The FCM push grant API is created from it through
     * authRetrofitProvider2.
     */
    private final DelegateFactory<Retrofit> authRetrofitProvider = new DelegateFactory<>();

    private Provider<Retrofit> authRetrofitProvider2;

    private Provider<AuthGrantApi> authGrantApiProvider;

    /**
     * Placeholder for the SDK's auth API, one of the snap auth manager's nine inputs.
     */
    private final DelegateFactory<AuthApi> authApiProvider = new DelegateFactory<>();

    private Provider<AuthApi> authApiProvider2;

    private Provider<SnapAuthManager> snapAuthManagerProvider;

    private Provider<SnapAuthService> snapAuthServiceProvider;

    private Provider<ContactHasher> contactHasherProvider;

    private Provider<ContactsDataSource> contactsDataSourceProvider;

    private Provider<Retrofit> contactsRetrofitProvider;

    private Provider<ContactUploadApi> contactUploadApiProvider;

    private Provider<UnknownCallersManager> unknownCallersManagerProvider;

    private Provider<UnknownCallersStore> unknownCallersStoreProvider;

    private Provider<NotificationMapper> notificationMapperProvider;

    private Provider<RetryCounter> retryCounterProvider;

    /**
     * Non-final provisioning provider: startProvisioningScope replaces it on every
     * HomeScreenActivity injection.
     */
    private Provider<ProvisioningStateMachine> provisioningStateMachineProvider;

    /**
     * Reassigned by startProvisioningScope. The protect-level view model reads it through a lambda
     * so that it always sees the current value.
     */
    private Provider<ProvisioningState2> provisioningState2Provider;

    /**
     * Alias of the snap auth service. ProvisioningStateFactory captures it, so it must be set
     * before the first startProvisioningScope call.
     */
    private Provider<ProvisioningSource> provisioningSourceProvider;

    /**
     * A lambda that reads homeScreenControllerProvider on each get(). View models built after a
     * new HomeScreenActivity therefore get that activity's controller.
     */
    private Provider<ProvisioningController> provisioningControllerProvider;

    /**
     * The scoped controller of the current provisioning scope, replaced together with its state
     * machine and state.
     */
    private Provider<ProvisioningController> homeScreenControllerProvider;

    private Provider<ChooseProtectLevelViewModel> chooseProtectLevelViewModelProvider;

    private Provider<ConsentViewModel> consentViewModelProvider;

    private Provider<IneligibleViewModel> ineligibleViewModelProvider;

    private Provider<LaunchIntentRouter> launchIntentRouterProvider;

    private Provider<CallNotificationPresenter> callNotificationPresenterProvider;

    private Provider<TrialOfferNotifier> trialOfferNotifierProvider;

    private Provider<CallNotificationComponents> callNotificationComponentsProvider;

    private Provider<OemBlockHandler> oemBlockHandlerProvider;

    private Provider<CallLogPresenter> callLogPresenterProvider;

    private Provider<TierProviderFactory> tierProviderFactoryProvider;

    private Provider<com.quavidex.aegis.ui.common.ComponentFactory> componentFactoryProvider;

    private Provider<SubscriptionUpdatePresenter> subscriptionUpdatePresenterProvider;

    private Provider<ContactDetailPresenter> contactDetailPresenterProvider;

    private Provider<ReportLogViewModel> reportLogViewModelProvider;

    private Provider<BlockSourceViewModel> blockSourceViewModelProvider;

    private Provider<BlockedItemsAdapter> blockedItemsAdapterProvider;

    private Provider<SpamBlockDialog> spamBlockDialogProvider;

    private Provider<ServicePlanLoader> servicePlanLoaderProvider;

    private Provider<AdConsentPresenter> adConsentPresenterProvider;
    private Provider<OemRequestPresenter> oemRequestPresenterProvider;
    /**
     * Presenter from the provisioning package, distinct from the login AdConsentPresenter above.
     * It is listed in the view-model map under its own class.
     */
    private Provider<com.quavidex.aegis.provisioning.AdConsentPresenter> provisioningAdConsentPresenterProvider;

    private Provider<BillingPresenter> billingPresenterProvider;

    private Provider<PremiumPlanPresenter> premiumPlanPresenterProvider;

    private Provider<PlusUpgradePresenter> plusUpgradePresenterProvider;

    private Provider<WereMovingViewModel> wereMovingViewModelProvider;

    private Provider<MobileSecurityPromoPlaceholder> mobileSecurityPromoPlaceholderProvider;

    private Provider<UnknownCallersDialogs> unknownCallersDialogsProvider;

    private Provider<UploadDialogs> uploadDialogsProvider;

    private Provider<ContactUploadPresenter> contactUploadPresenterProvider;

    private Provider<PlusTrialViewModel> plusTrialViewModelProvider;

    private Provider<AppRetirementViewModel> appRetirementViewModelProvider;

    private Provider<PlanDetailsViewModel> planDetailsViewModelProvider;

    private Provider<CategoryPresenter> categoryPresenterProvider;

    private Provider<SubmitReportPresenter> submitReportPresenterProvider;

    /**
     * Scoped update checker. listenerProvider aliases it, so every activity's setSessionTracker
     * receives this one object.
     */
    private Provider<UpdateCheckerImpl> updateCheckerImplProvider;

    private Provider<Listener> listenerProvider;

    private Provider<RatingViewModel> ratingViewModelProvider;

    /**
     * Builds the app-scope graph. Nothing is created until a provider is asked; the SDK side is
     * completed by build().
     */
    public ScreenComponentImpl(Application application, Context context) {
        this.application = application;
        this.context = context;
        // Runs last, after the fields are set. The DelegateFactory fields already exist because
        // field initializers run before the constructor body, so initialize() can hand them to
        // factories.
        initialize();
    }

    /**
     * Assigns every app-scope provider once without building anything; the first get() does that.
     * A factory's create(...) captures the provider objects it is given, so each field must be
     * assigned before a later line passes it on. Lambdas read fields when get() runs, which is why
     * some wiring goes through a lambda.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private void initialize() {
        this.callerIdMapperProvider = CallerIdMapperFactory.getInstance();
        this.contextProvider = dagger.internal.InstanceFactory.create(context);
        // The lambda reads contextProvider at the first get(); DoubleCheck then keeps that
        // scheduler for the component's lifetime.
        this.unknownCallersContactBlockingSyncSchedulerProvider = DoubleCheck.provider((Provider<UnknownCallersContactBlockingSyncScheduler>) () -> new UnknownCallersContactBlockingSyncScheduler(this.contextProvider.get()));
        // The raw cast shares the scoped provider under a second field rather than making a new
        // scheduler.
        this.unknownCallersContactBlockingSyncSchedulerProvider2 = (Provider) this.unknownCallersContactBlockingSyncSchedulerProvider;
        this.ioSchedulerProvider = IoSchedulerProvider.create();
        this.mainSchedulerProvider = (Provider<Scheduler>) () -> AndroidSchedulers.mainThread();
        this.applicationProvider = dagger.internal.InstanceFactory.create(application);
        // Scoped, so AppConfigProvider2's value is built once and shared by every reader.
        this.appConfigProvider = DoubleCheck.provider(AppConfigProvider2.create());
        // JobInfoFactory captures contextProvider and appConfigProvider here, and both are
        // assigned above. Moving this line above either assignment would hand the factory null,
        // and its get() would fail.
        this.jobInfoProvider = JobInfoFactory.create(this.contextProvider, this.appConfigProvider);
        // Shared by the repost upload job, both cache job helpers and the application's startup
        // injection.
        this.jobSchedulerProvider = com.quavidex.aegis.di2.JobSchedulerFactory.create(this.contextProvider);
        // Scoped content resolver; the airplane-mode checker reads through it.
        this.contentResolverProvider = DoubleCheck.provider(ContentResolverProvider.create(this.contextProvider));
        this.sharedPreferencesProvider = SharedPreferencesProvider.create(this.contextProvider);
        // Combines the cache module with the context; cacheProvider, CallerIdPreferences and
        // CachePreferences all read this file.
        this.cacheSharedPreferencesProvider2 = SharedPreferencesFactory.create(cacheSharedPreferencesProvider, this.contextProvider);
        this.connectivityManagerProvider = DoubleCheck.provider(ConnectivityManagerProvider.create(this.contextProvider));
        // Scoped cache Gson used by the preference objects, the event mapper, the API call handler
        // and the phones DAO.
        this.cacheGsonProvider = DoubleCheck.provider(app.cache.di.GsonFactory.getInstance());
        this.cacheProvider = DoubleCheck.provider(com.quavidex.client.callerid.prefs.CacheFactory.create(this.cacheSharedPreferencesProvider2));
        this.callerIdPreferencesProvider = DoubleCheck.provider(GsonPreferencesFactory.create(this.cacheSharedPreferencesProvider2, this.cacheGsonProvider));
        // The four inputs are assigned in the three lines above, in dependency order.
        this.cachePreferencesProvider = DoubleCheck.provider(CachePreferencesFactory.create(this.cacheSharedPreferencesProvider2, this.cacheGsonProvider, this.cacheProvider, this.callerIdPreferencesProvider));
        // Asset directories need the context and CachePreferences. The asset cache on the next
        // line needs these directories.
        this.assetDirectoriesProvider = DoubleCheck.provider(PrefsStoreFactory.create(this.contextProvider, this.cachePreferencesProvider));
        this.assetCacheProvider = DoubleCheck.provider(app.assets.cache.CacheFactory.create(this.contextProvider, this.assetDirectoriesProvider));
        // Scoped line-file writer, handed to every ModuleGraph's cache job.
        this.lineFileWriterProvider = DoubleCheck.provider(LineFileWriterFactory.create(this.contextProvider));
        // Phone event mapper over the cache Gson. Each ModuleGraph's phone event sender uses it.
        this.callEventMapperProvider = GsonServiceFactory.create(this.cacheGsonProvider);
        // The raw alias lets ContactDaoFactory take the delegate as a plain Provider. The DAO's
        // use of it still needs build() to have run.
        this.countryHashServiceProvider2 = (Provider) this.countryHashServiceProvider;
        // Scoped DAO over the country hash service and CachePreferences. The next line re-exposes
        // it as HashedCountriesDao.
        this.apiHashedCountriesDaoProvider = DoubleCheck.provider(ContactDaoFactory.create(this.countryHashServiceProvider2, this.cachePreferencesProvider));
        this.hashedCountriesDaoProvider = (Provider) this.apiHashedCountriesDaoProvider;
        // Builds the hashing country code provider from the context and the hashed countries DAO;
        // the next line aliases it as the country set provider.
        this.hashingCountryCodeProviderProvider = DoubleCheck.provider(ContextDaoFactory.create(this.contextProvider, this.hashedCountriesDaoProvider));
        this.countrySetProviderProvider = (Provider) this.hashingCountryCodeProviderProvider;
        // The app half's country provider. initializeSdk makes its own CountryProvider through
        // providersModule.provideDao.
        this.telephonyCountryProviderProvider = DoubleCheck.provider((Provider<TelephonyCountryProvider>) () -> new TelephonyCountryProvider(this.contextProvider.get()));
        this.countryProviderProvider = (Provider) this.telephonyCountryProviderProvider;
        // Country preferences on the app's preferences file. The SDK half builds its own from its
        // separate file.
        this.countryPrefsProvider = DoubleCheck.provider(PreferencesStorageFactory.create(this.sharedPreferencesProvider));
        // Scoped resolver over the telephony country provider and the country preferences; both
        // the app half and every ModuleGraph use it.
        this.countryCodeResolverProvider = DoubleCheck.provider(ProfileDaoFactory.create(this.countryProviderProvider, this.countryPrefsProvider));
        // Event request builder over the country set provider and the resolver, handed to each
        // ModuleGraph's caller-ID manager.
        this.eventRequestBuilderProvider = CallerServiceFactory.create(this.countrySetProviderProvider, this.countryCodeResolverProvider);
        this.hashingDecisionHolderProvider = DoubleCheck.provider(PhoneServiceFactory.create(this.countrySetProviderProvider));
        this.lineParserProvider = DoubleCheck.provider(EmptyServiceFactory.getInstance());
        // Alias of the profile API delegate, passed to the caller-ID manager and cache job of each
        // ModuleGraph.
        this.profileApiProvider2 = (Provider) this.profileApiProvider;
        this.emptyCountryCodeProviderProvider = DoubleCheck.provider(SimpleDaoFactory.create());
        this.localOverrideFactoryProvider = ClientFactory.getInstance();
        this.requestPayloadProvider = DoubleCheck.provider(PayloadFactory.getInstance());
        // Combines the scoped request payload, the caller-ID mapper, the resolver and the cache
        // Gson. Both the sync helper and the phone event sender of a ModuleGraph call into it.
        this.apiCallHandlerProvider = ApiCallHandlerFactory.create(this.requestPayloadProvider, this.callerIdMapperProvider, this.countryCodeResolverProvider, this.cacheGsonProvider);
        // Built from the ingestion Retrofit delegate, so its first get() needs build() to have
        // run; the event ingestion DAO wraps it two lines below.
        this.phoneEventServiceProvider = DoubleCheck.provider(ExtendedApiFactory.create(dataApiModule, this.ingestionRetrofitProvider));
        // Repost upload job scheduler over the context and JobScheduler. Each ModuleGraph's phone
        // event sender queues uploads through it.
        this.uploadJobSchedulerProvider = DoubleCheck.provider(RepostJobFactory.create(this.contextProvider, this.jobSchedulerProvider));
        this.storedRequestReaderProvider = DoubleCheck.provider(ModelProvider.getInstance());
        // Gson from the repost module, used only when building each ModuleGraph's queued phone
        // event sender.
        this.repostGsonProvider = DoubleCheck.provider(app.repost.di.GsonFactory.create(gsonModule));
        // API Gson from apiClientFactory. It is shared by the six app-level Retrofits and is not
        // the SDK's Gson.
        this.apiGsonProvider = DoubleCheck.provider((Provider<Gson>) () -> apiClientFactory.createGson());
        // First get() resolves seven delegates (header, auth retry, InitGuard, retry-after,
        // logging, log-to-file, int value) plus a fresh builder for the context. Calling it before
        // build() throws IllegalStateException from the first unresolved delegate.
        this.okHttpClientProvider = DoubleCheck.provider((Provider<OkHttpClient>) () -> apiClientFactory.createApiOkHttpClient(this.headerInterceptorProvider.get(), this.authRetryInterceptorProvider.get(), this.initGuardProvider.get(), this.retryAfterInterceptorProvider.get(), this.httpLoggingInterceptorProvider.get(), this.logToFileInterceptorProvider.get(), this.intValueSourceProvider.get(), apiClientFactory.newOkHttpBuilder(this.contextProvider.get())));
        // Phones Retrofit over the API Gson, the app client and the API config delegate; scoped,
        // so it is built once.
        this.phonesRetrofitProvider = DoubleCheck.provider((Provider<Retrofit>) () -> apiClientFactory.createPhonesRetrofit(this.apiGsonProvider.get(), this.okHttpClientProvider.get(), this.apiConfigProvider.get()));
        // Retrofit.create builds the service proxy once here, because the provider is scoped.
        this.apiMarkerProvider = DoubleCheck.provider((Provider<ApiMarker>) () -> this.phonesRetrofitProvider.get().create(ApiMarker.class));
        // Phones DAO over ApiMarker, the cache Gson and the app preferences. The sync helper and
        // caller-ID controller of each ModuleGraph share it.
        this.phonesDaoProvider = DoubleCheck.provider(ConfigDaoFactory.create(this.apiMarkerProvider, this.cacheGsonProvider, this.sharedPreferencesProvider));
        this.eventIngestionDaoProvider = DoubleCheck.provider(ApiDaoFactory.create(this.phoneEventServiceProvider));
        // Profile cache job scheduler over the context, Cache and JobScheduler. Each ModuleGraph's
        // caller-ID controller receives it.
        this.profileCacheJobSchedulerProvider = DoubleCheck.provider(CacheJobSchedulerFactory.create(this.contextProvider, this.cacheProvider, this.jobSchedulerProvider));
        this.cleanCacheJobCancellerProvider = DoubleCheck.provider(JobSchedulerManagerFactory.create(this.contextProvider, this.jobSchedulerProvider));
        // Built from the fallback profile Retrofit delegate. The asset repository two lines below
        // depends on it.
        this.fileFetchServiceProvider = DoubleCheck.provider(DataApiFactory.create(dataApiModule, this.profileRetrofitFallbackProvider));
        this.cacheLimitsHeaderUpdaterProvider = DoubleCheck.provider(PreferencesStoreFactory.create(this.cachePreferencesProvider));
        this.preloadedAssetMapperProvider = DefaultStoreFactory.create();
        // The asset repository combines the context, file fetch service, header updater, asset
        // cache and preloaded asset mapper, all assigned above.
        this.assetRepositoryProvider = DoubleCheck.provider(CallerIdStoreFactory.create(this.contextProvider, this.fileFetchServiceProvider, this.cacheLimitsHeaderUpdaterProvider, this.assetCacheProvider, this.preloadedAssetMapperProvider));
        // Raw alias so CacheJobFactory can take the URL fetch delegate as a plain Provider.
        this.urlFetchServiceProvider2 = (Provider) this.urlFetchServiceProvider;
        this.cacheHeaderUpdaterProvider = DoubleCheck.provider(PrefsDaoFactory.create(this.cachePreferencesProvider));
        // Alias of the TokenStorage delegate. Its get() works only after build().
        this.tokenStorageProvider2 = (Provider) this.tokenStorageProvider;
        // Not scoped and built from the context; NetworkConnectivityFactory is its only consumer.
        this.chuckerInterceptorProvider = AnalyticsProvider.create(this.contextProvider);
        this.firebaseRemoteConfigProvider = DoubleCheck.provider(RemoteConfigProvider.create(this.contextProvider));
        this.gsonProvider = DoubleCheck.provider(GsonProvider.create());
        // Scoped settings over the app preferences and build config. The next line re-exposes it
        // as AppSettings for most readers.
        this.sharedPrefsAppSettingsProvider = DoubleCheck.provider(SharedPrefsAppSettingsFactory.create(this.sharedPreferencesProvider, this.appConfigProvider));
        this.appSettingsProvider = (Provider) this.sharedPrefsAppSettingsProvider;
        // One scoped event bus shared by screens, presenters, analytics and the contact loader.
        this.eventBusProvider = DoubleCheck.provider(EventBusFactory.getInstance());
        // Scoped analytics manager built from the context, settings, event bus and build config;
        // it is exposed below as EventCallbacks.
        this.adobeAnalyticsManagerImplProvider = DoubleCheck.provider(AdobeAnalyticsManagerImpl_Factory.create(this.contextProvider, this.appSettingsProvider, this.eventBusProvider, this.appConfigProvider));
        this.eventCallbacksProvider = (Provider) this.adobeAnalyticsManagerImplProvider;
        // Firebase analytics helper over the context and build config, exposed below as
        // EventReporter.
        this.firebaseAnalyticsManagerProvider = DoubleCheck.provider(HelperFactory.create(this.contextProvider, this.appConfigProvider));
        this.eventReporterProvider = (Provider) this.firebaseAnalyticsManagerProvider;
        // Alias of the auth token DAO delegate. Both the anonymous id store and each new
        // LogoutHandler read it.
        this.authTokenDaoProvider2 = (Provider) this.authTokenDaoProvider;
        // Handed the auth token DAO alias, which answers only after build(). The account manager
        // depends on this store.
        this.anonymousIdStoreImplProvider = DoubleCheck.provider(AnonymousIdStoreFactory.create(this.authTokenDaoProvider2));
        this.anonymousIdStoreProvider = (Provider) this.anonymousIdStoreImplProvider;
        // Cloud Retrofit over the API Gson, the app client and the API config delegate.
        this.cloudRetrofitProvider = DoubleCheck.provider((Provider<Retrofit>) () -> apiClientFactory.createCloudRetrofit(this.apiGsonProvider.get(), this.okHttpClientProvider.get(), this.apiConfigProvider.get()));
        // Subscription API created once from the cloud Retrofit.
        this.subscriptionApiProvider = DoubleCheck.provider((Provider<com.quavidex.api.aegis.data.api.SubscriptionApi>) () -> apiServiceFactory.provideSubscriptionApi(this.cloudRetrofitProvider.get()));
        // Scoped database provider over the context, shared by everything that reads local tables.
        this.hiyaRoomDatabaseProviderProvider = DoubleCheck.provider(HiyaRoomDatabase_Factory.create(this.contextProvider));
        this.localDataStoreProvider = DoubleCheck.provider(LocalDataStoreFactory.create(this.hiyaRoomDatabaseProviderProvider, this.appSettingsProvider));
        // First get() walks subscription API → cloud Retrofit → app OkHttp client → SDK delegates,
        // so it needs build() to have run. Local data, event reporting and settings are its other
        // three inputs.
        this.subscriptionRepositoryProvider = DoubleCheck.provider(SubscriptionRepositoryFactory.create(this.subscriptionApiProvider, this.localDataStoreProvider, this.eventReporterProvider, this.appSettingsProvider));
        // Exposes the subscription repository under the remote SubscriptionApi type that the
        // account manager asks for.
        this.subscriptionApiProvider2 = (Provider) this.subscriptionRepositoryProvider;
        this.byteArrayPreferencesProvider = DoubleCheck.provider(ByteArrayPreferencesFactory.create(this.sharedPreferencesProvider, this.appConfigProvider));
        this.adConsentMapperProvider = AdConsentMapperFactory.getInstance();
        this.servicePlansMapperProvider = ServicePlansMapperFactory.getInstance();
        // Seven inputs: anonymous id store, subscription repository, byte-array preferences, two
        // mappers, context and build config. The two mappers are the only ones not scoped here.
        this.accountManager2Provider = DoubleCheck.provider(AccountManagerFactory.create(this.anonymousIdStoreProvider, this.subscriptionApiProvider2, this.byteArrayPreferencesProvider, this.adConsentMapperProvider, this.servicePlansMapperProvider, this.contextProvider, this.appConfigProvider));
        // The account manager under its AegisPreferences alias. Nearly every provider and inject
        // method below reads this field.
        this.aegisPreferencesProvider = (Provider) this.accountManager2Provider;
        this.serviceEndPointProviderProvider = DoubleCheck.provider(ResultProvider.create());
        this.gsonConverterFactoryProvider = ConverterFactoryProvider.create(this.gsonProvider);
        this.snapFuzzyResponseJsonAdapterProvider = SnapFuzzyAdapterProvider.create();
        this.moshiProvider = DoubleCheck.provider(MoshiProvider.create(this.snapFuzzyResponseJsonAdapterProvider));
        this.moshiConverterFactoryProvider = MoshiConverterFactoryProvider.create(this.moshiProvider);
        // Combines the Gson and Moshi converter factories. The carrier trial API and the snap
        // Retrofit builder both use the result.
        this.annotationAdapterFactoryProvider = UtilProviderFactory.create(this.gsonConverterFactoryProvider, this.moshiConverterFactoryProvider);
        // Needs the app OkHttp client, so it can be built only after build().
        this.carrierTrialApiProvider = DoubleCheck.provider(ApiRepositoryProvider.create(this.okHttpClientProvider, this.serviceEndPointProviderProvider, this.annotationAdapterFactoryProvider, this.gsonConverterFactoryProvider));
        this.vProvider = (Provider) this.ioSchedulerProvider;
        // Trial offer analytics over the account manager, the carrier trial API and the IO
        // scheduler alias.
        this.trialOfferAnalyticsProvider = DoubleCheck.provider(ProcessorFactory.create(this.aegisPreferencesProvider, this.carrierTrialApiProvider, this.vProvider));
        this.trialOfferTrackerProvider = (Provider) this.trialOfferAnalyticsProvider;
        this.reconnectorProvider = DoubleCheck.provider((Provider<Reconnector>) () -> new Reconnector());
        this.ioCoroutineScopeProvider = DoubleCheck.provider(IoScopeProvider.create());
        this.mainCoroutineScopeProvider = DoubleCheck.provider((Provider<kotlinx.coroutines.CoroutineScope>) () -> kotlinx.coroutines.CoroutineScopeKt.MainScope());
        // Scoped billing manager, built once from the context, reconnector, both coroutine scopes
        // and build config.
        this.realGoogleBillingManagerProvider = DoubleCheck.provider((Provider<RealGoogleBillingManager>) () -> new RealGoogleBillingManager(this.contextProvider.get(), this.reconnectorProvider.get(), this.ioCoroutineScopeProvider.get(), this.mainCoroutineScopeProvider.get(), this.appConfigProvider.get()));
        this.billingManagerProvider = (Provider) this.realGoogleBillingManagerProvider;
        // Error-alert factory over the build config. The error handler two blocks below combines
        // it with the reporter, mapper and event bus.
        this.errorAlertFactoryProvider = UiFactoryProvider.create(this.appConfigProvider);
        this.airplaneModeCheckerProvider = DoubleCheck.provider(ContentResolverFactory.create(this.contentResolverProvider));
        this.airplaneModeSourceProvider = (Provider) this.airplaneModeCheckerProvider;
        this.connectivityNetworkStateProvider = DoubleCheck.provider(ConnectivityHelperFactory.create(this.connectivityManagerProvider));
        this.networkStateProvider = (Provider) this.connectivityNetworkStateProvider;
        // Network connectivity built from four inputs; the first one is the interceptor provider
        // above.
        this.networkConnectivityProvider = DoubleCheck.provider(NetworkConnectivityFactory.create(this.chuckerInterceptorProvider, this.airplaneModeSourceProvider, this.networkStateProvider, this.connectivityManagerProvider));
        // ConnectionMonitor alias of the scoped connectivity object, so every monitor user shares
        // its state.
        this.connectionMonitorProvider = (Provider) this.networkConnectivityProvider;
        this.apiErrorMapperProvider = ApiErrorMapper_Factory.create(this.connectionMonitorProvider);
        // The error handler's four inputs are all assigned above; its scoping is up to
        // ApiErrorHandlerFactory.
        this.apiErrorHandlerProvider = ApiErrorHandlerFactory.create(this.errorAlertFactoryProvider, this.eventReporterProvider, this.apiErrorMapperProvider, this.eventBusProvider);
        // View model listed under BillingViewModel. It combines the account manager, billing
        // manager, analytics callbacks and error handler.
        this.billingViewModelProvider = ControllerFactory.create(this.aegisPreferencesProvider, this.billingManagerProvider, this.eventCallbacksProvider, this.apiErrorHandlerProvider);
        this.hiddenContactManagerProvider = DoubleCheck.provider(ContextManagerFactory.create(this.contextProvider));
        // Scoped contact loader over the context, event bus and hidden-contact manager, shared by
        // the block, call-log, contact-info and lookup managers.
        this.contactLoaderProvider = DoubleCheck.provider(ContactLoaderFactory.create(this.contextProvider, this.eventBusProvider, this.hiddenContactManagerProvider));
        // Content-type and gzip interceptors used only by the snap OkHttp builder further down.
        this.contentTypeInterceptorProvider = ApiServiceProvider.create();
        this.gzipInterceptorProvider = ApiConfigProvider.create();
        // Lambda over the shared database provider; scoped, so the contacts data source below
        // reuses one repository.
        this.bulkUploadedContactsRepositoryProvider = DoubleCheck.provider((Provider<BulkUploadedContactsRepository>) () -> new BulkUploadedContactsRepository(this.hiyaRoomDatabaseProviderProvider.get()));
        this.roomDataSourceProvider = DoubleCheck.provider(RoomDataSourceFactory.create(this.hiyaRoomDatabaseProviderProvider));
        // Trial Retrofit over the shared API Gson, client and config. The trial API on the next
        // line is created from it once.
        this.trialRetrofitProvider = DoubleCheck.provider((Provider<Retrofit>) () -> apiClientFactory.createTrialRetrofit(this.apiGsonProvider.get(), this.okHttpClientProvider.get(), this.apiConfigProvider.get()));
        this.trialApiProvider = DoubleCheck.provider((Provider<TrialApi>) () -> apiServiceFactory.provideTrialApi(this.trialRetrofitProvider.get()));
        this.trialRemoteImplProvider = DoubleCheck.provider(PlanRepositoryFactory.create(this.trialApiProvider, this.appSettingsProvider));
        this.trialRemoteProvider = (Provider) this.trialRemoteImplProvider;
        // Trial manager over the trial remote, the account manager and the context, exposed as
        // TrialManager for presenters and receivers.
        this.trialManagerImplProvider = DoubleCheck.provider(StorageFactory.create(this.trialRemoteProvider, this.aegisPreferencesProvider, this.contextProvider));
        this.trialManagerProvider = (Provider) this.trialManagerImplProvider;
        this.servicePlansViewModelProvider = SettingsViewModelFactory.create(this.aegisPreferencesProvider, this.apiErrorHandlerProvider, this.trialManagerProvider);
        // Preferences API from the cloud Retrofit, shared by the spam repository and the
        // unknown-callers manager.
        this.preferencesApiProvider = DoubleCheck.provider((Provider<PreferencesApi>) () -> apiServiceFactory.providePreferenceApi(this.cloudRetrofitProvider.get()));
        this.spamRepositoryImplProvider = DoubleCheck.provider(SpamRepositoryFactory.create(this.preferencesApiProvider, this.localDataStoreProvider, this.appSettingsProvider));
        this.spamRepositoryProvider = (Provider) this.spamRepositoryImplProvider;
        this.spamBlockingMapperProvider = SpamBlockingMapperFactory.getInstance();
        // Phone block manager over the spam repository, blocking mapper and account manager.
        this.phoneBlockManagerProvider = DoubleCheck.provider(BlockListFactory.create(this.spamRepositoryProvider, this.spamBlockingMapperProvider, this.aegisPreferencesProvider));
        // CallerIdApi comes from provideAuditingApi on the cloud Retrofit, used as the call-log
        // repository's remote side.
        this.callerIdApiProvider = DoubleCheck.provider((Provider<CallerIdApi>) () -> apiServiceFactory.provideAuditingApi(this.cloudRetrofitProvider.get()));
        this.callLogRepositoryProvider = DoubleCheck.provider(CallLogRepositoryFactory.create(this.callerIdApiProvider, this.localDataStoreProvider, this.appSettingsProvider));
        // Exposes the call-log repository as PhoneInfoApi for the block, call-log, contact-info
        // and lookup managers.
        this.phoneInfoApiProvider = (Provider) this.callLogRepositoryProvider;
        this.callLogItemMapperProvider = CallLogItemMapperProvider.getInstance();
        this.callLogEntityMapperProvider = CallLogEntityMapperProvider.getInstance();
        // Five inputs: spam repository, call-log repository, both call-log mappers and the contact
        // loader.
        this.blockedNumberManagerProvider = DoubleCheck.provider(BlockedNumberManagerFactory.create(this.spamRepositoryProvider, this.phoneInfoApiProvider, this.callLogItemMapperProvider, this.callLogEntityMapperProvider, this.contactLoaderProvider));
        // View model listed under SmartBlockViewModel. The main screen also receives one directly
        // from this provider.
        this.smartBlockViewModelProvider = ActionViewModelFactory.create(this.eventCallbacksProvider, this.phoneBlockManagerProvider, this.blockedNumberManagerProvider, this.aegisPreferencesProvider, this.apiErrorHandlerProvider);
        this.callerIdMapperProvider2 = (Provider<com.quavidex.aegis.integration.v1.CallerIdMapper>) () -> new com.quavidex.aegis.integration.v1.CallerIdMapper(this.aegisPreferencesProvider.get());
        this.callerIdMapperProvider3 = (Provider<com.quavidex.aegis.integration.v2.CallerIdMapper>) () -> new com.quavidex.aegis.integration.v2.CallerIdMapper(this.aegisPreferencesProvider.get());
        // Scoped advertising id fetcher over the context and settings. Both the application and
        // each remove-plan presenter receive this one object.
        this.advertisingIdFetcherProvider = DoubleCheck.provider((Provider<AdvertisingIdFetcher>) () -> new AdvertisingIdFetcher(this.contextProvider.get(), this.appSettingsProvider.get()));
        this.pushTokenApiProvider = DoubleCheck.provider((Provider<PushTokenApi>) () -> apiServiceFactory.providePushNotificationApi(this.cloudRetrofitProvider.get()));
        this.fcmTokenRepositoryImplProvider = DoubleCheck.provider(FcmTokenRepositoryFactory.create(this.pushTokenApiProvider, this.localDataStoreProvider, this.appSettingsProvider));
        this.fcmTokenRepositoryProvider = (Provider) this.fcmTokenRepositoryImplProvider;
        this.fcmTokenRegistrarProvider = DoubleCheck.provider(FcmTokenRegistrarFactory.create(this.fcmTokenRepositoryProvider, this.aegisPreferencesProvider));
        // AegisService alias of the FCM token registrar. The main screen, the messaging service
        // and the snap auth manager use it.
        this.aegisServiceProvider = (Provider) this.fcmTokenRegistrarProvider;
        // Scoped version tracker. Its first get() also builds the local data store and with it the
        // database provider.
        this.appVersionTrackerProvider = DoubleCheck.provider((Provider<AppVersionTracker>) () -> new AppVersionTracker(this.localDataStoreProvider.get(), this.contextProvider.get(), this.appSettingsProvider.get()));
        this.callLogManagerProvider = DoubleCheck.provider(CallLogManagerFactory.create(this.phoneInfoApiProvider, this.callLogItemMapperProvider, this.contactLoaderProvider));
        this.hiddenContactItemMapperProvider = HiddenContactItemMapperFactory.getInstance();
        this.nameIdRequestMapperProvider = NameIdRequestMapperProvider.getInstance();
        // The app-level ingestion Retrofit; report submission is created from it, not from the SDK
        // ingestion Retrofit.
        this.aegisIngestionRetrofitProvider = DoubleCheck.provider((Provider<Retrofit>) () -> apiClientFactory.createAegisIngestionRetrofit(this.apiGsonProvider.get(), this.okHttpClientProvider.get(), this.apiConfigProvider.get()));
        this.reportSubmitApiProvider = DoubleCheck.provider((Provider<ReportSubmitApi>) () -> apiServiceFactory.provideIngestionApi(this.aegisIngestionRetrofitProvider.get()));
        this.phoneReportRemoteImplProvider = DoubleCheck.provider((Provider<PhoneReportRemoteImpl>) () -> new PhoneReportRemoteImpl(this.reportSubmitApiProvider.get(), this.appSettingsProvider.get()));
        this.phoneReportRemoteProvider = (Provider) this.phoneReportRemoteImplProvider;
        // Report categories come from the phones Retrofit, while the phone report API below comes
        // from the reports Retrofit.
        this.reportCategoryApiProvider = DoubleCheck.provider((Provider<ReportCategoryApi>) () -> apiServiceFactory.provideReportsApi(this.phonesRetrofitProvider.get()));
        this.phoneCategoriesRemoteImplProvider = DoubleCheck.provider((Provider<PhoneCategoriesRemoteImpl>) () -> new PhoneCategoriesRemoteImpl(this.reportCategoryApiProvider.get(), this.appSettingsProvider.get()));
        this.phoneCategoriesRemoteProvider = (Provider) this.phoneCategoriesRemoteImplProvider;
        // Not scoped, but the only shown reader is the scoped category manager, so in practice one
        // mapper is built.
        this.reportMapperProvider = (Provider<ReportMapper>) () -> new ReportMapper();
        // Category manager over the report submitter, category remote and report mapper. The
        // category and submit-report presenters share it.
        this.categoryManagerProvider = DoubleCheck.provider((Provider<CategoryManager>) () -> new CategoryManager(this.phoneReportRemoteProvider.get(), this.phoneCategoriesRemoteProvider.get(), this.reportMapperProvider.get()));
        this.reportsRetrofitProvider = DoubleCheck.provider((Provider<Retrofit>) () -> apiClientFactory.createReportsRetrofit(this.apiGsonProvider.get(), this.okHttpClientProvider.get(), this.apiConfigProvider.get()));
        this.phoneReportApiProvider = DoubleCheck.provider((Provider<PhoneReportApi>) () -> apiServiceFactory.providePhonesApi(this.reportsRetrofitProvider.get()));
        this.phoneStatisticsRepositoryImplProvider = DoubleCheck.provider(ServiceRepositoryFactory.create(this.phoneReportApiProvider, this.localDataStoreProvider, this.appSettingsProvider));
        this.phoneStatisticsRepositoryProvider = (Provider) this.phoneStatisticsRepositoryImplProvider;
        this.contactInfoItemMapperProvider = ManagerBoundProvider.create(this.hiddenContactManagerProvider);
        this.contactEntityMapperProvider = ContactEntityMapperFactory.getInstance();
        // Eight inputs, all assigned above: loader, phone info, spam, statistics, two item
        // mappers, room data source and entity mapper.
        this.contactInfoManagerProvider = DoubleCheck.provider(ContactSessionFactory.create(this.contactLoaderProvider, this.phoneInfoApiProvider, this.spamRepositoryProvider, this.phoneStatisticsRepositoryProvider, this.callLogItemMapperProvider, this.contactInfoItemMapperProvider, this.roomDataSourceProvider, this.contactEntityMapperProvider));
        // Label resolver over the contact loader and spam repository, used by call notifications.
        this.contactLabelResolverProvider = DoubleCheck.provider((Provider<ContactLabelResolver>) () -> new ContactLabelResolver(this.contactLoaderProvider.get(), this.spamRepositoryProvider.get()));
        this.counterStoreProvider = DoubleCheck.provider((Provider<CounterStore>) () -> new CounterStore(this.appSettingsProvider.get()));
        // The only user of applicationProvider. The crash-reporting tree on the next line reads
        // its scoped instance.
        this.instanceIdStoreProvider = DoubleCheck.provider((Provider<InstanceIdStore>) () -> new InstanceIdStore(this.applicationProvider.get()));
        this.crashlyticsTreeProvider = DoubleCheck.provider((Provider<CrashlyticsTree>) () -> new CrashlyticsTree(this.instanceIdStoreProvider.get()));
        this.cryptoHelperProvider = DoubleCheck.provider((Provider<CryptoHelper>) () -> new CryptoHelper());
        // Not scoped: each get() builds a new LogoutHandler and asks the SDK for a new auth token
        // DAO. CompareServicesActivity, for example, calls it twice and so gets two handlers.
        this.logoutHandlerProvider = (Provider<LogoutHandler>) () -> new LogoutHandler(this.sharedPrefsAppSettingsProvider.get(), this.authTokenDaoProvider2.get());
        this.apiLookupItemMapperProvider = ModelMapperFactory.getInstance();
        // Lookup manager with seven inputs, ending with the IO scheduler. The lookup history
        // fragment and the rating view model use it.
        this.lookupManagerProvider = DoubleCheck.provider(LookupManagerFactory.create(this.phoneInfoApiProvider, this.contactLoaderProvider, this.contactEntityMapperProvider, this.roomDataSourceProvider, this.apiLookupItemMapperProvider, this.aegisPreferencesProvider, this.ioSchedulerProvider));
        // Remote config manager over the context, FirebaseRemoteConfig and build config. Many
        // activities and the update checker share it.
        this.remoteConfigManagerProvider = DoubleCheck.provider(FeatureManagerProvider.create(this.contextProvider, this.firebaseRemoteConfigProvider, this.appConfigProvider));
        this.httpLoggingInterceptorProvider2 = InterceptorProvider.create(this.appConfigProvider);
        // Builder for the snap stack: connection monitor, gzip, content-type and logging
        // interceptors. None of the SDK delegates are involved.
        this.builderProvider = DoubleCheck.provider(OkHttpBuilderFactory.create(this.connectionMonitorProvider, this.gzipInterceptorProvider, this.contentTypeInterceptorProvider, this.httpLoggingInterceptorProvider2));
        this.builderProvider2 = RetrofitBuilderProvider.create(this.annotationAdapterFactoryProvider, this.gsonConverterFactoryProvider, this.appConfigProvider);
        // Snap API provider over the OkHttp and Retrofit builders. The next line exposes it as
        // SnapApiFactory for the auth manager.
        this.snapApiProviderProvider = DoubleCheck.provider(com.quavidex.aegis.manager.ApiServiceFactory.create(this.builderProvider, this.builderProvider2));
        this.snapApiFactoryProvider = (Provider) this.snapApiProviderProvider;
        this.authRetrofitProvider2 = (Provider) this.authRetrofitProvider;
        // FCM push grant API from the auth Retrofit delegate, so its first get() needs build().
        this.authGrantApiProvider = DoubleCheck.provider((Provider<AuthGrantApi>) () -> apiServiceFactory.provideFcmPushGrantApi(this.authRetrofitProvider2.get()));
        this.authApiProvider2 = (Provider) this.authApiProvider;
        // Nine inputs, including the auth grant API, auth API and token storage that depend on
        // build(). The next line exposes the manager as SnapAuthService.
        this.snapAuthManagerProvider = DoubleCheck.provider(ServiceManagerFactory.create(this.snapApiFactoryProvider, this.authGrantApiProvider, this.authApiProvider2, this.aegisServiceProvider, this.tokenStorageProvider2, this.aegisPreferencesProvider, this.connectionMonitorProvider, this.ioSchedulerProvider, this.mainSchedulerProvider));
        this.snapAuthServiceProvider = (Provider) this.snapAuthManagerProvider;
        this.contactHasherProvider = DoubleCheck.provider((Provider<ContactHasher>) () -> new ContactHasher(this.aegisPreferencesProvider.get()));
        // Contacts data source over the context, contact hasher and bulk-upload repository; the
        // unknown-callers manager reads contacts through it.
        this.contactsDataSourceProvider = DoubleCheck.provider((Provider<ContactsDataSource>) () -> new ContactsDataSource(this.contextProvider.get(), this.contactHasherProvider.get(), this.bulkUploadedContactsRepositoryProvider.get()));
        this.contactsRetrofitProvider = DoubleCheck.provider((Provider<Retrofit>) () -> apiClientFactory.createContactsRetrofit(this.apiGsonProvider.get(), this.okHttpClientProvider.get(), this.apiConfigProvider.get()));
        this.contactUploadApiProvider = DoubleCheck.provider((Provider<ContactUploadApi>) () -> apiServiceFactory.provideContactsApi(this.contactsRetrofitProvider.get()));
        // Six inputs: contacts source, sync scheduler, account manager, hasher, preferences API
        // and contact upload API.
        this.unknownCallersManagerProvider = DoubleCheck.provider((Provider<UnknownCallersManager>) () -> new UnknownCallersManager(this.contactsDataSourceProvider.get(), this.unknownCallersContactBlockingSyncSchedulerProvider.get(), this.aegisPreferencesProvider.get(), this.contactHasherProvider.get(), this.preferencesApiProvider.get(), this.contactUploadApiProvider.get()));
        this.unknownCallersStoreProvider = DoubleCheck.provider((Provider<UnknownCallersStore>) () -> new UnknownCallersStore(this.appSettingsProvider.get()));
        // Not scoped: each messaging service injection gets a new mapper.
        this.notificationMapperProvider = (Provider<NotificationMapper>) () -> new NotificationMapper();
        this.retryCounterProvider = DoubleCheck.provider(ConfigStoreFactory.getInstance());
        // Assigned just before the first startProvisioningScope call, because
        // ProvisioningStateFactory captures this field's value there.
        this.provisioningSourceProvider = (Provider) this.snapAuthServiceProvider;
        // Creates the first provisioning scope so the providers below can be wired. Later
        // HomeScreenActivity injections replace it.
        startProvisioningScope();
        // Reads the controller field on each get() instead of capturing it. The view models and
        // presenters below then follow every replacement.
        this.provisioningControllerProvider = () -> this.homeScreenControllerProvider.get();
        // The ProvisioningState2 argument is a lambda for the same reason: a direct field value
        // would stay tied to the first scope.
        this.chooseProtectLevelViewModelProvider = ChooseProtectLevelViewModelFactory.create(this.provisioningControllerProvider, this.aegisPreferencesProvider, () -> this.provisioningState2Provider.get(), this.billingManagerProvider, this.eventCallbacksProvider, this.ioSchedulerProvider, this.mainSchedulerProvider);
        this.consentViewModelProvider = ProvisioningCoordinatorFactory.create(this.provisioningControllerProvider, this.eventCallbacksProvider);
        this.ineligibleViewModelProvider = ProvisioningWizardFactory.create(this.provisioningControllerProvider, this.eventCallbacksProvider);
        // The repository part is made inline from the error handler and event bus and shared only
        // with this presenter's provider.
        this.oemRequestPresenterProvider = ProvisioningHelperFactory.create(this.provisioningControllerProvider, ProvisioningRepositoryFactory.create(this.apiErrorHandlerProvider, this.eventBusProvider), this.eventBusProvider);
        // Provisioning ad consent presenter, wired to the current controller through the lambda
        // above.
        this.provisioningAdConsentPresenterProvider = ProvisioningFlowFactory.create(this.provisioningControllerProvider, this.aegisPreferencesProvider, this.apiErrorHandlerProvider, this.eventCallbacksProvider, this.ioSchedulerProvider, this.mainSchedulerProvider);
        // Not scoped: every HomeScreenActivity injection gets a new router over the event bus and
        // context.
        this.launchIntentRouterProvider = (Provider<LaunchIntentRouter>) () -> new LaunchIntentRouter(this.eventBusProvider.get(), this.contextProvider.get());
        this.callNotificationPresenterProvider = (Provider<CallNotificationPresenter>) () -> new CallNotificationPresenter(this.aegisPreferencesProvider.get(), this.contactLabelResolverProvider.get(), this.apiErrorHandlerProvider.get());
        this.trialOfferNotifierProvider = DoubleCheck.provider((Provider<TrialOfferNotifier>) () -> new TrialOfferNotifier(this.trialOfferTrackerProvider.get()));
        // Scoped bundle of a call notification presenter and the trial offer notifier. The
        // presenter is built once here even though its own provider is not scoped.
        this.callNotificationComponentsProvider = DoubleCheck.provider((Provider<CallNotificationComponents>) () -> new CallNotificationComponents(this.callNotificationPresenterProvider.get(), this.trialOfferNotifierProvider.get()));
        // Not scoped: the OEM screens, preload receiver, integration services and lookup service
        // each get a new handler.
        this.oemBlockHandlerProvider = (Provider<OemBlockHandler>) () -> new OemBlockHandler(this.aegisPreferencesProvider.get(), this.blockedNumberManagerProvider.get(), this.contextProvider.get(), this.connectionMonitorProvider.get());
        // Not scoped: each call-log fragment injection builds its own presenter.
        this.callLogPresenterProvider = (Provider<CallLogPresenter>) () -> new CallLogPresenter(this.callLogManagerProvider.get(), this.apiErrorHandlerProvider.get(), this.aegisPreferencesProvider.get(), this.eventCallbacksProvider.get());
        this.tierProviderFactoryProvider = (Provider<TierProviderFactory>) () -> new TierProviderFactory(this.aegisPreferencesProvider.get());
        // Not scoped: each use builds a new ComponentFactory and a new TierProviderFactory under
        // it.
        this.componentFactoryProvider = (Provider<com.quavidex.aegis.ui.common.ComponentFactory>) () -> new com.quavidex.aegis.ui.common.ComponentFactory(this.aegisPreferencesProvider.get(), this.tierProviderFactoryProvider.get());
        // Not scoped: every activity injection builds a new presenter through
        // BaseActivityInjector.setNavigationHelper.
        this.subscriptionUpdatePresenterProvider = (Provider<SubscriptionUpdatePresenter>) () -> new SubscriptionUpdatePresenter(this.aegisPreferencesProvider.get(), this.trialManagerProvider.get(), this.apiErrorHandlerProvider.get(), this.ioSchedulerProvider.get(), this.mainSchedulerProvider.get());
        // Not scoped: the blocked-contact and call-log detail fragments each get their own
        // presenter.
        this.contactDetailPresenterProvider = (Provider<ContactDetailPresenter>) () -> new ContactDetailPresenter(this.contactInfoManagerProvider.get(), this.apiErrorHandlerProvider.get(), this.aegisPreferencesProvider.get(), this.blockedNumberManagerProvider.get(), this.eventBusProvider.get());
        this.reportLogViewModelProvider = ContactDetailPresenterFactory.create(this.contactInfoManagerProvider, this.apiErrorHandlerProvider, this.eventCallbacksProvider, this.ioSchedulerProvider, this.mainSchedulerProvider);
        this.blockSourceViewModelProvider = CustomBlockListPresenterFactory.create(this.aegisPreferencesProvider, this.contactInfoManagerProvider, this.callLogManagerProvider, this.ioSchedulerProvider, this.mainSchedulerProvider, this.eventCallbacksProvider, this.apiErrorHandlerProvider);
        this.blockedItemsAdapterProvider = (Provider<BlockedItemsAdapter>) () -> new BlockedItemsAdapter();
        this.spamBlockDialogProvider = (Provider<SpamBlockDialog>) () -> new SpamBlockDialog(this.eventCallbacksProvider.get());
        // Scoped plan loader, shared by every ad consent presenter.
        this.servicePlanLoaderProvider = DoubleCheck.provider((Provider<ServicePlanLoader>) () -> new ServicePlanLoader(this.aegisPreferencesProvider.get()));
        this.adConsentPresenterProvider = (Provider<AdConsentPresenter>) () -> new AdConsentPresenter(this.aegisPreferencesProvider.get(), this.apiErrorHandlerProvider.get(), this.servicePlanLoaderProvider.get(), this.trialManagerProvider.get());
        this.billingPresenterProvider = (Provider<BillingPresenter>) () -> new BillingPresenter(this.aegisPreferencesProvider.get(), this.apiErrorHandlerProvider.get(), this.trialManagerProvider.get());
        this.premiumPlanPresenterProvider = (Provider<PremiumPlanPresenter>) () -> new PremiumPlanPresenter(this.aegisPreferencesProvider.get(), this.apiErrorHandlerProvider.get(), this.trialManagerProvider.get());
        // Each plus upgrade presenter builds a new premium plan presenter inside it, because that
        // provider is not scoped.
        this.plusUpgradePresenterProvider = (Provider<PlusUpgradePresenter>) () -> new PlusUpgradePresenter(this.premiumPlanPresenterProvider.get(), this.aegisPreferencesProvider.get(), this.eventReporterProvider.get());
        this.wereMovingViewModelProvider = WereMovingViewModelProvider.create(this.eventCallbacksProvider);
        this.mobileSecurityPromoPlaceholderProvider = (Provider<MobileSecurityPromoPlaceholder>) () -> new MobileSecurityPromoPlaceholder();
        this.unknownCallersDialogsProvider = (Provider<UnknownCallersDialogs>) () -> new UnknownCallersDialogs();
        this.uploadDialogsProvider = (Provider<UploadDialogs>) () -> new UploadDialogs();
        // Each presenter gets new UploadDialogs but the shared unknown-callers manager and store.
        this.contactUploadPresenterProvider = (Provider<ContactUploadPresenter>) () -> new ContactUploadPresenter(this.contextProvider.get(), this.uploadDialogsProvider.get(), this.unknownCallersManagerProvider.get(), this.unknownCallersStoreProvider.get(), this.eventBusProvider.get());
        this.plusTrialViewModelProvider = PlusTrialUpsellViewModelProvider.create(this.trialManagerProvider, this.aegisPreferencesProvider, this.apiErrorHandlerProvider, this.eventCallbacksProvider, this.trialOfferTrackerProvider);
        this.appRetirementViewModelProvider = AppRetirementViewModelProvider.create(this.eventCallbacksProvider);
        this.planDetailsViewModelProvider = SettingsDependencyFactory.create(this.aegisPreferencesProvider, this.eventCallbacksProvider);
        this.categoryPresenterProvider = (Provider<CategoryPresenter>) () -> new CategoryPresenter(this.categoryManagerProvider.get(), this.apiErrorHandlerProvider.get());
        this.submitReportPresenterProvider = (Provider<SubmitReportPresenter>) () -> new SubmitReportPresenter(this.categoryManagerProvider.get(), this.blockedNumberManagerProvider.get(), this.apiErrorHandlerProvider.get(), this.aegisPreferencesProvider.get(), this.eventCallbacksProvider.get());
        // Scoped update checker over the remote config manager. listenerProvider on the next line
        // aliases it.
        this.updateCheckerImplProvider = DoubleCheck.provider((Provider<UpdateCheckerImpl>) () -> new UpdateCheckerImpl(this.remoteConfigManagerProvider.get()));
        this.listenerProvider = (Provider) this.updateCheckerImplProvider;
        // Rating view model over settings, the lookup manager, the call-log manager and analytics
        // callbacks; listed in the view-model map.
        this.ratingViewModelProvider = PresenterFactory.create(this.appSettingsProvider, this.lookupManagerProvider, this.callLogManagerProvider, this.eventCallbacksProvider);
    }

    /**
     * The caller-ID SDK's network graph, built the way JobComponentImpl builds it, from the client
     * info that the application hands over in the ComponentFactory. Runs once, from build().
     */
    private void initializeSdk(sdk.core.client.integration.ComponentFactory componentFactory) {
        // Everything in the SDK half comes from the ComponentFactory's application and component
        // provider through this module.
        ClientInfoModule appModule = new ClientInfoModule(componentFactory.getApplication(), componentFactory.getComponentProvider());
        AuthServiceCreator authServiceCreator = new AuthServiceCreator();
        ApiServiceFactory apiModule = new ApiServiceFactory();
        PerformanceModuleFactory performanceModuleFactory = new PerformanceModuleFactory();
        // Same module instance as the field, held in a local so the lambdas below capture it
        // directly.
        AppProvidersModule providersModule = this.appProvidersModule;
        // SDK Gson, scoped and shared by the profile and ingestion Retrofits.
        Provider<Gson> gsonProvider = DoubleCheck.provider((Provider<Gson>) () -> providersModule.provideGson());
        // The five ClientInfoModule providers here are not scoped, so each get() calls the module
        // again.
        Provider<Context> contextProvider = () -> appModule.provideContext();
        Provider<ClientInfoManager> clientInfoManagerProvider = () -> appModule.provideClientInfoManager();
        Provider<SessionSource> sessionSourceProvider = () -> appModule.provideSessionSource(clientInfoManagerProvider.get());
        Provider<ProductInfoProvider> configProvider = () -> appModule.provideProductInfoProvider();
        Provider<UserIdentity> userIdentityProvider = () -> appModule.provideUserIdentity(clientInfoManagerProvider.get());
        // Scoped country provider for the SDK half; it is separate from the app's telephony
        // provider.
        Provider<CountryProvider> countryProviderProvider = DoubleCheck.provider((Provider<CountryProvider>) () -> providersModule.provideDao(contextProvider.get()));
        // Not scoped: each get() calls provideSharedPreferences with the SDK context. This file
        // backs SDK token storage, country preferences and several interceptors.
        Provider<SharedPreferences> sharedPreferencesProvider = () -> app.di.factory.SharedPreferencesProvider.provideSharedPreferences(contextProvider.get());
        Provider<CountryPrefs> countryPrefsProvider = PreferencesStorageFactory.create(sharedPreferencesProvider);
        Provider<CountryCodeResolver> countryCodeResolverProvider = ProfileDaoFactory.create(countryProviderProvider, countryPrefsProvider);
        // The SDK token storage that the app's tokenStorageProvider is pointed at below.
        Provider<TokenStorage> tokenStorageProvider = TokenStorageFactory.create(sharedPreferencesProvider);
        // Six inputs: context, session, product info, user identity, country resolver and token
        // storage. The header interceptor reads this source.
        Provider<StringMapSource> stringMapSourceProvider = DoubleCheck.provider((Provider<StringMapSource>) () -> providersModule.provideCallerRepository(contextProvider.get(), sessionSourceProvider.get(), configProvider.get(), userIdentityProvider.get(), countryCodeResolverProvider.get(), tokenStorageProvider.get()));
        Provider<HeaderInterceptor> headerInterceptorProvider = DoubleCheck.provider((Provider<HeaderInterceptor>) () -> providersModule.provideCallerLookup(stringMapSourceProvider.get()));
        // Not scoped: each get() asks provideApiConfig again. All SDK Retrofits and the auth DAO
        // read it.
        Provider<ApiConfig> apiConfigProvider = () -> appModule.provideApiConfig();
        Provider<AuthRetryInterceptor> authRetryInterceptorProvider = DoubleCheck.provider((Provider<AuthRetryInterceptor>) () -> providersModule.provideCallerDataSource(apiConfigProvider.get()));
        Provider<HttpLoggingInterceptor> loggingInterceptorProvider = DoubleCheck.provider((Provider<HttpLoggingInterceptor>) () -> providersModule.provideLoggingInterceptor());
        Provider<OfflineInterceptor> offlineInterceptorProvider = DoubleCheck.provider(LocalDataSourceFactory.create(providersModule, contextProvider));
        Provider<RetryAfterInterceptor> retryAfterInterceptorProvider = DoubleCheck.provider((Provider<RetryAfterInterceptor>) () -> providersModule.provideUserPreferences(sharedPreferencesProvider.get()));
        // Not scoped: each OkHttp client below starts from its own new builder.
        Provider<OkHttpClient.Builder> okHttpClientBuilderProvider = () -> providersModule.provideOkHttpBuilder(contextProvider.get());
        // No InitGuard on the client of the auth Retrofit: InitGuard itself depends on it.
        Provider<OkHttpClient> baseOkHttpClientProvider = DoubleCheck.provider((Provider<OkHttpClient>) () -> providersModule.provideTimeoutOkHttpClient(headerInterceptorProvider.get(), authRetryInterceptorProvider.get(), loggingInterceptorProvider.get(), offlineInterceptorProvider.get(), sharedPreferencesProvider.get(), retryAfterInterceptorProvider.get(), contextProvider.get(), okHttpClientBuilderProvider.get()));
        // The auth answers hold GrantInfo objects: their Retrofit reads them with the DTO Gson, which has the GrantInfo adapters.
        Provider<Retrofit> authRetrofitProvider = DoubleCheck.provider(AuthRetrofitFactory.create(providersModule, DoubleCheck.provider((Provider<Gson>) () -> providersModule.provideDtoGson()), baseOkHttpClientProvider, apiConfigProvider));
        // Not scoped: each get() creates a new auth API proxy from the scoped auth Retrofit.
        Provider<AuthApi> authApiProvider = () -> apiModule.provideAuthenticationApi(authRetrofitProvider.get());
        Provider<TrackerFactory> trackerFactoryProvider = TrackerFactoryProvider.create(performanceModuleFactory);
        Provider<JwsTokenProvider> jwsTokenProvider = () -> appModule.provideJwsTokenProvider(userIdentityProvider.get(), configProvider.get(), sessionSourceProvider.get(), trackerFactoryProvider.get());
        Provider<FeatureSource> featureSourceProvider = () -> appModule.provideFeatureSource(clientInfoManagerProvider.get());
        Provider<SelectInfoCallback> selectInfoCallbackProvider = () -> appModule.provideSelectInfoCallback();
        // Not scoped, with eight arguments: each get() builds a new dao-package AuthRepository.
        // InitGuard holds one; the app side asks for more through the delegate.
        Provider<AuthTokenDao> authTokenDaoProvider = () -> new com.quavidex.api.data.dao.AuthRepository(contextProvider.get(), authApiProvider.get(), jwsTokenProvider.get(), tokenStorageProvider.get(), featureSourceProvider.get(), apiConfigProvider.get(), DataProvider.create(), selectInfoCallbackProvider.get());
        Provider<AuthRepository> authRepositoryProvider = () -> new AuthRepository(authApiProvider.get(), tokenStorageProvider.get(), featureSourceProvider.get());
        // InitGuard needs the auth token DAO, which needs the auth API, which needs the auth
        // Retrofit on the base client. The base client leaves InitGuard out so this chain does not
        // lead back here.
        Provider<InitGuard> initGuardProvider = DoubleCheck.provider((Provider<InitGuard>) () -> providersModule.provideDataSourceSelector(authTokenDaoProvider.get(), configProvider.get(), tokenStorageProvider.get(), apiConfigProvider.get(), featureSourceProvider.get(), authRepositoryProvider.get()));
        Provider<LogToFileInterceptor> logToFileInterceptorProvider = DoubleCheck.provider((Provider<LogToFileInterceptor>) () -> providersModule.provideSettingsSource(contextProvider.get()));
        Provider<RetiredEndpointInterceptor> retiredEndpointInterceptorProvider = DoubleCheck.provider((Provider<RetiredEndpointInterceptor>) () -> providersModule.provideSessionPreferences(sharedPreferencesProvider.get()));
        Provider<EndpointGoneInterceptor> endpointGoneInterceptorProvider = DoubleCheck.provider((Provider<EndpointGoneInterceptor>) () -> providersModule.provideSessionTracker(sharedPreferencesProvider.get()));
        // Not scoped: each get() makes a new DTO Gson. Only the scoped network event writer uses
        // it, so in practice it is read once.
        Provider<Gson> dtoGsonProvider = () -> providersModule.provideDtoGson();
        Provider<NetworkEventWriter> networkEventWriterProvider = DoubleCheck.provider((Provider<NetworkEventWriter>) () -> providersModule.provideEventTracker(dtoGsonProvider.get()));
        Provider<NetworkLoggingInterceptor> networkLoggingInterceptorProvider = DoubleCheck.provider((Provider<NetworkLoggingInterceptor>) () -> providersModule.provideConnectivityInterceptor(contextProvider.get(), networkEventWriterProvider.get()));
        Provider<IntValueSource> intValueSourceProvider = () -> appModule.provideIntValueSource();
        // The full chain of 14 arguments, InitGuard included. The profile and ingestion Retrofits
        // both use this client.
        Provider<OkHttpClient> timeoutOkHttpClientProvider = DoubleCheck.provider((Provider<OkHttpClient>) () -> providersModule.provideOkHttpClient(headerInterceptorProvider.get(), initGuardProvider.get(), authRetryInterceptorProvider.get(), retryAfterInterceptorProvider.get(), loggingInterceptorProvider.get(), logToFileInterceptorProvider.get(), offlineInterceptorProvider.get(), retiredEndpointInterceptorProvider.get(), endpointGoneInterceptorProvider.get(), networkLoggingInterceptorProvider.get(), sharedPreferencesProvider.get(), intValueSourceProvider.get(), contextProvider.get(), okHttpClientBuilderProvider.get()));
        Provider<Retrofit> profileRetrofitProvider = DoubleCheck.provider(CallerProfileGsonRetrofitFactory.create(providersModule, gsonProvider, timeoutOkHttpClientProvider, apiConfigProvider));
        // The fallback client carries only the logging interceptor from this graph, plus
        // preferences-free settings from its builder.
        Provider<OkHttpClient> fallbackOkHttpClientProvider = DoubleCheck.provider((Provider<OkHttpClient>) () -> providersModule.provideBasicLongTimeoutClient(loggingInterceptorProvider.get(), contextProvider.get(), okHttpClientBuilderProvider.get()));
        // The fallback Retrofit serves UrlFetchService below and, through the app delegate, the
        // file fetch service.
        Provider<Retrofit> profileRetrofitFallbackProvider = DoubleCheck.provider(CallerProfileRetrofitFallbackFactory.create(providersModule, fallbackOkHttpClientProvider, apiConfigProvider));
        Provider<Retrofit> ingestionRetrofitProvider = DoubleCheck.provider((Provider<Retrofit>) () -> providersModule.provideIngestionRetrofit(gsonProvider.get(), timeoutOkHttpClientProvider.get(), apiConfigProvider.get()));
        Provider<ProfileApi> profileApiProvider = AuthServiceFactory.create(authServiceCreator, profileRetrofitProvider);
        // Not scoped: each get() creates a new CountryHashService proxy from the scoped profile
        // Retrofit.
        Provider<CountryHashService> countryHashServiceProvider = () -> profileRetrofitProvider.get().create(CountryHashService.class);
        Provider<UrlFetchService> urlFetchServiceProvider = () -> profileRetrofitFallbackProvider.get().create(UrlFetchService.class);
        // The app-scope providers above were handed these delegates; from here on they answer.
        this.headerInterceptorProvider.setDelegatedProvider(headerInterceptorProvider);
        // DelegateFactory accepts a delegate only once, so a second build() throws
        // IllegalStateException here. Before these calls, any get() on the app-scope delegates
        // throws as well.
        this.authRetryInterceptorProvider.setDelegatedProvider(authRetryInterceptorProvider);
        this.initGuardProvider.setDelegatedProvider(initGuardProvider);
        this.retryAfterInterceptorProvider.setDelegatedProvider(retryAfterInterceptorProvider);
        this.httpLoggingInterceptorProvider.setDelegatedProvider(loggingInterceptorProvider);
        this.logToFileInterceptorProvider.setDelegatedProvider(logToFileInterceptorProvider);
        this.intValueSourceProvider.setDelegatedProvider(intValueSourceProvider);
        this.apiConfigProvider.setDelegatedProvider(apiConfigProvider);
        // From here, the app's auth grant API and snap auth manager reach the SDK auth Retrofit.
        this.authRetrofitProvider.setDelegatedProvider(authRetrofitProvider);
        this.authApiProvider.setDelegatedProvider(authApiProvider);
        // Points the app's anonymous id store and each new LogoutHandler at the SDK's unscoped DAO
        // provider.
        this.authTokenDaoProvider.setDelegatedProvider(authTokenDaoProvider);
        this.countryHashServiceProvider.setDelegatedProvider(countryHashServiceProvider);
        this.urlFetchServiceProvider.setDelegatedProvider(urlFetchServiceProvider);
        this.tokenStorageProvider.setDelegatedProvider(tokenStorageProvider);
        this.profileApiProvider.setDelegatedProvider(profileApiProvider);
        this.profileRetrofitFallbackProvider.setDelegatedProvider(profileRetrofitFallbackProvider);
        // The app's phone event service is built from this SDK ingestion Retrofit.
        this.ingestionRetrofitProvider.setDelegatedProvider(ingestionRetrofitProvider);
    }

    /**
     * Must be called exactly once, before any get() that reaches a delegate. It returns this
     * instance because the class is both the builder and the component.
     */
    @Override
    public ScreenComponent build(sdk.core.client.integration.ComponentFactory componentFactory) {
        this.componentFactory = componentFactory;
        initializeSdk(componentFactory);
        return this;
    }

    /**
     * Builds the class-to-provider map for one ViewModelFactory: 15 entries always, plus 3
     * graph-backed entries when a ModuleGraph is given.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private Map<Class<? extends ViewModel>, Provider<ViewModel>> viewModelProviders(ModuleGraph graph) {
        // A LinkedHashMap keeps insertion order; its size is 15 or 18, depending on the graph.
        Map<Class<? extends ViewModel>, Provider<ViewModel>> map = new LinkedHashMap<>(16);
        map.put(AppRetirementViewModel.class, (Provider) this.appRetirementViewModelProvider);
        map.put(BillingViewModel.class, (Provider) this.billingViewModelProvider);
        map.put(BlockSourceViewModel.class, (Provider) this.blockSourceViewModelProvider);
        map.put(ChooseProtectLevelViewModel.class, (Provider) this.chooseProtectLevelViewModelProvider);
        map.put(ConsentViewModel.class, (Provider) this.consentViewModelProvider);
        map.put(IneligibleViewModel.class, (Provider) this.ineligibleViewModelProvider);
        map.put(PlanDetailsViewModel.class, (Provider) this.planDetailsViewModelProvider);
        map.put(PlusTrialViewModel.class, (Provider) this.plusTrialViewModelProvider);
        map.put(RatingViewModel.class, (Provider) this.ratingViewModelProvider);
        map.put(ReportLogViewModel.class, (Provider) this.reportLogViewModelProvider);
        map.put(ServicePlansViewModel.class, (Provider) this.servicePlansViewModelProvider);
        map.put(SmartBlockViewModel.class, (Provider) this.smartBlockViewModelProvider);
        map.put(WereMovingViewModel.class, (Provider) this.wereMovingViewModelProvider);
        map.put(OemRequestPresenter.class, (Provider) this.oemRequestPresenterProvider);
        map.put(com.quavidex.aegis.provisioning.AdConsentPresenter.class, (Provider) this.provisioningAdConsentPresenterProvider);
        // Without a graph, the map has no keys for the call-log, contact-detail and
        // mobile-security-promo view models.
        if (graph != null) {
            map.put(CallLogViewModel.class, (Provider) graph.callLogViewModelProvider);
            map.put(ContactDetailViewModel.class, (Provider) graph.contactDetailViewModelProvider);
            map.put(MobileSecurityPromoViewModel.class, (Provider) graph.mobileSecurityPromoViewModelProvider);
        }
        return map;
    }

    /**
     * Screens of a sub-component with the four modules also get the view models that hang on them.
     */
    private ViewModelProvider.Factory viewModelFactory(ModuleGraph graph) {
        // Each call builds a new map and a new factory; the providers in it are the shared fields.
        return new ViewModelFactory(viewModelProviders(graph));
    }

    /**
     * AppComponent.inject(HiyaApplication) lands here.
     */
    public void injectHiyaApplication(HiyaApplication instance) {
        ApplicationMembersInjector.setAdIdManager(instance, this.advertisingIdFetcherProvider.get());
        ApplicationMembersInjector.setFileLoggingTree(instance, this.crashlyticsTreeProvider.get());
        ApplicationMembersInjector.setDatabase(instance, this.hiyaRoomDatabaseProviderProvider.get());
        ApplicationMembersInjector.setBuildConfig(instance, this.appConfigProvider.get());
        ApplicationMembersInjector.setAnalytics(instance, this.eventReporterProvider.get());
        ApplicationMembersInjector.setJobScheduler(instance, this.jobSchedulerProvider.get());
        ApplicationMembersInjector.setSyncJobInfo(instance, this.jobInfoProvider.get());
        ApplicationMembersInjector.setSessionManager(instance, this.appVersionTrackerProvider.get());
        ApplicationMembersInjector.setPreferences(instance, this.appSettingsProvider.get());
    }

    /**
     * Needs build() to have run: the token storage alias forwards to a delegate that only build()
     * sets, and the snap auth service depends on other delegates.
     */
    @Override
    public void injectIntegration(SdkConfigProvider configProvider) {
        IntegrationInjector.setSettingsManager(configProvider, this.instanceIdStoreProvider.get());
        IntegrationInjector.setEventTracker(configProvider, this.tokenStorageProvider2.get());
        IntegrationInjector.setHandler(configProvider, this.appConfigProvider.get());
        IntegrationInjector.setResultMapper(configProvider, this.serviceEndPointProviderProvider.get());
        IntegrationInjector.setAccountManager(configProvider, this.snapAuthServiceProvider.get());
        IntegrationInjector.setProfileSource(configProvider, this.appSettingsProvider.get());
    }

    /**
     * Each builder is a constructor reference to an inner class, so it captures this component,
     * and every build call makes a new sub-component.
     */
    @Override
    public AboutSettingsComponent.Builder getAboutSettingsBuilder() {
        return AboutSettingsComponentImpl::new;
    }

    @Override
    public AddMobileSecurityComponent.Builder getAddMobileSecurityBuilder() {
        return AddMobileSecurityComponentImpl::new;
    }

    @Override
    public AppRetirementInjector.Builder getAppRetirementBuilder() {
        return AppRetirementInjectorImpl::new;
    }

    @Override
    public BlockFromComponent.Builder getBlockFromBuilder() {
        return BlockFromComponentImpl::new;
    }

    @Override
    public CompareServicesComponent.Builder getCompareServicesBuilder() {
        return CompareServicesComponentImpl::new;
    }

    /**
     * This builder's method takes the four modules. Each new ContactDetailComponentImpl builds its
     * own ModuleGraph, with its own caller-ID singletons.
     */
    @Override
    public ContactDetailComponent.Builder getContactDetailBuilder() {
        return ContactDetailComponentImpl::new;
    }

    /**
     * Takes the four modules; each new component builds a separate ModuleGraph for the custom
     * block list screens.
     */
    @Override
    public CustomBlockListComponent.Builder getCustomBlockListBuilder() {
        return CustomBlockListComponentImpl::new;
    }

    @Override
    public DebugComponent.Builder getDebugBuilder() {
        return DebugComponentImpl::new;
    }

    /**
     * The home screen component takes no modules; its provisioning objects come from
     * startProvisioningScope, not from a ModuleGraph.
     */
    @Override
    public HomeScreenComponent.Builder getHomeScreenBuilder() {
        return HomeScreenComponentImpl::new;
    }

    @Override
    public LoginComponent.Builder getLoginBuilder() {
        return LoginComponentImpl::new;
    }

    /**
     * Takes the four modules; each main screen component gets a separate ModuleGraph that backs
     * its call-log and contact-sync objects.
     */
    @Override
    public MainScreenComponent.Builder getMainScreenBuilder() {
        return MainScreenComponentImpl::new;
    }

    /**
     * Takes the four modules so that the promo view model, built from the graph's contacts
     * permission manager, is available.
     */
    @Override
    public MobileSecurityPromoComponent.Builder getMobileSecurityPromoBuilder() {
        return MobileSecurityPromoComponentImpl::new;
    }

    @Override
    public OemBlockComponent.Builder getOemBlockBuilder() {
        return OemBlockComponentImpl::new;
    }

    @Override
    public OemReportComponent.Builder getOemReportBuilder() {
        return OemReportComponentImpl::new;
    }

    /**
     * Takes the four modules; the plan modification screen's remove-plan presenter uses that
     * component's caller-ID controller.
     */
    @Override
    public PlusPlanComponent.Builder getPlusPlanBuilder() {
        return PlusPlanComponentImpl::new;
    }

    @Override
    public PlusTrialComponent.Builder getPlusTrialBuilder() {
        return PlusTrialComponentImpl::new;
    }

    @Override
    public ReportComponent.Builder getReportBuilder() {
        return ReportComponentImpl::new;
    }

    @Override
    public ReportSpamTextComponent.Builder getReportSpamTextBuilder() {
        return ReportSpamTextComponentImpl::new;
    }

    /**
     * Takes the four modules; the settings screen's remove-plan presenter comes from that
     * component's graph.
     */
    @Override
    public SettingsComponent.Builder getSettingsBuilder() {
        return SettingsComponentImpl::new;
    }

    @Override
    public SinglePanelComponent.Builder getSinglePanelBuilder() {
        return SinglePanelComponentImpl::new;
    }

    @Override
    public SubscriptionUpdateComponent.Builder getSubscriptionUpdateBuilder() {
        return SubscriptionUpdateComponentImpl::new;
    }

    /**
     * Takes the four modules; the non-contact blocking presenter reads the graph's contacts
     * permission manager.
     */
    @Override
    public UnknownCallersComponent.Builder getUnknownCallersBuilder() {
        return UnknownCallersComponentImpl::new;
    }

    @Override
    public VersionUpgradeComponent.Builder getVersionUpgradeBuilder() {
        return VersionUpgradeComponentImpl::new;
    }

    @Override
    public WereMovingInjector.Builder getWereMovingBuilder() {
        return WereMovingInjectorImpl::new;
    }

    /**
     * Receiver and service factories are also constructor references. Only the two integration
     * services and the lookup service take modules.
     */
    @Override
    public AlarmReceiverComponent.AlarmReceiverComponentFactory getAlarmReceiverFactory() {
        return AlarmReceiverComponentImpl::new;
    }

    @Override
    public BlockedCallNotificationComponent.BlockedCallNotificationComponentFactory getBlockedCallNotificationFactory() {
        return BlockedCallNotificationComponentImpl::new;
    }

    @Override
    public BootCompletedComponent.BootCompletedComponentFactory getBootCompletedFactory() {
        return BootCompletedComponentImpl::new;
    }

    @Override
    public PreloadRequestComponent.PreloadRequestComponentFactory getPreloadRequestFactory() {
        return PreloadRequestComponentImpl::new;
    }

    @Override
    public CallMessagingServiceComponent.CallMessagingServiceComponentFactory getCallMessagingServiceFactory() {
        return CallMessagingServiceComponentImpl::new;
    }

    /**
     * Takes the four modules; each v1 integration service component builds its own caller-ID
     * controller.
     */
    @Override
    public IntegrationServiceV1Component.IntegrationServiceV1ComponentFactory getAppServiceV1Factory() {
        return IntegrationServiceV1ComponentImpl::new;
    }

    /**
     * Takes the four modules, like v1, with its own ModuleGraph per component.
     */
    @Override
    public IntegrationServiceV2Component.IntegrationServiceV2ComponentFactory getAppServiceV2Factory() {
        return IntegrationServiceV2ComponentImpl::new;
    }

    /**
     * Takes the four modules; the lookup service gets the graph's caller-ID helper and controller.
     */
    @Override
    public LookupServiceComponent.LookupServiceComponentFactory getLookupServiceFactory() {
        return LookupServiceComponentImpl::new;
    }

    @Override
    public RemoteConfigSyncComponent.RemoteConfigSyncComponentFactory getRemoteConfigSyncFactory() {
        return RemoteConfigSyncComponentImpl::new;
    }

    @Override
    public UnknownCallersContactSyncComponent.UnknownCallersContactSyncComponentFactory getUnknownCallersContactSyncFactory() {
        return UnknownCallersContactSyncComponentImpl::new;
    }

    @Override
    public UnknownCallersContactUploadComponent.UnknownCallersContactUploadComponentFactory getUnknownCallersContactUploadFactory() {
        return UnknownCallersContactUploadComponentImpl::new;
    }

    /**
     * Sets only the base fragment's analytics callbacks.
     */
    private WebPageFragment injectWebPageFragment(WebPageFragment instance, ModuleGraph graph) {
        BaseFragmentInjector.setAnalyticsTracker(instance, this.eventCallbacksProvider.get());
        return instance;
    }

    /**
     * The nine BaseActivityInjector calls fill the base activity's fields, the two AuthGuard calls
     * fill its subclass's fields, and then come this screen's own. The same prefix repeats in
     * every activity injector, so a new base field needs a line in each of them. The account
     * manager is passed three times, always the same instance.
     */
    private AboutSettingsActivity injectAboutSettingsActivity(AboutSettingsActivity instance, ModuleGraph graph) {
        BaseActivityInjector.setAnalyticsTracker(instance, this.eventCallbacksProvider.get());
        BaseActivityInjector.setConfigManager(instance, this.counterStoreProvider.get());
        BaseActivityInjector.setAppConfig(instance, this.appConfigProvider.get());
        BaseActivityInjector.setAnalyticsLogger(instance, this.eventReporterProvider.get());
        BaseActivityInjector.setSessionTracker(instance, this.listenerProvider.get());
        BaseActivityInjector.setAuthManager(instance, this.logoutHandlerProvider.get());
        BaseActivityInjector.setRemoteConfigManager(instance, this.remoteConfigManagerProvider.get());
        BaseActivityInjector.setNavigationHelper(instance, this.subscriptionUpdatePresenterProvider.get());
        BaseActivityInjector.setAccountManager(instance, this.aegisPreferencesProvider.get());
        AuthGuardActivityInjector.setPrefs(instance, this.eventBusProvider.get());
        AuthGuardActivityInjector.setAccountManager(instance, this.aegisPreferencesProvider.get());
        AboutSettingsActivityInjector.injectAccountManager(instance, this.aegisPreferencesProvider.get());
        return instance;
    }

    /**
     * This fragment's own injector sets analytics, build config, remote config and the account
     * manager; no base fragment call is made here.
     */
    private AboutAttCallProtectFragment injectAboutAttCallProtectFragment(AboutAttCallProtectFragment instance, ModuleGraph graph) {
        AboutAttCallProtectFragmentInjector.injectAnalytics(instance, this.eventCallbacksProvider.get());
        AboutAttCallProtectFragmentInjector.injectAppConfig(instance, this.appConfigProvider.get());
        AboutAttCallProtectFragmentInjector.injectConfigManager(instance, this.remoteConfigManagerProvider.get());
        AboutAttCallProtectFragmentInjector.injectAccountManager(instance, this.aegisPreferencesProvider.get());
        return instance;
    }

    /**
     * Base activity fields only. Like every activity injection, it builds a new LogoutHandler and
     * a new SubscriptionUpdatePresenter.
     */
    private AddMobileSecurityActivity injectAddMobileSecurityActivity(AddMobileSecurityActivity instance, ModuleGraph graph) {
        BaseActivityInjector.setAnalyticsTracker(instance, this.eventCallbacksProvider.get());
        BaseActivityInjector.setConfigManager(instance, this.counterStoreProvider.get());
        BaseActivityInjector.setAppConfig(instance, this.appConfigProvider.get());
        BaseActivityInjector.setAnalyticsLogger(instance, this.eventReporterProvider.get());
        BaseActivityInjector.setSessionTracker(instance, this.listenerProvider.get());
        BaseActivityInjector.setAuthManager(instance, this.logoutHandlerProvider.get());
        BaseActivityInjector.setRemoteConfigManager(instance, this.remoteConfigManagerProvider.get());
        BaseActivityInjector.setNavigationHelper(instance, this.subscriptionUpdatePresenterProvider.get());
        BaseActivityInjector.setAccountManager(instance, this.aegisPreferencesProvider.get());
        return instance;
    }

    /**
     * Receives the remote config manager twice, through the base and its own injector. Its
     * view-model factory has no graph, and AppRetirementViewModel is among the 15 entries every
     * map holds.
     */
    private AppRetirementActivity injectAppRetirementActivity(AppRetirementActivity instance, ModuleGraph graph) {
        BaseActivityInjector.setAnalyticsTracker(instance, this.eventCallbacksProvider.get());
        BaseActivityInjector.setConfigManager(instance, this.counterStoreProvider.get());
        BaseActivityInjector.setAppConfig(instance, this.appConfigProvider.get());
        BaseActivityInjector.setAnalyticsLogger(instance, this.eventReporterProvider.get());
        BaseActivityInjector.setSessionTracker(instance, this.listenerProvider.get());
        BaseActivityInjector.setAuthManager(instance, this.logoutHandlerProvider.get());
        BaseActivityInjector.setRemoteConfigManager(instance, this.remoteConfigManagerProvider.get());
        BaseActivityInjector.setNavigationHelper(instance, this.subscriptionUpdatePresenterProvider.get());
        BaseActivityInjector.setAccountManager(instance, this.aegisPreferencesProvider.get());
        AppRetirementActivityInjector.injectManager(instance, this.remoteConfigManagerProvider.get());
        AppRetirementActivityInjector.injectViewModelFactory(instance, viewModelFactory(graph));
        return instance;
    }

    /**
     * A dialog that receives the counter store and remote config manager besides the analytics
     * callbacks.
     */
    private ForceUpdateDialogFragment injectForceUpdateDialogFragment(ForceUpdateDialogFragment instance, ModuleGraph graph) {
        BaseDialogFragmentInjector.setAnalyticsTracker(instance, this.eventCallbacksProvider.get());
        ForceUpdateDialogFieldInjector.setUpdateManager(instance, this.counterStoreProvider.get());
        ForceUpdateDialogFieldInjector.setSettingsManager(instance, this.remoteConfigManagerProvider.get());
        return instance;
    }

    /**
     * Error dialogs receive the analytics callbacks twice, through the base dialog and through
     * their own injector, plus the account manager.
     */
    private ErrorDebuggerAlertDialog injectErrorDebuggerAlertDialog(ErrorDebuggerAlertDialog instance, ModuleGraph graph) {
        BaseDialogFragmentInjector.setAnalyticsTracker(instance, this.eventCallbacksProvider.get());
        ErrorAlertInjector.setAnalytics(instance, this.eventCallbacksProvider.get());
        ErrorAlertInjector.setManager(instance, this.aegisPreferencesProvider.get());
        return instance;
    }

    private ErrorDebuggerInfoDialog injectErrorDebuggerInfoDialog(ErrorDebuggerInfoDialog instance, ModuleGraph graph) {
        BaseDialogFragmentInjector.setAnalyticsTracker(instance, this.eventCallbacksProvider.get());
        return instance;
    }

    private ErrorAlertDialog injectErrorAlertDialog(ErrorAlertDialog instance, ModuleGraph graph) {
        BaseDialogFragmentInjector.setAnalyticsTracker(instance, this.eventCallbacksProvider.get());
        ErrorAlertInjector.setAnalytics(instance, this.eventCallbacksProvider.get());
        ErrorAlertInjector.setManager(instance, this.aegisPreferencesProvider.get());
        return instance;
    }

    /**
     * Without a graph, its view-model factory still contains BlockSourceViewModel.
     */
    private BlockFromActivity injectBlockFromActivity(BlockFromActivity instance, ModuleGraph graph) {
        BaseActivityInjector.setAnalyticsTracker(instance, this.eventCallbacksProvider.get());
        BaseActivityInjector.setConfigManager(instance, this.counterStoreProvider.get());
        BaseActivityInjector.setAppConfig(instance, this.appConfigProvider.get());
        BaseActivityInjector.setAnalyticsLogger(instance, this.eventReporterProvider.get());
        BaseActivityInjector.setSessionTracker(instance, this.listenerProvider.get());
        BaseActivityInjector.setAuthManager(instance, this.logoutHandlerProvider.get());
        BaseActivityInjector.setRemoteConfigManager(instance, this.remoteConfigManagerProvider.get());
        BaseActivityInjector.setNavigationHelper(instance, this.subscriptionUpdatePresenterProvider.get());
        BaseActivityInjector.setAccountManager(instance, this.aegisPreferencesProvider.get());
        BlockFromActivityInjector.injectPresenter(instance, this.componentFactoryProvider.get());
        BlockFromActivityInjector.injectViewModelFactory(instance, viewModelFactory(graph));
        return instance;
    }

    /**
     * Calls logoutHandlerProvider twice, once for the base and once for its own session manager,
     * so the activity holds two different LogoutHandler objects.
     */
    private CompareServicesActivity injectCompareServicesActivity(CompareServicesActivity instance, ModuleGraph graph) {
        BaseActivityInjector.setAnalyticsTracker(instance, this.eventCallbacksProvider.get());
        BaseActivityInjector.setConfigManager(instance, this.counterStoreProvider.get());
        BaseActivityInjector.setAppConfig(instance, this.appConfigProvider.get());
        BaseActivityInjector.setAnalyticsLogger(instance, this.eventReporterProvider.get());
        BaseActivityInjector.setSessionTracker(instance, this.listenerProvider.get());
        BaseActivityInjector.setAuthManager(instance, this.logoutHandlerProvider.get());
        BaseActivityInjector.setRemoteConfigManager(instance, this.remoteConfigManagerProvider.get());
        BaseActivityInjector.setNavigationHelper(instance, this.subscriptionUpdatePresenterProvider.get());
        BaseActivityInjector.setAccountManager(instance, this.aegisPreferencesProvider.get());
        AuthGuardActivityInjector.setPrefs(instance, this.eventBusProvider.get());
        AuthGuardActivityInjector.setAccountManager(instance, this.aegisPreferencesProvider.get());
        CompareServicesActivityMembersInjector.injectSessionManager(instance, this.logoutHandlerProvider.get());
        CompareServicesActivityMembersInjector.injectEventBus(instance, this.eventBusProvider.get());
        CompareServicesActivityMembersInjector.injectErrorHandler(instance, this.apiErrorHandlerProvider.get());
        CompareServicesActivityMembersInjector.injectPlanManager(instance, this.tierProviderFactoryProvider.get());
        return instance;
    }

    /**
     * Receives a new ComponentFactory and a view-model factory built without a graph.
     */
    private CompareCallProtectFragment injectCompareCallProtectFragment(CompareCallProtectFragment instance, ModuleGraph graph) {
        BaseFragmentInjector.setAnalyticsTracker(instance, this.eventCallbacksProvider.get());
        CompareCallProtectFragmentMembersInjector.injectAdapterFactory(instance, this.componentFactoryProvider.get());
        CompareCallProtectFragmentMembersInjector.injectFeatureFlags(instance, this.remoteConfigManagerProvider.get());
        CompareCallProtectFragmentMembersInjector.injectEventBus(instance, this.eventBusProvider.get());
        CompareCallProtectFragmentMembersInjector.injectErrorHandler(instance, this.apiErrorHandlerProvider.get());
        CompareCallProtectFragmentMembersInjector.injectDataManager(instance, this.aegisPreferencesProvider.get());
        CompareCallProtectFragmentMembersInjector.injectViewModelFactory(instance, viewModelFactory(graph));
        return instance;
    }

    private FeatureDetailDialog injectFeatureDetailDialog(FeatureDetailDialog instance, ModuleGraph graph) {
        BaseDialogFragmentInjector.setAnalyticsTracker(instance, this.eventCallbacksProvider.get());
        return instance;
    }

    private IneligibleFragment injectIneligibleFragment(IneligibleFragment instance, ModuleGraph graph) {
        BaseFragmentInjector.setAnalyticsTracker(instance, this.eventCallbacksProvider.get());
        return instance;
    }

    /**
     * Besides the base and AuthGuard fields, it gets a third new LogoutHandler, the event bus and
     * the error handler.
     */
    private ContactDetailActivity injectContactDetailActivity(ContactDetailActivity instance, ModuleGraph graph) {
        BaseActivityInjector.setAnalyticsTracker(instance, this.eventCallbacksProvider.get());
        BaseActivityInjector.setConfigManager(instance, this.counterStoreProvider.get());
        BaseActivityInjector.setAppConfig(instance, this.appConfigProvider.get());
        BaseActivityInjector.setAnalyticsLogger(instance, this.eventReporterProvider.get());
        BaseActivityInjector.setSessionTracker(instance, this.listenerProvider.get());
        BaseActivityInjector.setAuthManager(instance, this.logoutHandlerProvider.get());
        BaseActivityInjector.setRemoteConfigManager(instance, this.remoteConfigManagerProvider.get());
        BaseActivityInjector.setNavigationHelper(instance, this.subscriptionUpdatePresenterProvider.get());
        BaseActivityInjector.setAccountManager(instance, this.aegisPreferencesProvider.get());
        AuthGuardActivityInjector.setPrefs(instance, this.eventBusProvider.get());
        AuthGuardActivityInjector.setAccountManager(instance, this.aegisPreferencesProvider.get());
        ContactDetailActivityInjector.injectAuthManager(instance, this.logoutHandlerProvider.get());
        ContactDetailActivityInjector.injectUserStore(instance, this.eventBusProvider.get());
        ContactDetailActivityInjector.injectBindingFactory(instance, this.apiErrorHandlerProvider.get());
        return instance;
    }

    /**
     * No base fragment call: only the component factory and a view-model factory that includes the
     * graph entries, since ContactDetailComponentImpl always passes its graph.
     */
    private ReportLogFragment injectReportLogFragment(ReportLogFragment instance, ModuleGraph graph) {
        ContactDetailPresenterInjector.injectRecyclerViewAdapterFactory(instance, this.componentFactoryProvider.get());
        ContactDetailPresenterInjector.injectViewModelProviderFactory(instance, viewModelFactory(graph));
        return instance;
    }

    /**
     * Gets its own ContactDetailPresenter, a different instance from the one given to
     * CallLogDetailFragment.
     */
    private BlockedContactDetailFragment injectBlockedContactDetailFragment(BlockedContactDetailFragment instance, ModuleGraph graph) {
        BaseFragmentInjector.setAnalyticsTracker(instance, this.eventCallbacksProvider.get());
        BlockedContactDetailFragment_MembersInjector.injectPresenter(instance, this.contactDetailPresenterProvider.get());
        BlockedContactDetailFragment_MembersInjector.injectViewModelFactory(instance, this.componentFactoryProvider.get());
        BlockedContactDetailFragment_MembersInjector.injectManager(instance, this.aegisPreferencesProvider.get());
        return instance;
    }

    /**
     * Gets the scoped contact info manager and a new component factory.
     */
    private ViewAllActivitiesFragment injectViewAllActivitiesFragment(ViewAllActivitiesFragment instance, ModuleGraph graph) {
        BaseFragmentInjector.setAnalyticsTracker(instance, this.eventCallbacksProvider.get());
        ViewAllActivitiesFragmentInjector.injectViewModel(instance, this.contactInfoManagerProvider.get());
        ViewAllActivitiesFragmentInjector.injectAdapterFactory(instance, this.componentFactoryProvider.get());
        ViewAllActivitiesFragmentInjector.injectContactRepository(instance, this.aegisPreferencesProvider.get());
        return instance;
    }

    private CallLogDetailFragment injectCallLogDetailFragment(CallLogDetailFragment instance, ModuleGraph graph) {
        BaseFragmentInjector.setAnalyticsTracker(instance, this.eventCallbacksProvider.get());
        CallLogDetailFragment_MembersInjector.injectPresenter(instance, this.contactDetailPresenterProvider.get());
        CallLogDetailFragment_MembersInjector.injectViewModelFactory(instance, this.componentFactoryProvider.get());
        CallLogDetailFragment_MembersInjector.injectManager(instance, this.aegisPreferencesProvider.get());
        return instance;
    }

    /**
     * Its view-model factory includes ContactDetailViewModel because the contact detail component
     * passes its graph.
     */
    private ContactDetailFragment injectContactDetailFragment(ContactDetailFragment instance, ModuleGraph graph) {
        BaseFragmentInjector.setAnalyticsTracker(instance, this.eventCallbacksProvider.get());
        ContactDetailFragmentInjector.injectAdapterFactory(instance, this.componentFactoryProvider.get());
        ContactDetailFragmentInjector.injectViewModelFactory(instance, viewModelFactory(graph));
        return instance;
    }

    /**
     * Receives the event reporter as its tracker, besides the base analytics callbacks.
     */
    private PermissionsNeededDialog injectPermissionsNeededDialog(PermissionsNeededDialog instance, ModuleGraph graph) {
        BaseDialogFragmentInjector.setAnalyticsTracker(instance, this.eventCallbacksProvider.get());
        PermissionsNeededInjector.setTracker(instance, this.eventReporterProvider.get());
        return instance;
    }

    /**
     * Reads graph.customBlockListPresenterProvider, so the graph must be non-null; its only caller
     * passes its component's graph. The presenter is not scoped, so each activity gets a new one.
     */
    private CustomBlockListActivity injectCustomBlockListActivity(CustomBlockListActivity instance, ModuleGraph graph) {
        BaseActivityInjector.setAnalyticsTracker(instance, this.eventCallbacksProvider.get());
        BaseActivityInjector.setConfigManager(instance, this.counterStoreProvider.get());
        BaseActivityInjector.setAppConfig(instance, this.appConfigProvider.get());
        BaseActivityInjector.setAnalyticsLogger(instance, this.eventReporterProvider.get());
        BaseActivityInjector.setSessionTracker(instance, this.listenerProvider.get());
        BaseActivityInjector.setAuthManager(instance, this.logoutHandlerProvider.get());
        BaseActivityInjector.setRemoteConfigManager(instance, this.remoteConfigManagerProvider.get());
        BaseActivityInjector.setNavigationHelper(instance, this.subscriptionUpdatePresenterProvider.get());
        BaseActivityInjector.setAccountManager(instance, this.aegisPreferencesProvider.get());
        CustomBlockListActivityMembersInjector.injectPresenter(instance, graph.customBlockListPresenterProvider.get());
        CustomBlockListActivityMembersInjector.injectMapper(instance, this.blockedItemsAdapterProvider.get());
        CustomBlockListActivityMembersInjector.injectController(instance, this.componentFactoryProvider.get());
        CustomBlockListActivityMembersInjector.injectManager(instance, this.aegisPreferencesProvider.get());
        CustomBlockListActivityMembersInjector.injectViewModelFactory(instance, viewModelFactory(graph));
        return instance;
    }

    private ManualBlockDialogFragment injectManualBlockDialogFragment(ManualBlockDialogFragment instance, ModuleGraph graph) {
        BaseDialogFragmentInjector.setAnalyticsTracker(instance, this.eventCallbacksProvider.get());
        return instance;
    }

    /**
     * Base activity fields only.
     */
    private DebugActivity injectDebugActivity(DebugActivity instance, ModuleGraph graph) {
        BaseActivityInjector.setAnalyticsTracker(instance, this.eventCallbacksProvider.get());
        BaseActivityInjector.setConfigManager(instance, this.counterStoreProvider.get());
        BaseActivityInjector.setAppConfig(instance, this.appConfigProvider.get());
        BaseActivityInjector.setAnalyticsLogger(instance, this.eventReporterProvider.get());
        BaseActivityInjector.setSessionTracker(instance, this.listenerProvider.get());
        BaseActivityInjector.setAuthManager(instance, this.logoutHandlerProvider.get());
        BaseActivityInjector.setRemoteConfigManager(instance, this.remoteConfigManagerProvider.get());
        BaseActivityInjector.setNavigationHelper(instance, this.subscriptionUpdatePresenterProvider.get());
        BaseActivityInjector.setAccountManager(instance, this.aegisPreferencesProvider.get());
        return instance;
    }

    private OldEraFragment injectOldEraFragment(OldEraFragment instance, ModuleGraph graph) {
        BaseFragmentInjector.setAnalyticsTracker(instance, this.eventCallbacksProvider.get());
        return instance;
    }

    /**
     * The provisioning state machine, its controller and the provisioning data it fills live as long as
     * one HomeScreenActivity (its sub-component's scope): each launch starts them anew from the stored account.
     */
    private void startProvisioningScope() {
        // Replacing the three providers means the next get() builds new objects. Objects already
        // handed to an earlier HomeScreenActivity keep their old instances.
        this.provisioningState2Provider = DoubleCheck.provider(SessionStoreFactory.getInstance());
        this.provisioningStateMachineProvider = DoubleCheck.provider(ProvisioningManagerFactory.create(this.aegisPreferencesProvider, this.retryCounterProvider));
        // ProvisioningStateFactory captures the state machine and state providers assigned just
        // above. Reordering these three lines would tie the controller to the previous scope.
        this.homeScreenControllerProvider = DoubleCheck.provider(ProvisioningStateFactory.create(this.provisioningStateMachineProvider, this.eventBusProvider, this.provisioningState2Provider, this.provisioningSourceProvider, this.aegisPreferencesProvider, this.ioSchedulerProvider, this.mainSchedulerProvider));
    }

    /**
     * Starts a new provisioning scope first, so every provisioning object this screen later gets
     * comes from the new providers. The view-model factory has no graph.
     */
    private HomeScreenActivity injectHomeScreenActivity(HomeScreenActivity instance, ModuleGraph graph) {
        startProvisioningScope();
        BaseActivityInjector.setAnalyticsTracker(instance, this.eventCallbacksProvider.get());
        BaseActivityInjector.setConfigManager(instance, this.counterStoreProvider.get());
        BaseActivityInjector.setAppConfig(instance, this.appConfigProvider.get());
        BaseActivityInjector.setAnalyticsLogger(instance, this.eventReporterProvider.get());
        BaseActivityInjector.setSessionTracker(instance, this.listenerProvider.get());
        BaseActivityInjector.setAuthManager(instance, this.logoutHandlerProvider.get());
        BaseActivityInjector.setRemoteConfigManager(instance, this.remoteConfigManagerProvider.get());
        BaseActivityInjector.setNavigationHelper(instance, this.subscriptionUpdatePresenterProvider.get());
        BaseActivityInjector.setAccountManager(instance, this.aegisPreferencesProvider.get());
        HomeScreenFieldInjector.setProvisioningHelper(instance, this.launchIntentRouterProvider.get());
        HomeScreenFieldInjector.setFeatureFlags(instance, this.appSettingsProvider.get());
        HomeScreenFieldInjector.setViewModelFactory(instance, viewModelFactory(graph));
        return instance;
    }

    private EnableGooglePlayDialog injectEnableGooglePlayDialog(EnableGooglePlayDialog instance, ModuleGraph graph) {
        BaseDialogFragmentInjector.setAnalyticsTracker(instance, this.eventCallbacksProvider.get());
        return instance;
    }

    /**
     * Binds a view-model factory without a graph, so provisioning view models resolve through the
     * current controller lambda.
     */
    private BaseProvisioningFragment injectBaseProvisioningFragment(BaseProvisioningFragment instance, ModuleGraph graph) {
        BaseFragmentInjector.setAnalyticsTracker(instance, this.eventCallbacksProvider.get());
        LifecycleBinder.bind(instance, viewModelFactory(graph));
        return instance;
    }

    /**
     * Its plus upgrade presenter is new on each injection, and so is the premium plan presenter
     * inside it.
     */
    private PlusLoginActivity injectPlusLoginActivity(PlusLoginActivity instance, ModuleGraph graph) {
        BaseActivityInjector.setAnalyticsTracker(instance, this.eventCallbacksProvider.get());
        BaseActivityInjector.setConfigManager(instance, this.counterStoreProvider.get());
        BaseActivityInjector.setAppConfig(instance, this.appConfigProvider.get());
        BaseActivityInjector.setAnalyticsLogger(instance, this.eventReporterProvider.get());
        BaseActivityInjector.setSessionTracker(instance, this.listenerProvider.get());
        BaseActivityInjector.setAuthManager(instance, this.logoutHandlerProvider.get());
        BaseActivityInjector.setRemoteConfigManager(instance, this.remoteConfigManagerProvider.get());
        BaseActivityInjector.setNavigationHelper(instance, this.subscriptionUpdatePresenterProvider.get());
        BaseActivityInjector.setAccountManager(instance, this.aegisPreferencesProvider.get());
        AuthGuardActivityInjector.setPrefs(instance, this.eventBusProvider.get());
        AuthGuardActivityInjector.setAccountManager(instance, this.aegisPreferencesProvider.get());
        PlusLoginActivityFieldSetter.setAnalytics(instance, this.eventReporterProvider.get());
        PlusLoginActivityFieldSetter.setUpgradePresenter(instance, this.plusUpgradePresenterProvider.get());
        PlusLoginActivityFieldSetter.setPreferences(instance, this.eventBusProvider.get());
        PlusLoginActivityFieldSetter.setNavigator(instance, this.apiErrorHandlerProvider.get());
        return instance;
    }

    private UpgradePlusTermsFragment injectUpgradePlusTermsFragment(UpgradePlusTermsFragment instance, ModuleGraph graph) {
        BaseFragmentInjector.setAnalyticsTracker(instance, this.eventCallbacksProvider.get());
        TermsBaseFragmentFieldSetter.injectViewModelFactory(instance, viewModelFactory(graph));
        return instance;
    }

    private ProvisioningUpgradeFragment injectProvisioningUpgradeFragment(ProvisioningUpgradeFragment instance, ModuleGraph graph) {
        BaseFragmentInjector.setAnalyticsTracker(instance, this.eventCallbacksProvider.get());
        return instance;
    }

    /**
     * Reads graph.contactSyncPresenterProvider, so the graph must be non-null;
     * MainScreenComponentImpl always passes one. The smart block view model is taken straight from
     * its provider rather than through the factory.
     */
    private MainScreenActivity injectMainScreenActivity(MainScreenActivity instance, ModuleGraph graph) {
        BaseActivityInjector.setAnalyticsTracker(instance, this.eventCallbacksProvider.get());
        BaseActivityInjector.setConfigManager(instance, this.counterStoreProvider.get());
        BaseActivityInjector.setAppConfig(instance, this.appConfigProvider.get());
        BaseActivityInjector.setAnalyticsLogger(instance, this.eventReporterProvider.get());
        BaseActivityInjector.setSessionTracker(instance, this.listenerProvider.get());
        BaseActivityInjector.setAuthManager(instance, this.logoutHandlerProvider.get());
        BaseActivityInjector.setRemoteConfigManager(instance, this.remoteConfigManagerProvider.get());
        BaseActivityInjector.setNavigationHelper(instance, this.subscriptionUpdatePresenterProvider.get());
        BaseActivityInjector.setAccountManager(instance, this.aegisPreferencesProvider.get());
        AuthGuardActivityInjector.setPrefs(instance, this.eventBusProvider.get());
        AuthGuardActivityInjector.setAccountManager(instance, this.aegisPreferencesProvider.get());
        MainScreenFieldInjector.setForceUpdateHelper(instance, this.smartBlockViewModelProvider.get());
        MainScreenFieldInjector.setNavigationHelper(instance, this.blockedNumberManagerProvider.get());
        MainScreenFieldInjector.setBannerManager(instance, this.appConfigProvider.get());
        MainScreenFieldInjector.setTabManager(instance, this.aegisServiceProvider.get());
        MainScreenFieldInjector.setSessionManager(instance, this.logoutHandlerProvider.get());
        MainScreenFieldInjector.setPromoHelper(instance, this.mobileSecurityPromoPlaceholderProvider.get());
        MainScreenFieldInjector.setLogger(instance, this.eventBusProvider.get());
        MainScreenFieldInjector.setAnalyticsTracker(instance, this.appSettingsProvider.get());
        MainScreenFieldInjector.setCustomBlockHelper(instance, this.spamBlockDialogProvider.get());
        MainScreenFieldInjector.setCallerIdHelper(instance, this.apiErrorHandlerProvider.get());
        MainScreenFieldInjector.setNcbHelper(instance, graph.contactSyncPresenterProvider.get());
        MainScreenFieldInjector.setSettingsManager(instance, this.aegisPreferencesProvider.get());
        MainScreenFieldInjector.setViewModelFactory(instance, viewModelFactory(graph));
        MainScreenFieldInjector.setDialogHelper(instance, this.tierProviderFactoryProvider.get());
        return instance;
    }

    /**
     * Each fragment gets a new call-log presenter. CallLogViewModel is in its factory because the
     * main screen component passes its graph.
     */
    private CallLogFragment injectCallLogFragment(CallLogFragment instance, ModuleGraph graph) {
        BaseFragmentInjector.setAnalyticsTracker(instance, this.eventCallbacksProvider.get());
        CallLogFragmentInjector.injectPresenter(instance, this.callLogPresenterProvider.get());
        CallLogFragmentInjector.injectAdapterFactory(instance, this.componentFactoryProvider.get());
        CallLogFragmentInjector.injectViewModelFactory(instance, viewModelFactory(graph));
        CallLogFragmentInjector.injectCountProviderFactory(instance, this.tierProviderFactoryProvider.get());
        return instance;
    }

    private CustomBlockingDialogFragment injectCustomBlockingDialogFragment(CustomBlockingDialogFragment instance, ModuleGraph graph) {
        BaseDialogFragmentInjector.setAnalyticsTracker(instance, this.eventCallbacksProvider.get());
        return instance;
    }

    /**
     * Each fragment gets a new contact upload presenter holding new UploadDialogs.
     */
    private BlockTabFragment injectBlockTabFragment(BlockTabFragment instance, ModuleGraph graph) {
        BaseFragmentInjector.setAnalyticsTracker(instance, this.eventCallbacksProvider.get());
        CustomBlockListFragmentMembersInjector.injectDialogController(instance, this.componentFactoryProvider.get());
        CustomBlockListFragmentMembersInjector.injectAnalyticsTracker(instance, this.appSettingsProvider.get());
        CustomBlockListFragmentMembersInjector.injectNcbRouter(instance, this.contactUploadPresenterProvider.get());
        CustomBlockListFragmentMembersInjector.injectViewModelFactory(instance, viewModelFactory(graph));
        CustomBlockListFragmentMembersInjector.injectCommonCallbacks(instance, this.tierProviderFactoryProvider.get());
        return instance;
    }

    private LookupUpsellFragment injectLookupUpsellFragment(LookupUpsellFragment instance, ModuleGraph graph) {
        BaseFragmentInjector.setAnalyticsTracker(instance, this.eventCallbacksProvider.get());
        LookupUpsellFragmentFieldSetter.setPreferences(instance, this.eventBusProvider.get());
        LookupUpsellFragmentFieldSetter.setNavigator(instance, this.apiErrorHandlerProvider.get());
        LookupUpsellFragmentFieldSetter.setSubscriptionManager(instance, this.aegisPreferencesProvider.get());
        LookupUpsellFragmentFieldSetter.setViewModelFactory(instance, viewModelFactory(graph));
        return instance;
    }

    /**
     * Gets the scoped lookup manager, which needs the call-log repository and with it the cloud
     * Retrofit.
     */
    private LookupHistoryFragment injectLookupHistoryFragment(LookupHistoryFragment instance, ModuleGraph graph) {
        BaseFragmentInjector.setAnalyticsTracker(instance, this.eventCallbacksProvider.get());
        LookupHistoryFragmentFieldSetter.setLookupManager(instance, this.lookupManagerProvider.get());
        LookupHistoryFragmentFieldSetter.setAdapterFactory(instance, this.componentFactoryProvider.get());
        LookupHistoryFragmentFieldSetter.setErrorHandler(instance, this.apiErrorHandlerProvider.get());
        LookupHistoryFragmentFieldSetter.setSubscriptionManager(instance, this.aegisPreferencesProvider.get());
        return instance;
    }

    private LookupLimitDialogFragment injectLookupLimitDialogFragment(LookupLimitDialogFragment instance, ModuleGraph graph) {
        BaseDialogFragmentInjector.setAnalyticsTracker(instance, this.eventCallbacksProvider.get());
        return instance;
    }

    private ExpiredPlusDialog injectExpiredPlusDialog(ExpiredPlusDialog instance, ModuleGraph graph) {
        BaseDialogFragmentInjector.setAnalyticsTracker(instance, this.eventCallbacksProvider.get());
        return instance;
    }

    private ExpiredTrialDialogFragment injectExpiredTrialDialogFragment(ExpiredTrialDialogFragment instance, ModuleGraph graph) {
        BaseDialogFragmentInjector.setAnalyticsTracker(instance, this.eventCallbacksProvider.get());
        return instance;
    }

    /**
     * The graph supplies MobileSecurityPromoViewModel to this factory.
     */
    private MobileSecurityPromoActivity injectMobileSecurityPromoActivity(MobileSecurityPromoActivity instance, ModuleGraph graph) {
        BaseActivityInjector.setAnalyticsTracker(instance, this.eventCallbacksProvider.get());
        BaseActivityInjector.setConfigManager(instance, this.counterStoreProvider.get());
        BaseActivityInjector.setAppConfig(instance, this.appConfigProvider.get());
        BaseActivityInjector.setAnalyticsLogger(instance, this.eventReporterProvider.get());
        BaseActivityInjector.setSessionTracker(instance, this.listenerProvider.get());
        BaseActivityInjector.setAuthManager(instance, this.logoutHandlerProvider.get());
        BaseActivityInjector.setRemoteConfigManager(instance, this.remoteConfigManagerProvider.get());
        BaseActivityInjector.setNavigationHelper(instance, this.subscriptionUpdatePresenterProvider.get());
        BaseActivityInjector.setAccountManager(instance, this.aegisPreferencesProvider.get());
        MobileSecurityPromoActivityInjector.injectViewModelFactory(instance, viewModelFactory(graph));
        return instance;
    }

    /**
     * Each activity gets a new OEM block handler, since that provider is not scoped.
     */
    private OEMBlockActivity injectOEMBlockActivity(OEMBlockActivity instance, ModuleGraph graph) {
        BaseActivityInjector.setAnalyticsTracker(instance, this.eventCallbacksProvider.get());
        BaseActivityInjector.setConfigManager(instance, this.counterStoreProvider.get());
        BaseActivityInjector.setAppConfig(instance, this.appConfigProvider.get());
        BaseActivityInjector.setAnalyticsLogger(instance, this.eventReporterProvider.get());
        BaseActivityInjector.setSessionTracker(instance, this.listenerProvider.get());
        BaseActivityInjector.setAuthManager(instance, this.logoutHandlerProvider.get());
        BaseActivityInjector.setRemoteConfigManager(instance, this.remoteConfigManagerProvider.get());
        BaseActivityInjector.setNavigationHelper(instance, this.subscriptionUpdatePresenterProvider.get());
        BaseActivityInjector.setAccountManager(instance, this.aegisPreferencesProvider.get());
        AuthGuardActivityInjector.setPrefs(instance, this.eventBusProvider.get());
        AuthGuardActivityInjector.setAccountManager(instance, this.aegisPreferencesProvider.get());
        OEMBlockActivityInjector.injectBlockService(instance, this.oemBlockHandlerProvider.get());
        OEMBlockActivityInjector.injectViewModelFactory(instance, viewModelFactory(graph));
        return instance;
    }

    private OEMReportActivity injectOEMReportActivity(OEMReportActivity instance, ModuleGraph graph) {
        BaseActivityInjector.setAnalyticsTracker(instance, this.eventCallbacksProvider.get());
        BaseActivityInjector.setConfigManager(instance, this.counterStoreProvider.get());
        BaseActivityInjector.setAppConfig(instance, this.appConfigProvider.get());
        BaseActivityInjector.setAnalyticsLogger(instance, this.eventReporterProvider.get());
        BaseActivityInjector.setSessionTracker(instance, this.listenerProvider.get());
        BaseActivityInjector.setAuthManager(instance, this.logoutHandlerProvider.get());
        BaseActivityInjector.setRemoteConfigManager(instance, this.remoteConfigManagerProvider.get());
        BaseActivityInjector.setNavigationHelper(instance, this.subscriptionUpdatePresenterProvider.get());
        BaseActivityInjector.setAccountManager(instance, this.aegisPreferencesProvider.get());
        AuthGuardActivityInjector.setPrefs(instance, this.eventBusProvider.get());
        AuthGuardActivityInjector.setAccountManager(instance, this.aegisPreferencesProvider.get());
        OEMReportActivityInjector.injectBlockService(instance, this.oemBlockHandlerProvider.get());
        return instance;
    }

    /**
     * Reads graph.removePlanPresenterProvider, so the graph must be non-null. The new presenter
     * pulls in the graph's caller-ID controller, whose chain reaches the profile API delegate and
     * needs build().
     */
    private PlusPlanModificationActivity injectPlusPlanModificationActivity(PlusPlanModificationActivity instance, ModuleGraph graph) {
        BaseActivityInjector.setAnalyticsTracker(instance, this.eventCallbacksProvider.get());
        BaseActivityInjector.setConfigManager(instance, this.counterStoreProvider.get());
        BaseActivityInjector.setAppConfig(instance, this.appConfigProvider.get());
        BaseActivityInjector.setAnalyticsLogger(instance, this.eventReporterProvider.get());
        BaseActivityInjector.setSessionTracker(instance, this.listenerProvider.get());
        BaseActivityInjector.setAuthManager(instance, this.logoutHandlerProvider.get());
        BaseActivityInjector.setRemoteConfigManager(instance, this.remoteConfigManagerProvider.get());
        BaseActivityInjector.setNavigationHelper(instance, this.subscriptionUpdatePresenterProvider.get());
        BaseActivityInjector.setAccountManager(instance, this.aegisPreferencesProvider.get());
        AuthGuardActivityInjector.setPrefs(instance, this.eventBusProvider.get());
        AuthGuardActivityInjector.setAccountManager(instance, this.aegisPreferencesProvider.get());
        PlusPlanModificationFieldSetter.injectBillingPresenter(instance, this.billingPresenterProvider.get());
        PlusPlanModificationFieldSetter.injectEventBus(instance, this.eventBusProvider.get());
        PlusPlanModificationFieldSetter.injectRemovePlanPresenter(instance, graph.removePlanPresenterProvider.get());
        PlusPlanModificationFieldSetter.injectApiErrorHandler(instance, this.apiErrorHandlerProvider.get());
        PlusPlanModificationFieldSetter.injectAegisPreferences(instance, this.aegisPreferencesProvider.get());
        PlusPlanModificationFieldSetter.injectViewModelFactory(instance, viewModelFactory(graph));
        return instance;
    }

    private TermsAndConditionsFragment injectTermsAndConditionsFragment(TermsAndConditionsFragment instance, ModuleGraph graph) {
        BaseFragmentInjector.setAnalyticsTracker(instance, this.eventCallbacksProvider.get());
        TermsBaseFragmentFieldSetter.injectViewModelFactory(instance, viewModelFactory(graph));
        return instance;
    }

    private AppleBillingFragment injectAppleBillingFragment(AppleBillingFragment instance, ModuleGraph graph) {
        BaseFragmentInjector.setAnalyticsTracker(instance, this.eventCallbacksProvider.get());
        return instance;
    }

    /**
     * Only the account manager besides analytics.
     */
    private PlanSelectFragment injectPlanSelectFragment(PlanSelectFragment instance, ModuleGraph graph) {
        BaseFragmentInjector.setAnalyticsTracker(instance, this.eventCallbacksProvider.get());
        ManagerFieldSetter.setManager(instance, this.aegisPreferencesProvider.get());
        return instance;
    }

    private IneligibleDowngradeDialogFragment injectIneligibleDowngradeDialogFragment(IneligibleDowngradeDialogFragment instance, ModuleGraph graph) {
        BaseDialogFragmentInjector.setAnalyticsTracker(instance, this.eventCallbacksProvider.get());
        return instance;
    }

    private AdvancedDowngradeDialogFragment injectAdvancedDowngradeDialogFragment(AdvancedDowngradeDialogFragment instance, ModuleGraph graph) {
        BaseDialogFragmentInjector.setAnalyticsTracker(instance, this.eventCallbacksProvider.get());
        return instance;
    }

    /**
     * FieldInjector receives only the build config.
     */
    private GoogleBillingFragment injectGoogleBillingFragment(GoogleBillingFragment instance, ModuleGraph graph) {
        BaseFragmentInjector.setAnalyticsTracker(instance, this.eventCallbacksProvider.get());
        FieldInjector.inject(instance, this.appConfigProvider.get());
        return instance;
    }

    private PlusTrialUpsellActivity injectPlusTrialUpsellActivity(PlusTrialUpsellActivity instance, ModuleGraph graph) {
        BaseActivityInjector.setAnalyticsTracker(instance, this.eventCallbacksProvider.get());
        BaseActivityInjector.setConfigManager(instance, this.counterStoreProvider.get());
        BaseActivityInjector.setAppConfig(instance, this.appConfigProvider.get());
        BaseActivityInjector.setAnalyticsLogger(instance, this.eventReporterProvider.get());
        BaseActivityInjector.setSessionTracker(instance, this.listenerProvider.get());
        BaseActivityInjector.setAuthManager(instance, this.logoutHandlerProvider.get());
        BaseActivityInjector.setRemoteConfigManager(instance, this.remoteConfigManagerProvider.get());
        BaseActivityInjector.setNavigationHelper(instance, this.subscriptionUpdatePresenterProvider.get());
        BaseActivityInjector.setAccountManager(instance, this.aegisPreferencesProvider.get());
        PlusTrialUpsellActivityInjector.injectViewModelFactory(instance, viewModelFactory(graph));
        return instance;
    }

    private PlusTrialUpsellFragment injectPlusTrialUpsellFragment(PlusTrialUpsellFragment instance, ModuleGraph graph) {
        BaseFragmentInjector.setAnalyticsTracker(instance, this.eventCallbacksProvider.get());
        return instance;
    }

    /**
     * Receives the hidden-contact manager, the event bus and the account manager. Its graph
     * argument may be null when a component without a graph injects it.
     */
    private RemovePlanDialogFragment injectRemovePlanDialogFragment(RemovePlanDialogFragment instance, ModuleGraph graph) {
        BaseDialogFragmentInjector.setAnalyticsTracker(instance, this.eventCallbacksProvider.get());
        RemovePlanDialogFragmentInjector.injectSessionManager(instance, this.hiddenContactManagerProvider.get());
        RemovePlanDialogFragmentInjector.injectLogoutHelper(instance, this.eventBusProvider.get());
        RemovePlanDialogFragmentInjector.injectAccountManager(instance, this.aegisPreferencesProvider.get());
        return instance;
    }

    /**
     * A new LogoutHandler goes to setBlockManager, besides the base ones.
     */
    private ReportActivity injectReportActivity(ReportActivity instance, ModuleGraph graph) {
        BaseActivityInjector.setAnalyticsTracker(instance, this.eventCallbacksProvider.get());
        BaseActivityInjector.setConfigManager(instance, this.counterStoreProvider.get());
        BaseActivityInjector.setAppConfig(instance, this.appConfigProvider.get());
        BaseActivityInjector.setAnalyticsLogger(instance, this.eventReporterProvider.get());
        BaseActivityInjector.setSessionTracker(instance, this.listenerProvider.get());
        BaseActivityInjector.setAuthManager(instance, this.logoutHandlerProvider.get());
        BaseActivityInjector.setRemoteConfigManager(instance, this.remoteConfigManagerProvider.get());
        BaseActivityInjector.setNavigationHelper(instance, this.subscriptionUpdatePresenterProvider.get());
        BaseActivityInjector.setAccountManager(instance, this.aegisPreferencesProvider.get());
        AuthGuardActivityInjector.setPrefs(instance, this.eventBusProvider.get());
        AuthGuardActivityInjector.setAccountManager(instance, this.aegisPreferencesProvider.get());
        ReportActivityInjector.setBlockManager(instance, this.logoutHandlerProvider.get());
        ReportActivityInjector.setReportContext(instance, this.eventBusProvider.get());
        ReportActivityInjector.setPresenter(instance, this.apiErrorHandlerProvider.get());
        return instance;
    }

    /**
     * Sets nothing; the dialog needs no injected fields.
     */
    private BlockReportedCallerDialog injectBlockReportedCallerDialog(BlockReportedCallerDialog instance, ModuleGraph graph) {
        return instance;
    }

    /**
     * No base fragment analytics: only a new component factory and a new category presenter.
     */
    private SpamCategoryFragment injectSpamCategoryFragment(SpamCategoryFragment instance, ModuleGraph graph) {
        SpamCategoryFragmentInjector.setPresenterFactory(instance, this.componentFactoryProvider.get());
        SpamCategoryFragmentInjector.setPresenter(instance, this.categoryPresenterProvider.get());
        return instance;
    }

    private SubmitReportFragment injectSubmitReportFragment(SubmitReportFragment instance, ModuleGraph graph) {
        BaseFragmentInjector.setAnalyticsTracker(instance, this.eventCallbacksProvider.get());
        SubmitReportFragmentInjector.setPresenter(instance, this.submitReportPresenterProvider.get());
        SubmitReportFragmentInjector.setPhoneStore(instance, this.aegisPreferencesProvider.get());
        SubmitReportFragmentInjector.setViewModelFactory(instance, viewModelFactory(graph));
        return instance;
    }

    private ReportSpamTextActivity injectReportSpamTextActivity(ReportSpamTextActivity instance, ModuleGraph graph) {
        BaseActivityInjector.setAnalyticsTracker(instance, this.eventCallbacksProvider.get());
        BaseActivityInjector.setConfigManager(instance, this.counterStoreProvider.get());
        BaseActivityInjector.setAppConfig(instance, this.appConfigProvider.get());
        BaseActivityInjector.setAnalyticsLogger(instance, this.eventReporterProvider.get());
        BaseActivityInjector.setSessionTracker(instance, this.listenerProvider.get());
        BaseActivityInjector.setAuthManager(instance, this.logoutHandlerProvider.get());
        BaseActivityInjector.setRemoteConfigManager(instance, this.remoteConfigManagerProvider.get());
        BaseActivityInjector.setNavigationHelper(instance, this.subscriptionUpdatePresenterProvider.get());
        BaseActivityInjector.setAccountManager(instance, this.aegisPreferencesProvider.get());
        return instance;
    }

    /**
     * Reads graph.removePlanPresenterProvider, so the graph must be non-null;
     * SettingsComponentImpl passes its own graph.
     */
    private SettingsActivity injectSettingsActivity(SettingsActivity instance, ModuleGraph graph) {
        BaseActivityInjector.setAnalyticsTracker(instance, this.eventCallbacksProvider.get());
        BaseActivityInjector.setConfigManager(instance, this.counterStoreProvider.get());
        BaseActivityInjector.setAppConfig(instance, this.appConfigProvider.get());
        BaseActivityInjector.setAnalyticsLogger(instance, this.eventReporterProvider.get());
        BaseActivityInjector.setSessionTracker(instance, this.listenerProvider.get());
        BaseActivityInjector.setAuthManager(instance, this.logoutHandlerProvider.get());
        BaseActivityInjector.setRemoteConfigManager(instance, this.remoteConfigManagerProvider.get());
        BaseActivityInjector.setNavigationHelper(instance, this.subscriptionUpdatePresenterProvider.get());
        BaseActivityInjector.setAccountManager(instance, this.aegisPreferencesProvider.get());
        AuthGuardActivityInjector.setPrefs(instance, this.eventBusProvider.get());
        AuthGuardActivityInjector.setAccountManager(instance, this.aegisPreferencesProvider.get());
        SettingsActivityInjector.injectSessionManager(instance, this.logoutHandlerProvider.get());
        SettingsActivityInjector.injectAccountInfo(instance, this.eventBusProvider.get());
        SettingsActivityInjector.injectSessionPresenter(instance, graph.removePlanPresenterProvider.get());
        SettingsActivityInjector.injectSettingsPresenter(instance, this.apiErrorHandlerProvider.get());
        SettingsActivityInjector.injectSettingsPhoneStore(instance, this.aegisPreferencesProvider.get());
        SettingsActivityInjector.injectPresenterFactory(instance, this.tierProviderFactoryProvider.get());
        return instance;
    }

    /**
     * Gets the scoped call-log manager, the error handler and the account manager.
     */
    private DeleteCallHistoryDialog injectDeleteCallHistoryDialog(DeleteCallHistoryDialog instance, ModuleGraph graph) {
        BaseDialogFragmentInjector.setAnalyticsTracker(instance, this.eventCallbacksProvider.get());
        DeleteCallHistoryDialogInjector.setCallHistoryManager(instance, this.callLogManagerProvider.get());
        DeleteCallHistoryDialogInjector.setPresenter(instance, this.apiErrorHandlerProvider.get());
        DeleteCallHistoryDialogInjector.setPhoneStore(instance, this.aegisPreferencesProvider.get());
        return instance;
    }

    /**
     * Only a view-model factory, from the settings component's graph.
     */
    private ManageAccountFragment injectManageAccountFragment(ManageAccountFragment instance, ModuleGraph graph) {
        PlanDowngradeInjector.injectViewModelFactory(instance, viewModelFactory(graph));
        return instance;
    }

    private PlanDetailsFragment injectPlanDetailsFragment(PlanDetailsFragment instance, ModuleGraph graph) {
        BaseFragmentInjector.setAnalyticsTracker(instance, this.eventCallbacksProvider.get());
        PlanIneligibleInjector.injectViewModelFactory(instance, viewModelFactory(graph));
        return instance;
    }

    private MainSettingsFragment injectMainSettingsFragment(MainSettingsFragment instance, ModuleGraph graph) {
        MainSettingsFragmentInjector.injectAnalytics(instance, this.eventCallbacksProvider.get());
        MainSettingsFragmentInjector.injectAccountManager(instance, this.aegisPreferencesProvider.get());
        return instance;
    }

    private ExitTrialDialogFragment injectExitTrialDialogFragment(ExitTrialDialogFragment instance, ModuleGraph graph) {
        BaseDialogFragmentInjector.setAnalyticsTracker(instance, this.eventCallbacksProvider.get());
        return instance;
    }

    private SinglePanelFragmentActivity injectSinglePanelFragmentActivity(SinglePanelFragmentActivity instance, ModuleGraph graph) {
        BaseActivityInjector.setAnalyticsTracker(instance, this.eventCallbacksProvider.get());
        BaseActivityInjector.setConfigManager(instance, this.counterStoreProvider.get());
        BaseActivityInjector.setAppConfig(instance, this.appConfigProvider.get());
        BaseActivityInjector.setAnalyticsLogger(instance, this.eventReporterProvider.get());
        BaseActivityInjector.setSessionTracker(instance, this.listenerProvider.get());
        BaseActivityInjector.setAuthManager(instance, this.logoutHandlerProvider.get());
        BaseActivityInjector.setRemoteConfigManager(instance, this.remoteConfigManagerProvider.get());
        BaseActivityInjector.setNavigationHelper(instance, this.subscriptionUpdatePresenterProvider.get());
        BaseActivityInjector.setAccountManager(instance, this.aegisPreferencesProvider.get());
        return instance;
    }

    private SubscriptionUpdateActivity injectSubscriptionUpdateActivity(SubscriptionUpdateActivity instance, ModuleGraph graph) {
        BaseActivityInjector.setAnalyticsTracker(instance, this.eventCallbacksProvider.get());
        BaseActivityInjector.setConfigManager(instance, this.counterStoreProvider.get());
        BaseActivityInjector.setAppConfig(instance, this.appConfigProvider.get());
        BaseActivityInjector.setAnalyticsLogger(instance, this.eventReporterProvider.get());
        BaseActivityInjector.setSessionTracker(instance, this.listenerProvider.get());
        BaseActivityInjector.setAuthManager(instance, this.logoutHandlerProvider.get());
        BaseActivityInjector.setRemoteConfigManager(instance, this.remoteConfigManagerProvider.get());
        BaseActivityInjector.setNavigationHelper(instance, this.subscriptionUpdatePresenterProvider.get());
        BaseActivityInjector.setAccountManager(instance, this.aegisPreferencesProvider.get());
        AuthGuardActivityInjector.setPrefs(instance, this.eventBusProvider.get());
        AuthGuardActivityInjector.setAccountManager(instance, this.aegisPreferencesProvider.get());
        SubscriptionUpdateInjector.injectAccountManager(instance, this.logoutHandlerProvider.get());
        SubscriptionUpdateInjector.injectAppUtils(instance, this.eventBusProvider.get());
        SubscriptionUpdateInjector.injectPresenter(instance, this.apiErrorHandlerProvider.get());
        return instance;
    }

    /**
     * Reads graph.nonContactBlockingPresenterProvider, so the graph must be non-null; each
     * activity gets a new presenter and new dialogs.
     */
    private UnknownCallersActivity injectUnknownCallersActivity(UnknownCallersActivity instance, ModuleGraph graph) {
        BaseActivityInjector.setAnalyticsTracker(instance, this.eventCallbacksProvider.get());
        BaseActivityInjector.setConfigManager(instance, this.counterStoreProvider.get());
        BaseActivityInjector.setAppConfig(instance, this.appConfigProvider.get());
        BaseActivityInjector.setAnalyticsLogger(instance, this.eventReporterProvider.get());
        BaseActivityInjector.setSessionTracker(instance, this.listenerProvider.get());
        BaseActivityInjector.setAuthManager(instance, this.logoutHandlerProvider.get());
        BaseActivityInjector.setRemoteConfigManager(instance, this.remoteConfigManagerProvider.get());
        BaseActivityInjector.setNavigationHelper(instance, this.subscriptionUpdatePresenterProvider.get());
        BaseActivityInjector.setAccountManager(instance, this.aegisPreferencesProvider.get());
        UnknownCallersActivityInjector.injectDialogFactory(instance, this.unknownCallersDialogsProvider.get());
        UnknownCallersActivityInjector.injectBlockManager(instance, this.unknownCallersManagerProvider.get());
        UnknownCallersActivityInjector.injectCallerFilter(instance, graph.nonContactBlockingPresenterProvider.get());
        UnknownCallersActivityInjector.injectCallLogManager(instance, this.unknownCallersStoreProvider.get());
        return instance;
    }

    /**
     * Its new ad consent presenter shares the scoped service plan loader with every other one.
     */
    private VersionUpgradeActivity injectVersionUpgradeActivity(VersionUpgradeActivity instance, ModuleGraph graph) {
        BaseActivityInjector.setAnalyticsTracker(instance, this.eventCallbacksProvider.get());
        BaseActivityInjector.setConfigManager(instance, this.counterStoreProvider.get());
        BaseActivityInjector.setAppConfig(instance, this.appConfigProvider.get());
        BaseActivityInjector.setAnalyticsLogger(instance, this.eventReporterProvider.get());
        BaseActivityInjector.setSessionTracker(instance, this.listenerProvider.get());
        BaseActivityInjector.setAuthManager(instance, this.logoutHandlerProvider.get());
        BaseActivityInjector.setRemoteConfigManager(instance, this.remoteConfigManagerProvider.get());
        BaseActivityInjector.setNavigationHelper(instance, this.subscriptionUpdatePresenterProvider.get());
        BaseActivityInjector.setAccountManager(instance, this.aegisPreferencesProvider.get());
        VersionUpgradeFieldSetter.injectLogoutHandler(instance, this.logoutHandlerProvider.get());
        VersionUpgradeFieldSetter.injectEventBus(instance, this.eventBusProvider.get());
        VersionUpgradeFieldSetter.injectApiErrorHandler(instance, this.apiErrorHandlerProvider.get());
        VersionUpgradeFieldSetter.injectAdConsentPresenter(instance, this.adConsentPresenterProvider.get());
        return instance;
    }

    private WereMovingActivity injectWereMovingActivity(WereMovingActivity instance, ModuleGraph graph) {
        BaseActivityInjector.setAnalyticsTracker(instance, this.eventCallbacksProvider.get());
        BaseActivityInjector.setConfigManager(instance, this.counterStoreProvider.get());
        BaseActivityInjector.setAppConfig(instance, this.appConfigProvider.get());
        BaseActivityInjector.setAnalyticsLogger(instance, this.eventReporterProvider.get());
        BaseActivityInjector.setSessionTracker(instance, this.listenerProvider.get());
        BaseActivityInjector.setAuthManager(instance, this.logoutHandlerProvider.get());
        BaseActivityInjector.setRemoteConfigManager(instance, this.remoteConfigManagerProvider.get());
        BaseActivityInjector.setNavigationHelper(instance, this.subscriptionUpdatePresenterProvider.get());
        BaseActivityInjector.setAccountManager(instance, this.aegisPreferencesProvider.get());
        WereMovingActivityInjector.injectViewModelFactory(instance, viewModelFactory(graph));
        return instance;
    }

    /**
     * Receivers get no base fields: just analytics callbacks and the account manager here.
     */
    private AlarmReceiver injectAlarmReceiver(AlarmReceiver instance, ModuleGraph graph) {
        AlarmReceiverInjector.setAnalytics(instance, this.eventCallbacksProvider.get());
        AlarmReceiverInjector.setSettings(instance, this.aegisPreferencesProvider.get());
        return instance;
    }

    /**
     * Receives the block manager, the phone block manager and the account manager besides
     * analytics.
     */
    private BlockedCallNotificationHandler injectBlockedCallNotificationHandler(BlockedCallNotificationHandler instance, ModuleGraph graph) {
        BlockedCallNotificationInjector.injectAdobeAnalyticsManager(instance, this.eventCallbacksProvider.get());
        BlockedCallNotificationInjector.injectCustomBlockManager(instance, this.blockedNumberManagerProvider.get());
        BlockedCallNotificationInjector.injectSmartBlockConfigurationManager(instance, this.phoneBlockManagerProvider.get());
        BlockedCallNotificationInjector.injectUserAccountManager(instance, this.aegisPreferencesProvider.get());
        return instance;
    }

    /**
     * Receives the trial manager, the account manager and app settings.
     */
    private BootCompletedReceiver injectBootCompletedReceiver(BootCompletedReceiver instance, ModuleGraph graph) {
        BootCompletedReceiverInjector.setStartup(instance, this.trialManagerProvider.get());
        BootCompletedReceiverInjector.setSettings(instance, this.aegisPreferencesProvider.get());
        BootCompletedReceiverInjector.setNotificationCounter(instance, this.appSettingsProvider.get());
        return instance;
    }

    /**
     * Needs build(): token storage forwards to a delegate, and the snap auth service depends on
     * delegates too.
     */
    private PreloadRequestReceiver injectPreloadRequestReceiver(PreloadRequestReceiver instance, ModuleGraph graph) {
        ReceiverInjector.setServiceStore(instance, this.oemBlockHandlerProvider.get());
        ReceiverInjector.setEventTracker(instance, this.tokenStorageProvider2.get());
        ReceiverInjector.setCallerManager(instance, this.cryptoHelperProvider.get());
        ReceiverInjector.setAccountManager(instance, this.snapAuthServiceProvider.get());
        ReceiverInjector.setSettingsManager(instance, this.aegisPreferencesProvider.get());
        return instance;
    }

    /**
     * The notification components object is scoped and shared, while the mapper is new per
     * service.
     */
    private CallMessagingService injectCallMessagingService(CallMessagingService instance, ModuleGraph graph) {
        CallMessagingServiceInjector.injectCallNotificationMapper(instance, this.notificationMapperProvider.get());
        CallMessagingServiceInjector.injectFcmRegistrar(instance, this.aegisServiceProvider.get());
        CallMessagingServiceInjector.injectNotificationDispatcher(instance, this.callNotificationComponentsProvider.get());
        CallMessagingServiceInjector.injectPushGrantStore(instance, this.snapAuthServiceProvider.get());
        CallMessagingServiceInjector.injectUserPreferences(instance, this.aegisPreferencesProvider.get());
        return instance;
    }

    /**
     * Reads graph.callerIdSpecControllerProvider; the v1 component always passes its graph. The
     * controller is scoped to that graph.
     */
    private com.quavidex.aegis.integration.v1.HiyaService injectHiyaServiceV1(com.quavidex.aegis.integration.v1.HiyaService instance, ModuleGraph graph) {
        com.quavidex.aegis.integration.v1.HiyaServiceInjector.setIdentityProvider(instance, this.appConfigProvider.get());
        com.quavidex.aegis.integration.v1.HiyaServiceInjector.setClient(instance, graph.callerIdSpecControllerProvider.get());
        com.quavidex.aegis.integration.v1.HiyaServiceInjector.setCallerIdMapper(instance, this.callerIdMapperProvider2.get());
        com.quavidex.aegis.integration.v1.HiyaServiceInjector.setPreferences(instance, this.oemBlockHandlerProvider.get());
        com.quavidex.aegis.integration.v1.HiyaServiceInjector.setUserManager(instance, this.aegisPreferencesProvider.get());
        return instance;
    }

    /**
     * Same wiring as v1, with the v2 mapper and the v2 component's own graph.
     */
    private com.quavidex.aegis.integration.v2.HiyaService injectHiyaServiceV2(com.quavidex.aegis.integration.v2.HiyaService instance, ModuleGraph graph) {
        com.quavidex.aegis.integration.v2.HiyaServiceInjector.setHeaderProvider(instance, this.appConfigProvider.get());
        com.quavidex.aegis.integration.v2.HiyaServiceInjector.setApiClient(instance, graph.callerIdSpecControllerProvider.get());
        com.quavidex.aegis.integration.v2.HiyaServiceInjector.setCallerIdMapper(instance, this.callerIdMapperProvider3.get());
        com.quavidex.aegis.integration.v2.HiyaServiceInjector.setCacheStore(instance, this.oemBlockHandlerProvider.get());
        com.quavidex.aegis.integration.v2.HiyaServiceInjector.setSubscriptionManager(instance, this.aegisPreferencesProvider.get());
        return instance;
    }

    /**
     * Both the lookup manager and the network client come from the graph; the helper was built
     * over the same scoped controller, so they share it.
     */
    private LookupServiceImpl injectLookupServiceImpl(LookupServiceImpl instance, ModuleGraph graph) {
        LookupServiceFieldInjector.setLookupManager(instance, graph.callerIdHelperProvider.get());
        LookupServiceFieldInjector.setMapper(instance, this.nameIdRequestMapperProvider.get());
        LookupServiceFieldInjector.setPreferences(instance, this.apiErrorMapperProvider.get());
        LookupServiceFieldInjector.setAnalytics(instance, this.eventReporterProvider.get());
        LookupServiceFieldInjector.setSubscriptionManager(instance, this.hiddenContactManagerProvider.get());
        LookupServiceFieldInjector.setNetworkClient(instance, graph.callerIdSpecControllerProvider.get());
        LookupServiceFieldInjector.setCacheStore(instance, this.oemBlockHandlerProvider.get());
        LookupServiceFieldInjector.setLogger(instance, this.eventBusProvider.get());
        LookupServiceFieldInjector.setSettingsManager(instance, this.aegisPreferencesProvider.get());
        return instance;
    }

    /**
     * Receives the connectivity monitor and the remote config manager.
     */
    private RemoteConfigSyncService injectRemoteConfigSyncService(RemoteConfigSyncService instance, ModuleGraph graph) {
        RemoteConfigSyncFieldInjector.setConfigStore(instance, this.connectionMonitorProvider.get());
        RemoteConfigSyncFieldInjector.setRemoteConfigManager(instance, this.remoteConfigManagerProvider.get());
        return instance;
    }

    private UnknownCallersContactSyncService injectUnknownCallersContactSyncService(UnknownCallersContactSyncService instance, ModuleGraph graph) {
        UnknownCallersContactSyncFieldInjector.setContactSyncManager(instance, this.unknownCallersManagerProvider.get());
        return instance;
    }

    private UnknownCallersContactUploadService injectUnknownCallersContactUploadService(UnknownCallersContactUploadService instance, ModuleGraph graph) {
        // Receives the scheduler through the alias, so it holds the instance the unknown-callers
        // manager holds.
        UnknownCallersContactUploadFieldInjector.setUploadHelper(instance, this.unknownCallersContactBlockingSyncSchedulerProvider2.get());
        UnknownCallersContactUploadFieldInjector.setUploadManager(instance, this.unknownCallersManagerProvider.get());
        return instance;
    }

    /**
     * The part of the graph that hangs on the four per-call modules: the caller-ID SDK objects
     * (CallerIdSpecController and what it needs) and the app objects built over them.
     */
    /** The base dialogs every screen component injects, and the plan-removal dialog of the preference screens. */
    private abstract class BaseInjectorImpl implements PreferenceInjector {
        /**
         * The default for components without a ModuleGraph injects four dialogs and the
         * plan-removal dialog with a null graph. Graph-holding components override the four dialog
         * methods, and some also injectSettingsFragment, to pass their own graph.
         */
        public void injectForceUpdateDialogFragment(ForceUpdateDialogFragment instance) {
            ScreenComponentImpl.this.injectForceUpdateDialogFragment(instance, null);
        }

        public void injectErrorDebuggerAlertDialog(ErrorDebuggerAlertDialog instance) {
            ScreenComponentImpl.this.injectErrorDebuggerAlertDialog(instance, null);
        }

        public void injectErrorDebuggerInfoDialog(ErrorDebuggerInfoDialog instance) {
            ScreenComponentImpl.this.injectErrorDebuggerInfoDialog(instance, null);
        }

        public void injectErrorAlertDialog(ErrorAlertDialog instance) {
            ScreenComponentImpl.this.injectErrorAlertDialog(instance, null);
        }

        public void injectSettingsFragment(RemovePlanDialogFragment instance) {
            ScreenComponentImpl.this.injectRemovePlanDialogFragment(instance, null);
        }
    }

    /**
     * Per-component graph over the four modules. Each scoped provider here is built once per
     * owning component, while the outer fields are shared by all components. Nothing is created
     * until an inject method or view model asks.
     */
    private final class ModuleGraph {
        /**
         * Scoped per graph: the DAOs and holders below all read this one database object.
         */
        private Provider<HiyaRoomDb> hiyaRoomDbProvider;

        private Provider<app.db.dao.TranslationDao> translationDaoProvider;

        private Provider<app.db.dao.TranslationDao> dbTranslationDaoProvider;

        private Provider<com.quavidex.client.callerid.dao.TranslationDao> translationDaoProvider2;

        private Provider<com.quavidex.client.callerid.dao.TranslationDao> translationRepositoryProvider;

        private Provider<DbHolder> dbHolderProvider;

        private Provider<BlockNumberDbHolder> blockNumberDbHolderProvider;

        private Provider<app.db.dao.CallerIdDao> callerIdDaoProvider;

        private Provider<app.db.dao.CallerIdDao> callerIdDaoProvider2;

        private Provider<PerformanceManager> performanceManagerProvider;

        /**
         * Caller-ID manager; callerIdDaoProvider3 and callerIdDataSourceProvider are aliases of
         * this same provider.
         */
        private Provider<com.quavidex.client.callerid.dao.CallerIdRepository> callerIdRepositoryProvider;

        private Provider<com.quavidex.client.callerid.dao.CallerIdDao> callerIdDaoProvider3;

        private Provider<LocalOverrideDao> localOverrideDaoProvider;

        private Provider<LocalOverrideIdProvider> localOverrideIdProviderProvider;

        private Provider<CallerIdRepositoryImpl> callerIdRepositoryImplProvider;

        private Provider<app.callerid.lookup.CallerIdRepository> callerIdRepositoryProvider2;

        private Provider<RepostDbHelper> repostDbHelperProvider;

        private Provider<StoredRequestDao> storedRequestDaoProvider;

        private Provider<StoredRequestRepository> storedRequestRepositoryProvider;

        private Provider<StoredRequestManager> storedRequestManagerProvider;

        private Provider<PhoneEventSender> phoneEventSenderProvider;

        private Provider<PhoneEventSender> eventDispatcherProvider;

        private Provider<PostEventDao> postEventDaoProvider;

        private Provider<CallerIdSyncHelper> callerIdSyncHelperProvider;

        private Provider<PhoneEventSenderImpl> phoneEventSenderImplProvider;

        private Provider<com.quavidex.client.callerid.dao.CallerIdRepository> callerIdDataSourceProvider;

        private Provider<CacheManagerImpl> cacheManagerImplProvider;

        private Provider<CacheManager> cacheManagerProvider;

        private Provider<PhoneEventSenderImpl> phoneEventSenderProvider2;

        /**
         * The graph's central caller-ID object, used by the integration services, the lookup
         * service and the remove-plan presenter.
         */
        private Provider<CallerIdSpecController> callerIdSpecControllerProvider;

        private Provider<CallerIdHelper> callerIdHelperProvider;

        /**
         * Scoped per graph; five view models and presenters check contacts permission through it.
         */
        private Provider<ReadWriteContactsPermissionManager> readWriteContactsPermissionManagerProvider;

        private Provider<CallLogViewModel> callLogViewModelProvider;

        private Provider<ContactDetailViewModel> contactDetailViewModelProvider;

        private Provider<CustomBlockListPresenter> customBlockListPresenterProvider;

        private Provider<MobileSecurityPromoViewModel> mobileSecurityPromoViewModelProvider;

        private Provider<ContactSyncPresenter> contactSyncPresenterProvider;

        private Provider<NonContactBlockingPresenter> nonContactBlockingPresenterProvider;

        private Provider<RemovePlanPresenter> removePlanPresenterProvider;

        /**
         * Assigns providers in dependency order, since each factory captures the providers passed
         * to it at this point.
         */
        @SuppressWarnings({"unchecked", "rawtypes"})
        private ModuleGraph(app.cache.di.CacheFactory cacheFactory, DataModule dataModule,
                RepostModule repostModule, PerformanceReporterFactory performanceReporterFactory) {
            // The database comes from DataModule and is scoped, so every DAO in this graph shares
            // it.
            this.hiyaRoomDbProvider = DoubleCheck.provider(HiyaRoomDbFactory.create(dataModule));
            this.translationDaoProvider = DoubleCheck.provider(PostEventRepositoryFactory.create(dataModule, this.hiyaRoomDbProvider));
            this.dbTranslationDaoProvider = (Provider) this.translationDaoProvider;
            // The lambda reads the app-half mapper at get() time, then DoubleCheck keeps the
            // translation DAO.
            this.translationDaoProvider2 = DoubleCheck.provider((Provider<com.quavidex.client.callerid.dao.TranslationDao>) () -> new com.quavidex.client.callerid.dao.TranslationDao(this.dbTranslationDaoProvider.get(), ScreenComponentImpl.this.callerIdMapperProvider.get()));
            this.translationRepositoryProvider = (Provider) this.translationDaoProvider2;
            this.dbHolderProvider = DoubleCheck.provider(RoomDaoFactory.create(this.hiyaRoomDbProvider));
            // Block-number holder over the scoped DB holder, the last of the controller's 13
            // providers.
            this.blockNumberDbHolderProvider = DoubleCheck.provider(ConfigFactory.create(this.dbHolderProvider));
            this.callerIdDaoProvider = DoubleCheck.provider(LocalOverrideRepositoryFactory.create(dataModule, this.hiyaRoomDbProvider));
            this.callerIdDaoProvider2 = (Provider) this.callerIdDaoProvider;
            // One performance manager per graph, shared by the caller-ID manager, local override
            // id provider, manager factory and phone event sender.
            this.performanceManagerProvider = DoubleCheck.provider(PreferenceStoreFactory.create(performanceReporterFactory));
            // Eleven inputs; the profile API delegate among them means the manager can be built
            // only after build().
            this.callerIdRepositoryProvider = DoubleCheck.provider(CallerIdManagerFactory.create(ScreenComponentImpl.this.profileApiProvider2, this.callerIdDaoProvider2, ScreenComponentImpl.this.hashedCountriesDaoProvider, ScreenComponentImpl.this.emptyCountryCodeProviderProvider, ScreenComponentImpl.this.eventRequestBuilderProvider, ScreenComponentImpl.this.callerIdMapperProvider, this.translationRepositoryProvider, ScreenComponentImpl.this.cachePreferencesProvider, ScreenComponentImpl.this.countryCodeResolverProvider, ScreenComponentImpl.this.hashingDecisionHolderProvider, this.performanceManagerProvider));
            this.callerIdDaoProvider3 = (Provider) this.callerIdRepositoryProvider;
            this.localOverrideDaoProvider = DoubleCheck.provider(TranslatedStringRepositoryFactory.create(dataModule, this.hiyaRoomDbProvider));
            this.localOverrideIdProviderProvider = DoubleCheck.provider(SettingsDaoFactory.create(this.localOverrideDaoProvider, ScreenComponentImpl.this.countryCodeResolverProvider, this.performanceManagerProvider));
            // Manager over the caller-ID manager, the resolver, local overrides and the
            // performance manager, exposed below as the lookup CallerIdRepository.
            this.callerIdRepositoryImplProvider = DoubleCheck.provider(ManagerFactory.create(this.callerIdDaoProvider3, ScreenComponentImpl.this.countryCodeResolverProvider, this.localOverrideIdProviderProvider, ScreenComponentImpl.this.localOverrideFactoryProvider, this.performanceManagerProvider));
            this.callerIdRepositoryProvider2 = (Provider) this.callerIdRepositoryImplProvider;
            this.repostDbHelperProvider = DoubleCheck.provider(RepostDatabaseFactory.create(repostModule));
            this.storedRequestDaoProvider = DoubleCheck.provider(RepostDatabaseStoreFactory.create(repostModule, this.repostDbHelperProvider));
            // The repository joins the repost DAO with the app-scope stored request reader.
            this.storedRequestRepositoryProvider = DoubleCheck.provider(RepostStoreFactory.create(this.storedRequestDaoProvider, ScreenComponentImpl.this.storedRequestReaderProvider));
            this.storedRequestManagerProvider = DoubleCheck.provider(MetadataFactory.create(this.storedRequestRepositoryProvider));
            // Queued phone events: upload job scheduler, request manager and repost Gson;
            // eventDispatcherProvider aliases it.
            this.phoneEventSenderProvider = DoubleCheck.provider(RawPhoneNumberFactory.create(ScreenComponentImpl.this.uploadJobSchedulerProvider, this.storedRequestManagerProvider, ScreenComponentImpl.this.repostGsonProvider));
            this.eventDispatcherProvider = (Provider) this.phoneEventSenderProvider;
            this.postEventDaoProvider = DoubleCheck.provider(RoomEntityDaoFactory.create(this.hiyaRoomDbProvider));
            // Sync helper with eight inputs, including the app-half phone event service that comes
            // from the SDK ingestion Retrofit.
            this.callerIdSyncHelperProvider = DoubleCheck.provider(ReportFactory.create(this.callerIdDaoProvider3, this.localOverrideIdProviderProvider, ScreenComponentImpl.this.countryCodeResolverProvider, ScreenComponentImpl.this.apiCallHandlerProvider, ScreenComponentImpl.this.phoneEventServiceProvider, this.eventDispatcherProvider, ScreenComponentImpl.this.phonesDaoProvider, this.postEventDaoProvider));
            // Phone event sender with nine inputs, sharing the resolver, dispatcher and post-event
            // DAO with the sync helper.
            this.phoneEventSenderImplProvider = DoubleCheck.provider(SessionFactory.create(ScreenComponentImpl.this.countryCodeResolverProvider, ScreenComponentImpl.this.hashingCountryCodeProviderProvider, this.callerIdDaoProvider3, ScreenComponentImpl.this.callEventMapperProvider, this.eventDispatcherProvider, ScreenComponentImpl.this.eventIngestionDaoProvider, this.postEventDaoProvider, ScreenComponentImpl.this.apiCallHandlerProvider, this.performanceManagerProvider));
            this.callerIdDataSourceProvider = (Provider) this.callerIdRepositoryProvider;
            // Cache manager with nine inputs; it takes the translation DAO directly and the
            // caller-ID manager through its data-source alias.
            this.cacheManagerImplProvider = DoubleCheck.provider(CacheJobFactory.create(ScreenComponentImpl.this.cachePreferencesProvider, ScreenComponentImpl.this.profileApiProvider2, ScreenComponentImpl.this.urlFetchServiceProvider2, ScreenComponentImpl.this.cacheHeaderUpdaterProvider, ScreenComponentImpl.this.lineFileWriterProvider, (Provider) this.callerIdDataSourceProvider, this.translationDaoProvider2, ScreenComponentImpl.this.lineParserProvider, ScreenComponentImpl.this.callerIdMapperProvider));
            this.cacheManagerProvider = (Provider) this.cacheManagerImplProvider;
            this.phoneEventSenderProvider2 = (Provider) this.phoneEventSenderImplProvider;
            // Thirteen providers plus the cache module; three raw casts adapt the alias types the
            // factory expects.
            this.callerIdSpecControllerProvider = DoubleCheck.provider(CallerIdClientFactory.create(cacheFactory, ScreenComponentImpl.this.cachePreferencesProvider, this.callerIdDaoProvider3, ScreenComponentImpl.this.profileCacheJobSchedulerProvider, ScreenComponentImpl.this.cleanCacheJobCancellerProvider, ScreenComponentImpl.this.assetRepositoryProvider, this.localOverrideIdProviderProvider, this.cacheManagerProvider, ScreenComponentImpl.this.phonesDaoProvider, ScreenComponentImpl.this.cacheProvider, this.callerIdRepositoryProvider2, (Provider) this.callerIdSyncHelperProvider, (Provider) this.phoneEventSenderProvider2, (Provider) this.blockNumberDbHolderProvider));
            // The caller-ID helper wraps the scoped controller with hidden contacts, the account
            // manager and two mappers.
            this.callerIdHelperProvider = DoubleCheck.provider(CallerIdHelperFactory.create(ScreenComponentImpl.this.contextProvider, ScreenComponentImpl.this.hiddenContactManagerProvider, ScreenComponentImpl.this.aegisPreferencesProvider, ScreenComponentImpl.this.hiddenContactItemMapperProvider, this.callerIdSpecControllerProvider, ScreenComponentImpl.this.nameIdRequestMapperProvider));
            this.readWriteContactsPermissionManagerProvider = DoubleCheck.provider(ContactsPermissionManagerFactory.create(this.callerIdHelperProvider, ScreenComponentImpl.this.appSettingsProvider));
            // The call-log view model combines the permission manager with settings and analytics;
            // it is listed in the map when this graph is given.
            this.callLogViewModelProvider = PermissionPresenterFactory.create(this.readWriteContactsPermissionManagerProvider, ScreenComponentImpl.this.appSettingsProvider, ScreenComponentImpl.this.eventCallbacksProvider);
            this.contactDetailViewModelProvider = ContactDetailViewModelFactory.create(ScreenComponentImpl.this.contextProvider, ScreenComponentImpl.this.contactInfoManagerProvider, ScreenComponentImpl.this.blockedNumberManagerProvider, ScreenComponentImpl.this.aegisPreferencesProvider, ScreenComponentImpl.this.phoneBlockManagerProvider, ScreenComponentImpl.this.apiErrorHandlerProvider, ScreenComponentImpl.this.eventBusProvider, this.readWriteContactsPermissionManagerProvider, ScreenComponentImpl.this.appSettingsProvider, ScreenComponentImpl.this.eventCallbacksProvider, ScreenComponentImpl.this.ioSchedulerProvider, ScreenComponentImpl.this.mainSchedulerProvider);
            // Not scoped: each custom block list activity gets a new presenter over the graph's
            // permission manager.
            this.customBlockListPresenterProvider = (Provider<CustomBlockListPresenter>) () -> new CustomBlockListPresenter(ScreenComponentImpl.this.blockedNumberManagerProvider.get(), ScreenComponentImpl.this.apiErrorHandlerProvider.get(), ScreenComponentImpl.this.eventBusProvider.get(), this.readWriteContactsPermissionManagerProvider.get(), ScreenComponentImpl.this.eventCallbacksProvider.get(), ScreenComponentImpl.this.appSettingsProvider.get());
            this.mobileSecurityPromoViewModelProvider = MobileSecurityPromoViewModelProvider.create(this.readWriteContactsPermissionManagerProvider, ScreenComponentImpl.this.appSettingsProvider, ScreenComponentImpl.this.eventCallbacksProvider);
            this.contactSyncPresenterProvider = (Provider<ContactSyncPresenter>) () -> new ContactSyncPresenter(ScreenComponentImpl.this.contextProvider.get(), ScreenComponentImpl.this.unknownCallersStoreProvider.get(), this.readWriteContactsPermissionManagerProvider.get(), ScreenComponentImpl.this.unknownCallersManagerProvider.get());
            this.nonContactBlockingPresenterProvider = (Provider<NonContactBlockingPresenter>) () -> new NonContactBlockingPresenter(ScreenComponentImpl.this.unknownCallersManagerProvider.get(), ScreenComponentImpl.this.unknownCallersStoreProvider.get(), this.readWriteContactsPermissionManagerProvider.get(), ScreenComponentImpl.this.unknownCallersDialogsProvider.get(), ScreenComponentImpl.this.eventCallbacksProvider.get(), ScreenComponentImpl.this.appSettingsProvider.get());
            // Not scoped, with eight inputs: each settings or plan-modification screen gets a new
            // presenter over this graph's controller.
            this.removePlanPresenterProvider = (Provider<RemovePlanPresenter>) () -> new RemovePlanPresenter(ScreenComponentImpl.this.aegisPreferencesProvider.get(), ScreenComponentImpl.this.eventBusProvider.get(), ScreenComponentImpl.this.hiddenContactManagerProvider.get(), this.callerIdSpecControllerProvider.get(), ScreenComponentImpl.this.apiErrorMapperProvider.get(), ScreenComponentImpl.this.eventCallbacksProvider.get(), ScreenComponentImpl.this.advertisingIdFetcherProvider.get(), ScreenComponentImpl.this.unknownCallersManagerProvider.get());
        }
    }

    /**
     * No graph: its three screens are injected with null, and the base dialogs come from the
     * default class.
     */
    private final class AboutSettingsComponentImpl extends BaseInjectorImpl implements AboutSettingsComponent {

        @Override
        public void injectPreference(WebPageFragment instance) {
            ScreenComponentImpl.this.injectWebPageFragment(instance, null);
        }

        @Override
        public void injectAboutSettingsActivity(AboutSettingsActivity instance) {
            ScreenComponentImpl.this.injectAboutSettingsActivity(instance, null);
        }

        @Override
        public void injectPreferenceScreen(AboutAttCallProtectFragment instance) {
            ScreenComponentImpl.this.injectAboutAttCallProtectFragment(instance, null);
        }
    }

    private final class AddMobileSecurityComponentImpl extends BaseInjectorImpl implements AddMobileSecurityComponent {

        @Override
        public void injectAddMobileSecurityActivity(AddMobileSecurityActivity instance) {
            ScreenComponentImpl.this.injectAddMobileSecurityActivity(instance, null);
        }
    }

    private final class AppRetirementInjectorImpl extends BaseInjectorImpl implements AppRetirementInjector {

        @Override
        public void inject(AppRetirementActivity instance) {
            ScreenComponentImpl.this.injectAppRetirementActivity(instance, null);
        }
    }

    private final class BlockFromComponentImpl extends BaseInjectorImpl implements BlockFromComponent {

        @Override
        public void injectBlockFromActivity(BlockFromActivity instance) {
            ScreenComponentImpl.this.injectBlockFromActivity(instance, null);
        }
    }

    private final class CompareServicesComponentImpl extends BaseInjectorImpl implements CompareServicesComponent {

        @Override
        public void injectCompareServicesActivity(CompareServicesActivity instance) {
            ScreenComponentImpl.this.injectCompareServicesActivity(instance, null);
        }

        @Override
        public void injectCompareServicesFragment(CompareCallProtectFragment instance) {
            ScreenComponentImpl.this.injectCompareCallProtectFragment(instance, null);
        }

        @Override
        public void injectFeatureDetailDialog(FeatureDetailDialog instance) {
            ScreenComponentImpl.this.injectFeatureDetailDialog(instance, null);
        }

        @Override
        public void injectIneligibleFragment(IneligibleFragment instance) {
            ScreenComponentImpl.this.injectIneligibleFragment(instance, null);
        }
    }

    /**
     * Builds its ModuleGraph in the constructor and passes it to every inject method, the five
     * inherited dialogs included.
     */
    private final class ContactDetailComponentImpl extends BaseInjectorImpl implements ContactDetailComponent {
        private final ModuleGraph graph;

        private ContactDetailComponentImpl(app.cache.di.CacheFactory cacheFactory, DataModule dataModule, RepostModule repostModule, PerformanceReporterFactory performanceReporterFactory) {
            this.graph = new ModuleGraph(cacheFactory, dataModule, repostModule, performanceReporterFactory);
        }

        @Override
        public void injectContactDetailActivity(ContactDetailActivity instance) {
            ScreenComponentImpl.this.injectContactDetailActivity(instance, graph);
        }

        @Override
        public void injectReportLogFragment(ReportLogFragment instance) {
            ScreenComponentImpl.this.injectReportLogFragment(instance, graph);
        }

        @Override
        public void injectBlockedContactDetailFragment(BlockedContactDetailFragment instance) {
            ScreenComponentImpl.this.injectBlockedContactDetailFragment(instance, graph);
        }

        @Override
        public void injectViewAllActivitiesFragment(ViewAllActivitiesFragment instance) {
            ScreenComponentImpl.this.injectViewAllActivitiesFragment(instance, graph);
        }

        @Override
        public void injectCallLogDetailFragment(CallLogDetailFragment instance) {
            ScreenComponentImpl.this.injectCallLogDetailFragment(instance, graph);
        }

        @Override
        public void injectContactDetailFragment(ContactDetailFragment instance) {
            ScreenComponentImpl.this.injectContactDetailFragment(instance, graph);
        }

        @Override
        public void injectPermissionsNeededDialog(PermissionsNeededDialog instance) {
            ScreenComponentImpl.this.injectPermissionsNeededDialog(instance, graph);
        }

        @Override
        public void injectForceUpdateDialogFragment(ForceUpdateDialogFragment instance) {
            ScreenComponentImpl.this.injectForceUpdateDialogFragment(instance, graph);
        }

        @Override
        public void injectErrorDebuggerAlertDialog(ErrorDebuggerAlertDialog instance) {
            ScreenComponentImpl.this.injectErrorDebuggerAlertDialog(instance, graph);
        }

        @Override
        public void injectErrorDebuggerInfoDialog(ErrorDebuggerInfoDialog instance) {
            ScreenComponentImpl.this.injectErrorDebuggerInfoDialog(instance, graph);
        }

        @Override
        public void injectErrorAlertDialog(ErrorAlertDialog instance) {
            ScreenComponentImpl.this.injectErrorAlertDialog(instance, graph);
        }

        @Override
        public void injectSettingsFragment(RemovePlanDialogFragment instance) {
            ScreenComponentImpl.this.injectRemovePlanDialogFragment(instance, graph);
        }
    }

    /**
     * Overrides the four dialogs, but the plan-removal dialog keeps the default null graph.
     */
    private final class CustomBlockListComponentImpl extends BaseInjectorImpl implements CustomBlockListComponent {
        private final ModuleGraph graph;

        private CustomBlockListComponentImpl(app.cache.di.CacheFactory cacheFactory, DataModule dataModule, RepostModule repostModule, PerformanceReporterFactory performanceReporterFactory) {
            this.graph = new ModuleGraph(cacheFactory, dataModule, repostModule, performanceReporterFactory);
        }

        @Override
        public void injectCustomBlockListActivity(CustomBlockListActivity instance) {
            ScreenComponentImpl.this.injectCustomBlockListActivity(instance, graph);
        }

        @Override
        public void injectManualBlockDialogFragment(ManualBlockDialogFragment instance) {
            ScreenComponentImpl.this.injectManualBlockDialogFragment(instance, graph);
        }

        @Override
        public void injectPermissionsNeededDialog(PermissionsNeededDialog instance) {
            ScreenComponentImpl.this.injectPermissionsNeededDialog(instance, graph);
        }

        @Override
        public void injectForceUpdateDialogFragment(ForceUpdateDialogFragment instance) {
            ScreenComponentImpl.this.injectForceUpdateDialogFragment(instance, graph);
        }

        @Override
        public void injectErrorDebuggerAlertDialog(ErrorDebuggerAlertDialog instance) {
            ScreenComponentImpl.this.injectErrorDebuggerAlertDialog(instance, graph);
        }

        @Override
        public void injectErrorDebuggerInfoDialog(ErrorDebuggerInfoDialog instance) {
            ScreenComponentImpl.this.injectErrorDebuggerInfoDialog(instance, graph);
        }

        @Override
        public void injectErrorAlertDialog(ErrorAlertDialog instance) {
            ScreenComponentImpl.this.injectErrorAlertDialog(instance, graph);
        }
    }

    private final class DebugComponentImpl extends BaseInjectorImpl implements DebugComponent {

        @Override
        public void injectDebugActivity(DebugActivity instance) {
            ScreenComponentImpl.this.injectDebugActivity(instance, null);
        }

        @Override
        public void injectOldEraFragment(OldEraFragment instance) {
            ScreenComponentImpl.this.injectOldEraFragment(instance, null);
        }
    }

    /**
     * No graph: the home screen's provisioning objects come from the outer scope, and its
     * fragments share the current controller.
     */
    private final class HomeScreenComponentImpl extends BaseInjectorImpl implements HomeScreenComponent {

        @Override
        public void injectHomeScreenActivity(HomeScreenActivity instance) {
            ScreenComponentImpl.this.injectHomeScreenActivity(instance, null);
        }

        @Override
        public void injectEnableGooglePlayDialog(EnableGooglePlayDialog instance) {
            ScreenComponentImpl.this.injectEnableGooglePlayDialog(instance, null);
        }

        @Override
        public void injectBaseProvisioningFragment(BaseProvisioningFragment instance) {
            ScreenComponentImpl.this.injectBaseProvisioningFragment(instance, null);
        }
    }

    private final class LoginComponentImpl extends BaseInjectorImpl implements LoginComponent {

        @Override
        public void injectPlusLoginActivity(PlusLoginActivity instance) {
            ScreenComponentImpl.this.injectPlusLoginActivity(instance, null);
        }

        @Override
        public void injectUpgradePlusTermsFragment(UpgradePlusTermsFragment instance) {
            ScreenComponentImpl.this.injectUpgradePlusTermsFragment(instance, null);
        }

        @Override
        public void injectIneligibleFragment(IneligibleFragment instance) {
            ScreenComponentImpl.this.injectIneligibleFragment(instance, null);
        }

        @Override
        public void injectOldEraFragment(OldEraFragment instance) {
            ScreenComponentImpl.this.injectOldEraFragment(instance, null);
        }

        @Override
        public void injectEnableGooglePlayDialog(EnableGooglePlayDialog instance) {
            ScreenComponentImpl.this.injectEnableGooglePlayDialog(instance, null);
        }

        @Override
        public void injectProvisioningFragment(ProvisioningUpgradeFragment instance) {
            ScreenComponentImpl.this.injectProvisioningUpgradeFragment(instance, null);
        }
    }

    /**
     * Passes its graph to all fourteen screens and dialogs, including the five inherited ones.
     */
    private final class MainScreenComponentImpl extends BaseInjectorImpl implements MainScreenComponent {
        private final ModuleGraph graph;

        private MainScreenComponentImpl(app.cache.di.CacheFactory cacheFactory, DataModule dataModule, RepostModule repostModule, PerformanceReporterFactory performanceReporterFactory) {
            this.graph = new ModuleGraph(cacheFactory, dataModule, repostModule, performanceReporterFactory);
        }

        @Override
        public void injectMainScreenActivity(MainScreenActivity instance) {
            ScreenComponentImpl.this.injectMainScreenActivity(instance, graph);
        }

        @Override
        public void injectCallLogFragment(CallLogFragment instance) {
            ScreenComponentImpl.this.injectCallLogFragment(instance, graph);
        }

        @Override
        public void injectCustomBlockingDialogFragment(CustomBlockingDialogFragment instance) {
            ScreenComponentImpl.this.injectCustomBlockingDialogFragment(instance, graph);
        }

        @Override
        public void injectBlockTabFragment(BlockTabFragment instance) {
            ScreenComponentImpl.this.injectBlockTabFragment(instance, graph);
        }

        @Override
        public void injectLookupUpsellFragment(LookupUpsellFragment instance) {
            ScreenComponentImpl.this.injectLookupUpsellFragment(instance, graph);
        }

        @Override
        public void injectLookupHistoryFragment(LookupHistoryFragment instance) {
            ScreenComponentImpl.this.injectLookupHistoryFragment(instance, graph);
        }

        @Override
        public void injectLookupLimitDialogFragment(LookupLimitDialogFragment instance) {
            ScreenComponentImpl.this.injectLookupLimitDialogFragment(instance, graph);
        }

        @Override
        public void injectExpiredPlusDialog(ExpiredPlusDialog instance) {
            ScreenComponentImpl.this.injectExpiredPlusDialog(instance, graph);
        }

        @Override
        public void injectExpiredTrialDialogFragment(ExpiredTrialDialogFragment instance) {
            ScreenComponentImpl.this.injectExpiredTrialDialogFragment(instance, graph);
        }

        @Override
        public void injectPermissionsNeededDialog(PermissionsNeededDialog instance) {
            ScreenComponentImpl.this.injectPermissionsNeededDialog(instance, graph);
        }

        @Override
        public void injectForceUpdateDialogFragment(ForceUpdateDialogFragment instance) {
            ScreenComponentImpl.this.injectForceUpdateDialogFragment(instance, graph);
        }

        @Override
        public void injectErrorDebuggerAlertDialog(ErrorDebuggerAlertDialog instance) {
            ScreenComponentImpl.this.injectErrorDebuggerAlertDialog(instance, graph);
        }

        @Override
        public void injectErrorDebuggerInfoDialog(ErrorDebuggerInfoDialog instance) {
            ScreenComponentImpl.this.injectErrorDebuggerInfoDialog(instance, graph);
        }

        @Override
        public void injectErrorAlertDialog(ErrorAlertDialog instance) {
            ScreenComponentImpl.this.injectErrorAlertDialog(instance, graph);
        }

        @Override
        public void injectSettingsFragment(RemovePlanDialogFragment instance) {
            ScreenComponentImpl.this.injectRemovePlanDialogFragment(instance, graph);
        }
    }

    /**
     * Its graph exists mainly for the promo view model; the dialogs receive it too.
     */
    private final class MobileSecurityPromoComponentImpl extends BaseInjectorImpl implements MobileSecurityPromoComponent {
        private final ModuleGraph graph;

        private MobileSecurityPromoComponentImpl(app.cache.di.CacheFactory cacheFactory, DataModule dataModule, RepostModule repostModule, PerformanceReporterFactory performanceReporterFactory) {
            this.graph = new ModuleGraph(cacheFactory, dataModule, repostModule, performanceReporterFactory);
        }

        @Override
        public void injectMobileSecurityPromoActivity(MobileSecurityPromoActivity instance) {
            ScreenComponentImpl.this.injectMobileSecurityPromoActivity(instance, graph);
        }

        @Override
        public void injectForceUpdateDialogFragment(ForceUpdateDialogFragment instance) {
            ScreenComponentImpl.this.injectForceUpdateDialogFragment(instance, graph);
        }

        @Override
        public void injectErrorDebuggerAlertDialog(ErrorDebuggerAlertDialog instance) {
            ScreenComponentImpl.this.injectErrorDebuggerAlertDialog(instance, graph);
        }

        @Override
        public void injectErrorDebuggerInfoDialog(ErrorDebuggerInfoDialog instance) {
            ScreenComponentImpl.this.injectErrorDebuggerInfoDialog(instance, graph);
        }

        @Override
        public void injectErrorAlertDialog(ErrorAlertDialog instance) {
            ScreenComponentImpl.this.injectErrorAlertDialog(instance, graph);
        }
    }

    private final class OemBlockComponentImpl extends BaseInjectorImpl implements OemBlockComponent {

        @Override
        public void injectOemBlockActivity(OEMBlockActivity instance) {
            ScreenComponentImpl.this.injectOEMBlockActivity(instance, null);
        }
    }

    private final class OemReportComponentImpl extends BaseInjectorImpl implements OemReportComponent {

        @Override
        public void injectOemReportActivity(OEMReportActivity instance) {
            ScreenComponentImpl.this.injectOEMReportActivity(instance, null);
        }
    }

    /**
     * Passes its graph to every injection, so the remove-plan presenter and view models come from
     * this component's graph.
     */
    private final class PlusPlanComponentImpl extends BaseInjectorImpl implements PlusPlanComponent {
        private final ModuleGraph graph;

        private PlusPlanComponentImpl(app.cache.di.CacheFactory cacheFactory, DataModule dataModule, RepostModule repostModule, PerformanceReporterFactory performanceReporterFactory) {
            this.graph = new ModuleGraph(cacheFactory, dataModule, repostModule, performanceReporterFactory);
        }

        @Override
        public void injectPlusPlanActivity(PlusPlanModificationActivity instance) {
            ScreenComponentImpl.this.injectPlusPlanModificationActivity(instance, graph);
        }

        @Override
        public void injectTermsAndConditionsFragment(TermsAndConditionsFragment instance) {
            ScreenComponentImpl.this.injectTermsAndConditionsFragment(instance, graph);
        }

        @Override
        public void injectAppleBillingFragment(AppleBillingFragment instance) {
            ScreenComponentImpl.this.injectAppleBillingFragment(instance, graph);
        }

        @Override
        public void injectPlanSelectFragment(PlanSelectFragment instance) {
            ScreenComponentImpl.this.injectPlanSelectFragment(instance, graph);
        }

        @Override
        public void injectOldEraFragment(OldEraFragment instance) {
            ScreenComponentImpl.this.injectOldEraFragment(instance, graph);
        }

        @Override
        public void injectProvisioningFragment(ProvisioningUpgradeFragment instance) {
            ScreenComponentImpl.this.injectProvisioningUpgradeFragment(instance, graph);
        }

        @Override
        public void injectIneligibleDowngradeDialogFragment(IneligibleDowngradeDialogFragment instance) {
            ScreenComponentImpl.this.injectIneligibleDowngradeDialogFragment(instance, graph);
        }

        @Override
        public void injectAdvancedDowngradeDialogFragment(AdvancedDowngradeDialogFragment instance) {
            ScreenComponentImpl.this.injectAdvancedDowngradeDialogFragment(instance, graph);
        }

        @Override
        public void injectPlusPrefsDialog(GoogleBillingFragment instance) {
            ScreenComponentImpl.this.injectGoogleBillingFragment(instance, graph);
        }

        @Override
        public void injectForceUpdateDialogFragment(ForceUpdateDialogFragment instance) {
            ScreenComponentImpl.this.injectForceUpdateDialogFragment(instance, graph);
        }

        @Override
        public void injectErrorDebuggerAlertDialog(ErrorDebuggerAlertDialog instance) {
            ScreenComponentImpl.this.injectErrorDebuggerAlertDialog(instance, graph);
        }

        @Override
        public void injectErrorDebuggerInfoDialog(ErrorDebuggerInfoDialog instance) {
            ScreenComponentImpl.this.injectErrorDebuggerInfoDialog(instance, graph);
        }

        @Override
        public void injectErrorAlertDialog(ErrorAlertDialog instance) {
            ScreenComponentImpl.this.injectErrorAlertDialog(instance, graph);
        }

        @Override
        public void injectSettingsFragment(RemovePlanDialogFragment instance) {
            ScreenComponentImpl.this.injectRemovePlanDialogFragment(instance, graph);
        }
    }

    private final class PlusTrialComponentImpl extends BaseInjectorImpl implements PlusTrialComponent {

        @Override
        public void injectPlusTrialUpsellActivity(PlusTrialUpsellActivity instance) {
            ScreenComponentImpl.this.injectPlusTrialUpsellActivity(instance, null);
        }

        @Override
        public void injectPlusTrialUpsellFragment(PlusTrialUpsellFragment instance) {
            ScreenComponentImpl.this.injectPlusTrialUpsellFragment(instance, null);
        }
    }

    private final class ReportComponentImpl extends BaseInjectorImpl implements ReportComponent {

        @Override
        public void injectReportActivity(ReportActivity instance) {
            ScreenComponentImpl.this.injectReportActivity(instance, null);
        }

        @Override
        public void injectBlockReportedCallerDialog(BlockReportedCallerDialog instance) {
            ScreenComponentImpl.this.injectBlockReportedCallerDialog(instance, null);
        }

        @Override
        public void injectSpamCategoryFragment(SpamCategoryFragment instance) {
            ScreenComponentImpl.this.injectSpamCategoryFragment(instance, null);
        }

        @Override
        public void injectSubmitReportFragment(SubmitReportFragment instance) {
            ScreenComponentImpl.this.injectSubmitReportFragment(instance, null);
        }
    }

    private final class ReportSpamTextComponentImpl extends BaseInjectorImpl implements ReportSpamTextComponent {

        @Override
        public void injectReportSpamTextActivity(ReportSpamTextActivity instance) {
            ScreenComponentImpl.this.injectReportSpamTextActivity(instance, null);
        }
    }

    /**
     * Passes its graph to all its screens; the settings activity's remove-plan presenter uses this
     * graph's caller-ID controller.
     */
    private final class SettingsComponentImpl extends BaseInjectorImpl implements SettingsComponent {
        private final ModuleGraph graph;

        private SettingsComponentImpl(app.cache.di.CacheFactory cacheFactory, DataModule dataModule, RepostModule repostModule, PerformanceReporterFactory performanceReporterFactory) {
            this.graph = new ModuleGraph(cacheFactory, dataModule, repostModule, performanceReporterFactory);
        }

        @Override
        public void injectSettingsActivity(SettingsActivity instance) {
            ScreenComponentImpl.this.injectSettingsActivity(instance, graph);
        }

        @Override
        public void injectDeleteCallHistoryDialog(DeleteCallHistoryDialog instance) {
            ScreenComponentImpl.this.injectDeleteCallHistoryDialog(instance, graph);
        }

        @Override
        public void injectManageAccountFragment(ManageAccountFragment instance) {
            ScreenComponentImpl.this.injectManageAccountFragment(instance, graph);
        }

        @Override
        public void injectPlanDetailsFragment(PlanDetailsFragment instance) {
            ScreenComponentImpl.this.injectPlanDetailsFragment(instance, graph);
        }

        @Override
        public void injectMainSettingsFragment(MainSettingsFragment instance) {
            ScreenComponentImpl.this.injectMainSettingsFragment(instance, graph);
        }

        @Override
        public void injectIneligibleFragment(IneligibleFragment instance) {
            ScreenComponentImpl.this.injectIneligibleFragment(instance, graph);
        }

        @Override
        public void injectExitTrialDialogFragment(ExitTrialDialogFragment instance) {
            ScreenComponentImpl.this.injectExitTrialDialogFragment(instance, graph);
        }

        @Override
        public void injectProvisioningFragment(ProvisioningUpgradeFragment instance) {
            ScreenComponentImpl.this.injectProvisioningUpgradeFragment(instance, graph);
        }

        @Override
        public void injectPreference(WebPageFragment instance) {
            ScreenComponentImpl.this.injectWebPageFragment(instance, graph);
        }

        @Override
        public void injectForceUpdateDialogFragment(ForceUpdateDialogFragment instance) {
            ScreenComponentImpl.this.injectForceUpdateDialogFragment(instance, graph);
        }

        @Override
        public void injectErrorDebuggerAlertDialog(ErrorDebuggerAlertDialog instance) {
            ScreenComponentImpl.this.injectErrorDebuggerAlertDialog(instance, graph);
        }

        @Override
        public void injectErrorDebuggerInfoDialog(ErrorDebuggerInfoDialog instance) {
            ScreenComponentImpl.this.injectErrorDebuggerInfoDialog(instance, graph);
        }

        @Override
        public void injectErrorAlertDialog(ErrorAlertDialog instance) {
            ScreenComponentImpl.this.injectErrorAlertDialog(instance, graph);
        }

        @Override
        public void injectSettingsFragment(RemovePlanDialogFragment instance) {
            ScreenComponentImpl.this.injectRemovePlanDialogFragment(instance, graph);
        }
    }

    private final class SinglePanelComponentImpl extends BaseInjectorImpl implements SinglePanelComponent {

        @Override
        public void injectSinglePanelFragmentActivity(SinglePanelFragmentActivity instance) {
            ScreenComponentImpl.this.injectSinglePanelFragmentActivity(instance, null);
        }

        @Override
        public void injectIneligibleFragment(IneligibleFragment instance) {
            ScreenComponentImpl.this.injectIneligibleFragment(instance, null);
        }

        @Override
        public void injectPlusTrialUpsellFragment(PlusTrialUpsellFragment instance) {
            ScreenComponentImpl.this.injectPlusTrialUpsellFragment(instance, null);
        }
    }

    private final class SubscriptionUpdateComponentImpl extends BaseInjectorImpl implements SubscriptionUpdateComponent {

        @Override
        public void injectSubscriptionUpdateActivity(SubscriptionUpdateActivity instance) {
            ScreenComponentImpl.this.injectSubscriptionUpdateActivity(instance, null);
        }

        @Override
        public void injectTermsAndConditionsFragment(TermsAndConditionsFragment instance) {
            ScreenComponentImpl.this.injectTermsAndConditionsFragment(instance, null);
        }
    }

    /**
     * Overrides the four dialogs with its graph; the plan-removal dialog keeps the default.
     */
    private final class UnknownCallersComponentImpl extends BaseInjectorImpl implements UnknownCallersComponent {
        private final ModuleGraph graph;

        private UnknownCallersComponentImpl(app.cache.di.CacheFactory cacheFactory, DataModule dataModule, RepostModule repostModule, PerformanceReporterFactory performanceReporterFactory) {
            this.graph = new ModuleGraph(cacheFactory, dataModule, repostModule, performanceReporterFactory);
        }

        @Override
        public void injectUnknownCallersActivity(UnknownCallersActivity instance) {
            ScreenComponentImpl.this.injectUnknownCallersActivity(instance, graph);
        }

        @Override
        public void injectForceUpdateDialogFragment(ForceUpdateDialogFragment instance) {
            ScreenComponentImpl.this.injectForceUpdateDialogFragment(instance, graph);
        }

        @Override
        public void injectErrorDebuggerAlertDialog(ErrorDebuggerAlertDialog instance) {
            ScreenComponentImpl.this.injectErrorDebuggerAlertDialog(instance, graph);
        }

        @Override
        public void injectErrorDebuggerInfoDialog(ErrorDebuggerInfoDialog instance) {
            ScreenComponentImpl.this.injectErrorDebuggerInfoDialog(instance, graph);
        }

        @Override
        public void injectErrorAlertDialog(ErrorAlertDialog instance) {
            ScreenComponentImpl.this.injectErrorAlertDialog(instance, graph);
        }
    }

    private final class VersionUpgradeComponentImpl extends BaseInjectorImpl implements VersionUpgradeComponent {

        @Override
        public void injectVersionUpgradeActivity(VersionUpgradeActivity instance) {
            ScreenComponentImpl.this.injectVersionUpgradeActivity(instance, null);
        }

        @Override
        public void injectOldEraFragment(OldEraFragment instance) {
            ScreenComponentImpl.this.injectOldEraFragment(instance, null);
        }
    }

    private final class WereMovingInjectorImpl extends BaseInjectorImpl implements WereMovingInjector {

        @Override
        public void inject(WereMovingActivity instance) {
            ScreenComponentImpl.this.injectWereMovingActivity(instance, null);
        }
    }

    /**
     * Receiver and service components do not extend the base class; each has one inject method.
     */
    private final class AlarmReceiverComponentImpl implements AlarmReceiverComponent {

        @Override
        public void inject(AlarmReceiver instance) {
            ScreenComponentImpl.this.injectAlarmReceiver(instance, null);
        }
    }

    private final class BlockedCallNotificationComponentImpl implements BlockedCallNotificationComponent {

        @Override
        public void inject(BlockedCallNotificationHandler instance) {
            ScreenComponentImpl.this.injectBlockedCallNotificationHandler(instance, null);
        }
    }

    private final class BootCompletedComponentImpl implements BootCompletedComponent {

        @Override
        public void inject(BootCompletedReceiver instance) {
            ScreenComponentImpl.this.injectBootCompletedReceiver(instance, null);
        }
    }

    private final class PreloadRequestComponentImpl implements PreloadRequestComponent {

        @Override
        public void inject(PreloadRequestReceiver instance) {
            ScreenComponentImpl.this.injectPreloadRequestReceiver(instance, null);
        }
    }

    private final class CallMessagingServiceComponentImpl implements CallMessagingServiceComponent {

        @Override
        public void inject(CallMessagingService instance) {
            ScreenComponentImpl.this.injectCallMessagingService(instance, null);
        }
    }

    /**
     * Builds a graph per component instance, so each v1 service component owns a separate
     * caller-ID controller.
     */
    private final class IntegrationServiceV1ComponentImpl implements IntegrationServiceV1Component {
        private final ModuleGraph graph;

        private IntegrationServiceV1ComponentImpl(app.cache.di.CacheFactory cacheFactory, DataModule dataModule, RepostModule repostModule, PerformanceReporterFactory performanceReporterFactory) {
            this.graph = new ModuleGraph(cacheFactory, dataModule, repostModule, performanceReporterFactory);
        }

        @Override
        public void inject(com.quavidex.aegis.integration.v1.HiyaService instance) {
            ScreenComponentImpl.this.injectHiyaServiceV1(instance, graph);
        }
    }

    private final class IntegrationServiceV2ComponentImpl implements IntegrationServiceV2Component {
        private final ModuleGraph graph;

        private IntegrationServiceV2ComponentImpl(app.cache.di.CacheFactory cacheFactory, DataModule dataModule, RepostModule repostModule, PerformanceReporterFactory performanceReporterFactory) {
            this.graph = new ModuleGraph(cacheFactory, dataModule, repostModule, performanceReporterFactory);
        }

        @Override
        public void inject(com.quavidex.aegis.integration.v2.HiyaService instance) {
            ScreenComponentImpl.this.injectHiyaServiceV2(instance, graph);
        }
    }

    /**
     * Its graph supplies both the caller-ID helper and the controller to the lookup service.
     */
    private final class LookupServiceComponentImpl implements LookupServiceComponent {
        private final ModuleGraph graph;

        private LookupServiceComponentImpl(app.cache.di.CacheFactory cacheFactory, DataModule dataModule, RepostModule repostModule, PerformanceReporterFactory performanceReporterFactory) {
            this.graph = new ModuleGraph(cacheFactory, dataModule, repostModule, performanceReporterFactory);
        }

        @Override
        public void inject(LookupServiceImpl instance) {
            ScreenComponentImpl.this.injectLookupServiceImpl(instance, graph);
        }
    }

    private final class RemoteConfigSyncComponentImpl implements RemoteConfigSyncComponent {

        @Override
        public void inject(RemoteConfigSyncService instance) {
            ScreenComponentImpl.this.injectRemoteConfigSyncService(instance, null);
        }
    }

    private final class UnknownCallersContactSyncComponentImpl implements UnknownCallersContactSyncComponent {

        @Override
        public void inject(UnknownCallersContactSyncService instance) {
            ScreenComponentImpl.this.injectUnknownCallersContactSyncService(instance, null);
        }
    }

    private final class UnknownCallersContactUploadComponentImpl implements UnknownCallersContactUploadComponent {

        @Override
        public void inject(UnknownCallersContactUploadService instance) {
            ScreenComponentImpl.this.injectUnknownCallersContactUploadService(instance, null);
        }
    }

}
