/*
 * Implements AppComponent by handing out components for screens, receivers and services.
 * Builder.build wraps the application in a new AppComponentImpl and attaches a ScreenComponentImpl
 * built from the application and context; only getScreenBuilder and inject use that graph. Every
 * other accessor asks the application for its ScreenComponent through getAppComponent on each call
 * and takes a builder or factory from it. It then builds either with no arguments or with four
 * module objects newly created from the application. Nothing is cached in this class, so repeated
 * calls repeat the whole lookup.
 */
package com.quavidex.aegis.di.app;

import app.cache.di.CacheFactory;
import app.cache.di.PerformanceReporterFactory;
import app.database.provider.DataModule;
import app.repost.di.RepostModule;

import android.app.Application;
import android.content.Context;

import com.quavidex.aegis.HiyaApplication;
import com.quavidex.aegis.di.app.screen.ScreenComponent;
import com.quavidex.aegis.di.app.screen.ScreenComponentImpl;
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

public class AppComponentImpl implements AppComponent {
    /**
     * The application given at construction; getAppComponent reads from it, and the four-module
     * accessors build their CacheFactory, DataModule, RepostModule and PerformanceReporterFactory
     * from it.
     */
    private final HiyaApplication application;

    /**
     * Calls application.getComponent() every time rather than keeping the result, so each accessor
     * uses whatever ScreenComponent the application returns at that moment; this is separate from
     * the graph field.
     */
    private ScreenComponent getAppComponent() {
        return application.getComponent();
    }

    /**
     * Sets only the application and leaves graph null; only Builder.build fills graph, so an
     * instance made with this constructor alone returns null from getScreenBuilder and throws
     * NullPointerException in inject.
     */
    public AppComponentImpl(com.quavidex.aegis.HiyaApplication application) {
        this.application = application;
    }

    /**
     * Set only on the root made by builder(): the app-scope graph that inject(HiyaApplication)
     * and the screen component share.
     */
    private ScreenComponentImpl graph;

    /**
     * Because the Builder constructor is private, this is the only way outside this class to get a
     * Builder.
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * Holds no state; everything it needs comes in through the arguments to build.
     */
    public static final class Builder implements AppComponent.Builder {
        private Builder() {
        }

        /**
         * Each call creates a new AppComponentImpl with its own new ScreenComponentImpl, so two
         * build calls give two separate graphs.
         */
        @Override
        public AppComponent build(Application application, Context context) {
            // The cast throws ClassCastException if the Application is not a HiyaApplication.
            AppComponentImpl component = new AppComponentImpl((HiyaApplication) application);
            // Assigned after construction because the constructor takes only the application;
            // getScreenBuilder and inject depend on this being set before the component is handed
            // out.
            component.graph = new ScreenComponentImpl(application, context);
            return component;
        }
    }

    /**
     * Returns the graph object itself as the screen builder, which compiles only because
     * ScreenComponentImpl is a ScreenComponent.Builder.
     */
    @Override
    public ScreenComponent.Builder getScreenBuilder() {
        return graph;
    }

    /**
     * Forwards injection of the application to the graph's injectHiyaApplication; needs graph set
     * by Builder.build.
     */
    @Override
    public void inject(HiyaApplication hiyaApplication) {
        graph.injectHiyaApplication(hiyaApplication);
    }

    /**
     * Four module objects are created from the application on every call and passed in the
     * factory's parameter order, so no two calls share the same CacheFactory, DataModule,
     * RepostModule or PerformanceReporterFactory instances.
     */
    @Override
    public IntegrationServiceV2Component integrationServiceV2Component() {
        return getAppComponent().getAppServiceV2Factory().create(new CacheFactory(application),
                new DataModule(application),
                new RepostModule(application),
                new PerformanceReporterFactory(application));
    }

    /**
     * Same pattern as the V2 service: a fresh builder from the application's component, given four
     * new application-bound modules.
     */
    @Override
    public MainScreenComponent mainScreenComponent() {
        return getAppComponent().getMainScreenBuilder().build(new CacheFactory(application),
                new DataModule(application),
                new RepostModule(application),
                new PerformanceReporterFactory(application));
    }

    /**
     * Built with no arguments, so unlike the four-module accessors nothing from this class is
     * passed to the builder.
     */
    @Override
    public LoginComponent loginComponent() {
        return getAppComponent().getLoginBuilder().build();
    }

    @Override
    public OemReportComponent oemReportComponent() {
        return getAppComponent().getOemReportBuilder().build();
    }

    @Override
    public SubscriptionUpdateComponent subscriptionUpdateComponent() {
        return getAppComponent().getSubscriptionUpdateBuilder().build();
    }

    @Override
    public UnknownCallersContactUploadComponent unknownCallersContactUploadComponent() {
        // Service and receiver factories use create() instead of build(); this one takes no
        // arguments.
        return getAppComponent().getUnknownCallersContactUploadFactory().create();
    }

    @Override
    public BootCompletedComponent bootCompletedComponent() {
        return getAppComponent().getBootCompletedFactory().create();
    }

    @Override
    public BlockedCallNotificationComponent blockedCallNotificationComponent() {
        return getAppComponent().getBlockedCallNotificationFactory().create();
    }

    @Override
    public CustomBlockListComponent customBlockListComponent() {
        // Like the main screen, this builder needs the four modules, each created anew from the
        // application for this call.
        return getAppComponent().getCustomBlockListBuilder().build(new CacheFactory(application),
                new DataModule(application),
                new RepostModule(application),
                new PerformanceReporterFactory(application));
    }

    @Override
    public UnknownCallersComponent unknownCallersComponent() {
        return getAppComponent().getUnknownCallersBuilder().build(new CacheFactory(application),
                new DataModule(application),
                new RepostModule(application),
                new PerformanceReporterFactory(application));
    }

    @Override
    public AlarmReceiverComponent alarmReceiverComponent() {
        return getAppComponent().getAlarmReceiverFactory().create();
    }

    @Override
    public LookupServiceComponent lookupServiceComponent() {
        // The lookup service factory is one of three service factories here that take the four
        // modules; the other two are the V1 and V2 integration services.
        return getAppComponent().getLookupServiceFactory().create(new CacheFactory(application),
                new DataModule(application),
                new RepostModule(application),
                new PerformanceReporterFactory(application));
    }

    @Override
    public PlusPlanComponent plusPlanComponent() {
        return getAppComponent().getPlusPlanBuilder().build(new CacheFactory(application),
                new DataModule(application),
                new RepostModule(application),
                new PerformanceReporterFactory(application));
    }

    @Override
    public CallMessagingServiceComponent callMessagingServiceComponent() {
        return getAppComponent().getCallMessagingServiceFactory().create();
    }

    @Override
    public OemBlockComponent oemBlockComponent() {
        return getAppComponent().getOemBlockBuilder().build();
    }

    @Override
    public SettingsComponent settingsComponent() {
        return getAppComponent().getSettingsBuilder().build(new CacheFactory(application),
                new DataModule(application),
                new RepostModule(application),
                new PerformanceReporterFactory(application));
    }

    @Override
    public CompareServicesComponent compareServicesComponent() {
        return getAppComponent().getCompareServicesBuilder().build();
    }

    @Override
    public RemoteConfigSyncComponent remoteConfigSyncComponent() {
        return getAppComponent().getRemoteConfigSyncFactory().create();
    }

    @Override
    public UnknownCallersContactSyncComponent unknownCallersContactSyncComponent() {
        return getAppComponent().getUnknownCallersContactSyncFactory().create();
    }

    @Override
    public PlusTrialComponent plusTrialComponent() {
        return getAppComponent().getPlusTrialBuilder().build();
    }

    @Override
    public MobileSecurityPromoComponent mobileSecurityPromoComponent() {
        // The mobile security promo builder takes the four application-bound modules, while the
        // AddMobileSecurity builder further down takes none.
        return getAppComponent().getMobileSecurityPromoBuilder().build(new CacheFactory(application),
                new DataModule(application),
                new RepostModule(application),
                new PerformanceReporterFactory(application));
    }

    @Override
    public ReportComponent reportComponent() {
        return getAppComponent().getReportBuilder().build();
    }

    @Override
    public DebugComponent debugComponent() {
        return getAppComponent().getDebugBuilder().build();
    }

    @Override
    public AboutSettingsComponent aboutSettingsComponent() {
        return getAppComponent().getAboutSettingsBuilder().build();
    }

    @Override
    public ReportSpamTextComponent reportSpamTextComponent() {
        return getAppComponent().getReportSpamTextBuilder().build();
    }

    @Override
    public BlockFromComponent blockFromComponent() {
        return getAppComponent().getBlockFromBuilder().build();
    }

    @Override
    public PreloadRequestComponent preloadRequestComponent() {
        return getAppComponent().getPreloadRequestFactory().create();
    }

    @Override
    public VersionUpgradeComponent versionUpgradeComponent() {
        return getAppComponent().getVersionUpgradeBuilder().build();
    }

    @Override
    public SinglePanelComponent singlePanelComponent() {
        return getAppComponent().getSinglePanelBuilder().build();
    }

    @Override
    public ContactDetailComponent contactDetailComponent() {
        return getAppComponent().getContactDetailBuilder().build(new CacheFactory(application),
                new DataModule(application),
                new RepostModule(application),
                new PerformanceReporterFactory(application));
    }

    @Override
    public HomeScreenComponent homeScreenComponent() {
        return getAppComponent().getHomeScreenBuilder().build();
    }

    /**
     * Returned as an injector rather than a component, but obtained the same way, from a builder
     * on the application's component with no arguments.
     */
    @Override
    public AppRetirementInjector appRetirementInjector() {
        return getAppComponent().getAppRetirementBuilder().build();
    }

    @Override
    public WereMovingInjector wereMovingInjector() {
        return getAppComponent().getWereMovingBuilder().build();
    }

    @Override
    public AddMobileSecurityComponent addMobileSecurityComponent() {
        return getAppComponent().getAddMobileSecurityBuilder().build();
    }

    /**
     * Passes the same four newly created modules as the V2 accessor, so V1 and V2 integration
     * components never share module instances.
     */
    @Override
    public IntegrationServiceV1Component integrationServiceV1Component() {
        return getAppComponent().getAppServiceV1Factory().create(new CacheFactory(application),
                new DataModule(application),
                new RepostModule(application),
                new PerformanceReporterFactory(application));
    }
}
