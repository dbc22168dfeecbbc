/*
 * Declares the root injection graph as an interface. A nested Builder makes it from an Application
 * and a Context, inject fills a HiyaApplication, and the remaining methods hand out one child
 * component per screen, broadcast receiver or service. ComponentAccessor stores one AppComponent
 * and forwards each of its static getters to the matching method here, so callers reach these
 * children without holding the root. A second route runs through getScreenBuilder, whose
 * ScreenComponent exposes builders and factories for the same child types. The direct methods here
 * take no arguments, even for children whose builders need four modules.
 */
package com.quavidex.aegis.di.app;

import android.app.Application;
import android.content.Context;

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
 * App component
 */
public interface AppComponent {
    /**
     * The ComponentAccessor getters only work after an instance produced here has been passed to
     * ComponentAccessor.setComponent.
     */
    interface Builder {
        /**
         * Takes both the Application and a separate Context, so the graph can supply either type;
         * nothing in the signature stops them being the same object.
         */
        AppComponent build (Application application,
                            Context context);
    }

    /**
     * Returns a builder rather than a ScreenComponent, so a caller must call build with an sdk
     * ComponentFactory before any ScreenComponent builder or factory can be used.
     */
    ScreenComponent.Builder getScreenBuilder();
    /**
     * Field-injects the application object; it is the only inject target at this level, and every
     * other method returns a child component.
     */
    void inject(HiyaApplication hiyaApplication);

    /**
     * Reached through ComponentAccessor.getAppServiceV2Component and its alias getInstance.
     */
    IntegrationServiceV2Component integrationServiceV2Component();

    MainScreenComponent mainScreenComponent();

    LoginComponent loginComponent();

    OemReportComponent oemReportComponent();

    SubscriptionUpdateComponent subscriptionUpdateComponent();

    UnknownCallersContactUploadComponent unknownCallersContactUploadComponent();

    BootCompletedComponent bootCompletedComponent();

    BlockedCallNotificationComponent blockedCallNotificationComponent();

    CustomBlockListComponent customBlockListComponent();

    UnknownCallersComponent unknownCallersComponent();

    AlarmReceiverComponent alarmReceiverComponent();

    LookupServiceComponent lookupServiceComponent();

    PlusPlanComponent plusPlanComponent();

    CallMessagingServiceComponent callMessagingServiceComponent();

    OemBlockComponent oemBlockComponent();

    SettingsComponent settingsComponent();

    CompareServicesComponent compareServicesComponent();

    RemoteConfigSyncComponent remoteConfigSyncComponent();

    UnknownCallersContactSyncComponent unknownCallersContactSyncComponent();

    PlusTrialComponent plusTrialComponent();

    MobileSecurityPromoComponent mobileSecurityPromoComponent();

    ReportComponent reportComponent();

    DebugComponent debugComponent();

    AboutSettingsComponent aboutSettingsComponent();

    ReportSpamTextComponent reportSpamTextComponent();

    BlockFromComponent blockFromComponent();

    PreloadRequestComponent preloadRequestComponent();

    VersionUpgradeComponent versionUpgradeComponent();

    SinglePanelComponent singlePanelComponent();

    ContactDetailComponent contactDetailComponent();

    HomeScreenComponent homeScreenComponent();

    /**
     * Returns an Injector-named type rather than a Component, as wereMovingInjector does;
     * ComponentAccessor exposes the two as getAppRetirementInjector and getWereMovingInjector.
     */
    AppRetirementInjector appRetirementInjector();

    WereMovingInjector wereMovingInjector();

    AddMobileSecurityComponent addMobileSecurityComponent();

    /**
     * Reached through ComponentAccessor.getAppServiceV1Component and its alias getComponent.
     */
    IntegrationServiceV1Component integrationServiceV1Component();
}
