package com.quavidex.aegis.di.app;

import app.cache.di.CacheFactory;
import app.cache.di.PerformanceReporterFactory;
import app.database.provider.DataModule;
import app.repost.di.RepostModule;

import com.quavidex.aegis.HiyaApplication;
import com.quavidex.aegis.di.app.screen.ScreenComponent;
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

/**
 * Each method here turns one AppComponent accessor into a factory call on the application's
 * component.
 */
public class AppComponentImpl implements AppComponent {
    private final HiyaApplication application;

    /**
     * Runs on every accessor call, so it always uses whatever component the application holds at
     * that moment. The application must already have its component when any accessor runs.
     */
    private ScreenComponent getAppComponent() {
        return application.getComponent();
    }

    /**
     * Keeps only the application. Nothing else is built until an accessor is called.
     */
    public AppComponentImpl(com.quavidex.aegis.HiyaApplication application) {
        this.application = application;
    }

    @Override
    public IntegrationServiceV2Component integrationServiceV2Component() {
        // The four module arguments must stay in the order cache, data, repost, performance. Each
        // call builds its own new instances, all from the application.
        return getAppComponent().integrationServiceV2ComponentFactory().create(new CacheFactory(application),
                new DataModule(application),
                new RepostModule(application),
                new PerformanceReporterFactory(application));
    }

    @Override
    public MainScreenComponent mainScreenComponent() {
        return getAppComponent().mainScreenComponentFactory().create(new CacheFactory(application),
                new DataModule(application),
                new RepostModule(application),
                new PerformanceReporterFactory(application));
    }

    @Override
    public LoginComponent loginComponent() {
        // Factories with no parameters get no per-call modules from this class.
        return getAppComponent().loginComponentFactory().create();
    }

    @Override
    public OemReportComponent oemReportComponent() {
        return getAppComponent().oemReportComponentFactory().create();
    }

    @Override
    public SubscriptionUpdateComponent subscriptionUpdateComponent() {
        return getAppComponent().subscriptionUpdateComponentFactory().create();
    }

    @Override
    public UnknownCallersContactUploadComponent unknownCallersContactUploadComponent() {
        return getAppComponent().unknownCallersContactUploadComponentFactory().create();
    }

    @Override
    public BootCompletedComponent bootCompletedComponent() {
        return getAppComponent().bootCompletedComponentFactory().create();
    }

    @Override
    public BlockedCallNotificationComponent blockedCallNotificationComponent() {
        return getAppComponent().blockedCallNotificationComponentFactory().create();
    }

    @Override
    public CustomBlockListComponent customBlockListComponent() {
        // Same four new modules as the other module-taking accessors. Two calls here never receive
        // the same module instances.
        return getAppComponent().customBlockListComponentFactory().create(new CacheFactory(application),
                new DataModule(application),
                new RepostModule(application),
                new PerformanceReporterFactory(application));
    }

    @Override
    public UnknownCallersComponent unknownCallersComponent() {
        return getAppComponent().unknownCallersComponentFactory().create(new CacheFactory(application),
                new DataModule(application),
                new RepostModule(application),
                new PerformanceReporterFactory(application));
    }

    @Override
    public AlarmReceiverComponent alarmReceiverComponent() {
        return getAppComponent().alarmReceiverComponentFactory().create();
    }

    @Override
    public LookupServiceComponent lookupServiceComponent() {
        // The lookup service gets its own new module set on each call, like the integration
        // services.
        return getAppComponent().lookupServiceComponentFactory().create(new CacheFactory(application),
                new DataModule(application),
                new RepostModule(application),
                new PerformanceReporterFactory(application));
    }

    @Override
    public PlusPlanComponent plusPlanComponent() {
        return getAppComponent().plusPlanComponentFactory().create(new CacheFactory(application),
                new DataModule(application),
                new RepostModule(application),
                new PerformanceReporterFactory(application));
    }

    @Override
    public CallMessagingServiceComponent callMessagingServiceComponent() {
        return getAppComponent().callMessagingServiceComponentFactory().create();
    }

    @Override
    public OemBlockComponent oemBlockComponent() {
        return getAppComponent().oemBlockComponentFactory().create();
    }

    @Override
    public SettingsComponent settingsComponent() {
        return getAppComponent().settingsComponentFactory().create(new CacheFactory(application),
                new DataModule(application),
                new RepostModule(application),
                new PerformanceReporterFactory(application));
    }

    @Override
    public CompareServicesComponent compareServicesComponent() {
        return getAppComponent().compareServicesComponentFactory().create();
    }

    @Override
    public RemoteConfigSyncComponent remoteConfigSyncComponent() {
        return getAppComponent().remoteConfigSyncComponentFactory().create();
    }

    @Override
    public UnknownCallersContactSyncComponent unknownCallersContactSyncComponent() {
        return getAppComponent().unknownCallersContactSyncComponentFactory().create();
    }

    @Override
    public PlusTrialComponent plusTrialComponent() {
        return getAppComponent().plusTrialComponentFactory().create();
    }

    @Override
    public MobileSecurityPromoComponent mobileSecurityPromoComponent() {
        return getAppComponent().mobileSecurityPromoComponentFactory().create(new CacheFactory(application),
                new DataModule(application),
                new RepostModule(application),
                new PerformanceReporterFactory(application));
    }

    @Override
    public ReportComponent reportComponent() {
        return getAppComponent().reportComponentFactory().create();
    }

    @Override
    public DebugComponent debugComponent() {
        return getAppComponent().debugComponentFactory().create();
    }

    @Override
    public AboutSettingsComponent aboutSettingsComponent() {
        return getAppComponent().aboutSettingsComponentFactory().create();
    }

    @Override
    public ReportSpamTextComponent reportSpamTextComponent() {
        return getAppComponent().reportSpamTextComponentFactory().create();
    }

    @Override
    public BlockFromComponent blockFromComponent() {
        return getAppComponent().blockFromComponentFactory().create();
    }

    @Override
    public PreloadRequestComponent preloadRequestComponent() {
        return getAppComponent().preloadRequestComponentFactory().create();
    }

    @Override
    public VersionUpgradeComponent versionUpgradeComponent() {
        return getAppComponent().versionUpgradeComponentFactory().create();
    }

    @Override
    public SinglePanelComponent singlePanelComponent() {
        return getAppComponent().singlePanelComponentFactory().create();
    }

    @Override
    public ContactDetailComponent contactDetailComponent() {
        return getAppComponent().contactDetailComponentFactory().create(new CacheFactory(application),
                new DataModule(application),
                new RepostModule(application),
                new PerformanceReporterFactory(application));
    }

    @Override
    public HomeScreenComponent homeScreenComponent() {
        return getAppComponent().homeScreenComponentFactory().create();
    }

    @Override
    public AppRetirementInjector appRetirementInjector() {
        return getAppComponent().appRetirementInjectorFactory().create();
    }

    @Override
    public WereMovingInjector wereMovingInjector() {
        return getAppComponent().wereMovingInjectorFactory().create();
    }

    @Override
    public AddMobileSecurityComponent addMobileSecurityComponent() {
        return getAppComponent().addMobileSecurityComponentFactory().create();
    }

    @Override
    public IntegrationServiceV1Component integrationServiceV1Component() {
        // Keep these arguments in step with integrationServiceV2Component, which passes the same
        // four modules in the same order.
        return getAppComponent().integrationServiceV1ComponentFactory().create(new CacheFactory(application),
                new DataModule(application),
                new RepostModule(application),
                new PerformanceReporterFactory(application));
    }
}
