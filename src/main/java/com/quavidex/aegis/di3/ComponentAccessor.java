/*
 * Keeps one AppComponent in a static field and forwards every static getter to the matching
 * AppComponent method, so activities, receivers and services can fetch their injection component
 * without a reference to the application. setComponent must run before any getter, because the
 * field starts null and no getter checks it. Nothing is cached here: each call goes back to the
 * stored AppComponent, so whether repeated calls yield the same child instance is up to that
 * object. Three extra getters at the end are aliases that return the same results as existing
 * ones.
 */
package com.quavidex.aegis.di3;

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
import com.quavidex.aegis.di.service.IntegrationServiceV1Component;
import com.quavidex.aegis.di.service.IntegrationServiceV2Component;
import com.quavidex.aegis.di.service.CallMessagingServiceComponent;
import com.quavidex.aegis.di.service.LookupServiceComponent;
import com.quavidex.aegis.di.service.RemoteConfigSyncComponent;
import com.quavidex.aegis.di.service.UnknownCallersContactSyncComponent;
import com.quavidex.aegis.di.service.UnknownCallersContactUploadComponent;
import com.quavidex.aegis.di.app.AppComponent;

// Static access point for the injection components.
public final class ComponentAccessor {
    /**
     * Shared by every getter and replaced on each setComponent call; until the first call it is
     * null, so any getter called then throws NullPointerException.
     */
    private static AppComponent component;

    /**
     * A later call replaces the stored component for every later getter call; passing null puts
     * the accessor back into its unset state.
     */
    public static void setComponent(AppComponent componentHolder) {
        component = componentHolder;
    }

    /**
     * Like every getter here, it calls the AppComponent method on each invocation and keeps no
     * result of its own.
     */
    public static SettingsComponent getSettingsComponent() {
        return component.settingsComponent();
    }

    public static SinglePanelComponent getSinglePanelComponent() {
        return component.singlePanelComponent();
    }

    public static SubscriptionUpdateComponent getSubscriptionUpdateComponent() {
        return component.subscriptionUpdateComponent();
    }

    public static UnknownCallersComponent getUnknownCallersComponent() {
        return component.unknownCallersComponent();
    }

    /**
     * Service components such as this contact sync one come straight from AppComponent with no
     * arguments too.
     */
    public static UnknownCallersContactSyncComponent getUnknownCallersContactSyncComponent() {
        return component.unknownCallersContactSyncComponent();
    }

    public static UnknownCallersContactUploadComponent getUnknownCallersContactUploadComponent() {
        return component.unknownCallersContactUploadComponent();
    }

    public static VersionUpgradeComponent getVersionUpgradeComponent() {
        return component.versionUpgradeComponent();
    }

    /**
     * Returns an Injector type, like getAppRetirementInjector, rather than a Component.
     */
    public static WereMovingInjector getWereMovingInjector() {
        return component.wereMovingInjector();
    }

    public static AboutSettingsComponent getAboutSettingsComponent() {
        return component.aboutSettingsComponent();
    }

    public static AddMobileSecurityComponent getAddMobileSecurityComponent() {
        return component.addMobileSecurityComponent();
    }

    /**
     * Receiver components are fetched the same way as screen components, straight from
     * AppComponent with no arguments.
     */
    public static AlarmReceiverComponent getAlarmReceiverComponent() {
        return component.alarmReceiverComponent();
    }

    public static AppRetirementInjector getAppRetirementInjector() {
        return component.appRetirementInjector();
    }

    public static BlockFromComponent getBlockFromComponent() {
        return component.blockFromComponent();
    }

    public static BlockedCallNotificationComponent getBlockedCallNotificationComponent() {
        return component.blockedCallNotificationComponent();
    }

    public static BootCompletedComponent getBootCompletedComponent() {
        return component.bootCompletedComponent();
    }

    /**
     * ScreenComponent also offers this component through its own getCallMessagingServiceFactory.
     */
    public static CallMessagingServiceComponent getCallMessagingServiceComponent() {
        return component.callMessagingServiceComponent();
    }

    public static CompareServicesComponent getCompareServicesComponent() {
        return component.compareServicesComponent();
    }

    /**
     * Returns ContactDetailComponent from AppComponent without the four modules its Builder asks
     * for on the ScreenComponent route.
     */
    public static ContactDetailComponent getContactDetailComponent() {
        return component.contactDetailComponent();
    }

    public static CustomBlockListComponent getCustomBlockListComponent() {
        return component.customBlockListComponent();
    }

    public static DebugComponent getDebugComponent() {
        return component.debugComponent();
    }

    /**
     * Named AppService but backed by integrationServiceV1Component; getComponent below is an alias
     * for it.
     */
    public static IntegrationServiceV1Component getAppServiceV1Component() {
        return component.integrationServiceV1Component();
    }

    /**
     * The V2 counterpart, backed by integrationServiceV2Component; getInstance is its alias.
     */
    public static IntegrationServiceV2Component getAppServiceV2Component() {
        return component.integrationServiceV2Component();
    }

    public static HomeScreenComponent getHomeScreenComponent() {
        return component.homeScreenComponent();
    }

    public static LookupServiceComponent getLookupServiceComponent() {
        return component.lookupServiceComponent();
    }

    /**
     * The no-argument route to MainScreenComponent; ScreenComponent.getMainScreenBuilder is the
     * route that takes the four modules.
     */
    public static MainScreenComponent getMainScreenComponent() {
        return component.mainScreenComponent();
    }

    public static MobileSecurityPromoComponent getMobileSecurityPromoComponent() {
        return component.mobileSecurityPromoComponent();
    }

    public static OemBlockComponent getOemBlockComponent() {
        return component.oemBlockComponent();
    }

    public static OemReportComponent getOemReportComponent() {
        return component.oemReportComponent();
    }

    public static LoginComponent getLoginComponent() {
        return component.loginComponent();
    }

    public static PlusPlanComponent getPlusPlanComponent() {
        return component.plusPlanComponent();
    }

    public static PlusTrialComponent getPlusTrialComponent() {
        return component.plusTrialComponent();
    }

    /**
     * ScreenComponent offers this receiver component through getPreloadRequestFactory instead.
     */
    public static PreloadRequestComponent getPreloadRequestComponent() {
        return component.preloadRequestComponent();
    }

    public static RemoteConfigSyncComponent getRemoteConfigSyncComponent() {
        return component.remoteConfigSyncComponent();
    }

    public static ReportComponent getReportComponent() {
        return component.reportComponent();
    }

    public static ReportSpamTextComponent getReportSpamTextComponent() {
        return component.reportSpamTextComponent();
    }

    /**
     * Names the callers use for getters above: v1 and v2 HiyaService, BlockFromActivity.
     */
    public static IntegrationServiceV1Component getComponent() {
        // Delegates through getAppServiceV1Component, so it throws the same way when no component
        // is set.
        return getAppServiceV1Component();
    }

    /**
     * Returns the IntegrationServiceV2Component, not a ComponentAccessor, by calling
     * getAppServiceV2Component.
     */
    public static IntegrationServiceV2Component getInstance() {
        return getAppServiceV2Component();
    }

    /**
     * Returns BlockFromComponent, which extends BaseInjector but not PreferenceInjector, so
     * callers get no injectSettingsFragment method from it.
     */
    public static BlockFromComponent getPreferenceInjector() {
        return getBlockFromComponent();
    }
}
