/*
 * Second-level injection graph, built from an sdk ComponentFactory through
 * AppComponent.getScreenBuilder. It hands out factories for the receiver and service components
 * and Builders for each screen component. A caller takes one of these, supplies whatever that
 * builder's build method asks for, and then calls the component's inject methods on its activity,
 * fragment or dialog. The factory and builder types are nested in the same component interfaces
 * that AppComponent returns directly, which gives two routes to the same kinds of component.
 */
package com.quavidex.aegis.di.app.screen;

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
import com.quavidex.aegis.integration.SdkConfigProvider;

public interface ScreenComponent {
    /**
     * Only obtainable from AppComponent.getScreenBuilder; the fully qualified ComponentFactory
     * parameter is the sole input this level receives.
     */
    interface Builder {
        ScreenComponent build(sdk.core.client.integration.ComponentFactory app);
    }
    /**
     * Receiver and service components come through nested Factory types instead of Builders; what
     * each factory takes is declared in the component interface that owns it.
     */
    AlarmReceiverComponent.AlarmReceiverComponentFactory getAlarmReceiverFactory();
    BlockedCallNotificationComponent.BlockedCallNotificationComponentFactory getBlockedCallNotificationFactory();
    BootCompletedComponent.BootCompletedComponentFactory getBootCompletedFactory();
    /**
     * The AppService names here map to IntegrationServiceV1Component and
     * IntegrationServiceV2Component, and ComponentAccessor keeps the same AppService naming for
     * its getters.
     */
    IntegrationServiceV1Component.IntegrationServiceV1ComponentFactory getAppServiceV1Factory();
    IntegrationServiceV2Component.IntegrationServiceV2ComponentFactory getAppServiceV2Factory();
    LookupServiceComponent.LookupServiceComponentFactory getLookupServiceFactory();
    PreloadRequestComponent.PreloadRequestComponentFactory getPreloadRequestFactory();
    RemoteConfigSyncComponent.RemoteConfigSyncComponentFactory getRemoteConfigSyncFactory();
    UnknownCallersContactSyncComponent.UnknownCallersContactSyncComponentFactory getUnknownCallersContactSyncFactory();
    UnknownCallersContactUploadComponent.UnknownCallersContactUploadComponentFactory getUnknownCallersContactUploadFactory();


    /**
     * Sits apart from the other service factories but follows the same pattern: take the factory,
     * then obtain the CallMessagingServiceComponent from it.
     */
    CallMessagingServiceComponent.CallMessagingServiceComponentFactory getCallMessagingServiceFactory();

    /**
     * Screen components use Builders. Some build methods take no arguments, such as AboutSettings.
     * Others, namely ContactDetail, CustomBlockList, MainScreen, MobileSecurityPromo, PlusPlan,
     * Settings and UnknownCallers, take a CacheFactory, DataModule, RepostModule and
     * PerformanceReporterFactory in that order.
     */
    AboutSettingsComponent.Builder getAboutSettingsBuilder();
    AddMobileSecurityComponent.Builder getAddMobileSecurityBuilder();
    /**
     * The AppRetirementInjector and WereMovingInjector builders sit alongside the Component
     * builders even though their types are named Injector.
     */
    AppRetirementInjector.Builder getAppRetirementBuilder();
    BlockFromComponent.Builder getBlockFromBuilder();
    CompareServicesComponent.Builder getCompareServicesBuilder();
    ContactDetailComponent.Builder getContactDetailBuilder();
    CustomBlockListComponent.Builder getCustomBlockListBuilder();
    DebugComponent.Builder getDebugBuilder();
    HomeScreenComponent.Builder getHomeScreenBuilder();
    LoginComponent.Builder getLoginBuilder();
    /**
     * Its build needs the four modules, yet AppComponent.mainScreenComponent returns the same type
     * with no arguments, so passing modules is only possible through this builder.
     */
    MainScreenComponent.Builder getMainScreenBuilder();
    MobileSecurityPromoComponent.Builder getMobileSecurityPromoBuilder();
    OemBlockComponent.Builder getOemBlockBuilder();
    OemReportComponent.Builder getOemReportBuilder();
    PlusPlanComponent.Builder getPlusPlanBuilder();
    PlusTrialComponent.Builder getPlusTrialBuilder();
    ReportComponent.Builder getReportBuilder();
    ReportSpamTextComponent.Builder getReportSpamTextBuilder();
    SettingsComponent.Builder getSettingsBuilder();
    SinglePanelComponent.Builder getSinglePanelBuilder();
    SubscriptionUpdateComponent.Builder getSubscriptionUpdateBuilder();
    UnknownCallersComponent.Builder getUnknownCallersBuilder();
    VersionUpgradeComponent.Builder getVersionUpgradeBuilder();
    WereMovingInjector.Builder getWereMovingBuilder();

    /**
     * The only inject method at this level; it fills the SdkConfigProvider passed in.
     */
    void injectIntegration(SdkConfigProvider configProvider);
}
