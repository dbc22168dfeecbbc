package com.quavidex.aegis.analytics

import com.quavidex.aegis.model.AccountType
import com.quavidex.aegis.model.BannerAdType
import com.quavidex.aegis.model.CallLogAdapterItem
import com.quavidex.aegis.model.CallLogItem
import com.quavidex.aegis.model.SpamBlockingCategory
import com.quavidex.aegis.model.ncb.UnknownCallersConfig

/**
 * No method has a default body, so every implementation must define all of them, and adding a
 * method here breaks every implementer until it is added there too.
 */
interface EventCallbacks {
    fun onCallWithMVNOEnabled(isSystemApp: Boolean, recognizedNumber: Boolean)
    fun onCallWithMVNODisabled(isSystemApp: Boolean, canceled: Boolean)

    fun onMarketingScreenAfterUpdate()
    fun onMarketingScreenAfterRealUpdate()
    fun onMarketingScreenUserCancelUpdate()
    fun onMarketingScreenAfterAcceptContactsPermission()
    fun onMarketingScreenContactsDisclaimerOk()
    fun onMarketingScreenContactsDisclaimerCancel()
    fun onMarketingScreenContactsNotLoadedDisclaimerOk()
    fun onMarketingScreenContactsNotLoadedDisclaimerCancel()
    fun onMarketingScreenDonTeedChecked()
    fun onGdPopupGreedyAllowButton()
    fun onMarketingScreenImpression()
    fun onMarketingScreenAfterUpdateInPopup()
    fun onMarketingScreenContactsDisclaimerOkInPopup()
    fun onMarketingScreenContactsNotLoadedDisclaimerOkInPopup()

    fun onScanCard()
    fun onAddCreditCard()
    fun onHelp()
    fun onDeleteCard()
    fun onCallerSelect()
    fun onCallblockNumberManually()
    fun onChangeMvnoMenuClick()
    /**
     * All banner callbacks take a nullable BannerAdType, so implementations must handle a missing
     * type.
     */
    fun onBannerShown(bannerAdType: BannerAdType?)
    fun onBannerClickDismiss(bannerAdType: BannerAdType?)
    fun onBannerClickProceed(bannerAdType: BannerAdType?)
    fun onBannerShowRenewalPeriodStarted(bannerAdType: BannerAdType?)
    fun onBannerShowRenewalPeriodExpired(bannerAdType: BannerAdType?)
    fun onBannerShowFreeTime(bannerAdType: BannerAdType?)
    fun onBannerShowPaidTime(bannerAdType: BannerAdType?)
    fun onBannerShowDeallocation(bannerAdType: BannerAdType?)
    fun onBannerShowOutOfService(bannerAdType: BannerAdType?)
    fun onBannerShowAdvanced(bannerAdType: BannerAdType?)
    fun onCallerIdSelect()
    fun onCallerIDImpression()
    fun onSelectEffectByRBindex(i: Int)
    /**
     * The state is nullable, unlike the Boolean flags passed to the toggles below.
     */
    fun onEnableEmergencyCall(state: String?)
    fun onSpamBlockingEnabled(isEnabled: Boolean)
    fun onNecessaryOnly()
    fun onBlockAllNumbers()
    fun onSelectManualBlockingMode()
    fun onPushNotifications(isEnabled: Boolean)
    fun onToast()
    fun onCallReportVoice(isEnabled: Boolean)
    fun onCallReportFile(isEnabled: Boolean)
    fun onCallReportNickName(isEnabled: Boolean)
    fun onHameProtectionEnabled(isEnabled: Boolean)
    fun onDeviceUsedByKids(isEnabled: Boolean)
    fun onNotificationWhenCallConnected(isEnabled: Boolean)
    fun onAllNotifications()
    fun onLockScreen()
    fun onDuressCode()
    fun onSetCode()
    fun onDontTrackMySearches(isEnabled: Boolean)
    fun onDontTrackMyNotes(isEnabled: Boolean)
    fun onForceArea()
    fun onCleanStart()
    fun onExportConfiguration()
    fun onImportConfiguration()
    fun onRestoreApplicationDefaults()
    fun onWhatsNew()
    fun onShareTheApp()
    fun onAboutTheApp()
    fun onContactSupport()
    fun onFaq()
    fun onSpamSounds()
    fun onUserGuide()
    fun onReleaseNotes()
    fun onRateTheApp()
    /**
     * This is overloaded below with an AccountType parameter. A call with a null argument resolves
     * to that overload, not this one.
     */
    fun onChangeUserAccount()
    fun onAddAnotherAccount()
    /**
     * This is a separate callback from onCallerIdSelect above, despite the similar name.
     */
    fun onCallIdSelect()
    fun onBlockCallLog()
    fun onUnblockCallLog()
    fun onContactFromCallLog()
    fun onCallBlockFromCallLog()
    fun onDontCallBack()
    fun onTextFromCallLog()
    fun onCallNumberFromCallLog()
    fun onFreeTrialSignUp()
    fun onFreeTrialExpSignUp()
    fun onPaidTimeSignUp()
    fun onPaidTimeExpiredSignUp()
    fun onSettingsScreen()
    fun onMainScreenImpression()
    fun onAdvancedMoreNumbersClick()
    fun onFreeNumberClickDialogYes()
    fun onFreeNumberClickDialogNo()
    fun onEmergencyScreenNotFromFreeBanner()
    fun onEmergencyScreenFromFreeBanner()

    fun onChangeUserAccount(accountType: AccountType?)
    fun onOnPlayStore()
    fun onOnGalaxyStore()
    /**
     * Both identifiers are non-null Strings, unlike most parameters in this interface.
     */
    fun onSendToServerStatus(
            imeiOrMeid: String,
            cid: String
    )

    fun upgradeToAdvanced()
    fun cancelUpgrade()

    fun onSendAFeedback()
    fun onSendAFeedbackCanceled()

    fun onInstallOurAppsApp()
    fun onLaunchOurAppsApp()
    fun onShowOurAppsScreen(appInstalled: Int)
    fun onAppSharing()

    fun onDisabledEdgeIntegrity()

    fun onViewEarnedBadges()

    /**
     * The list itself is non-null, but its elements may be null.
     */
    fun onShowItems(itemTypes: List<CallLogAdapterItem.ItemType?>)

    fun onTransferAccountClick()
    fun onSetupBackupClick()

    fun onCcPermissionAlwaysAllowed()
    fun onCcPermissionAllowedOnce()

    fun onCallLogItemSelected()

    fun onOrphanFixInitiated()
    fun onOrphanFixAccepted()
    fun onOrphanFixSuccess()
    fun onOrphanFixPopupOpened()
    fun onOrphanFixAlertShown()
    fun onOrphanFixPopup()
    fun onOrphanFixTimeout()
    fun onOrphanFixHandlerOriginInitiated()
    fun onOrphanFixHandlerOriginSkipped()
    fun onOrphanFixTimeoutOriginSkipped()

    /**
     * Every account-type callback accepts null, so implementations need a path for an unknown
     * type.
     */
    fun onAccountTypeSelected(accountType: AccountType?)
    fun onAccountTypeShown(accountType: AccountType?)
    fun onAccountTypeUpdated(accountType: AccountType?)
    fun onAccountTypeRestored(accountType: AccountType?)
    fun onAccountTypeConfirmed(accountType: AccountType?)
    fun onAccountTypeChecked(accountType: AccountType?)

    fun onAppUpgradeClicked()

    fun onChooseAreaClick()

    fun onRestartDialogExit()
    fun onRestartDialogRestart()

    fun onPrepareDeviceImpression()
    fun onPrepareDeviceCleanUp()
    fun onPrepareDeviceComplete()
    fun onPrepareDeviceUpdateCTVs()
    fun onPrepareSoftwareDownload()

    fun onRateAppClick()

    /**
     * The call log item is nullable, so implementations cannot assume an item is present.
     */
    fun onCallLocalCallBlockSettingsCallBlockClick(callLogItem: CallLogItem?)

    fun onCallLogsMainMenu()
    fun onPromo()

    fun onRegistrationScreenCarrierLaunched()

    fun onShowWelcomeScreen()

    fun onCallLogCallsPromoShown()
    fun onCallLogCallsMainMenuShown()
    fun onNotificationsMainMenuShown()
    fun onNotificationsPromoShown()

    fun onSpamOn()
    fun onSpamOff()
    fun onSpamPartnerOff()
    fun onSpamSettingsMainScreen()
    fun onSpamSettingsInfoScreen()
    fun onSpamSettingsInfoEduButton()
    fun onSpamSettingsTecButton()
    fun onSpamSettingsSubscrScreen()
    fun onSpamSettingsTecScreen()
    fun onUpgradeShownFeatureSpamProtect()
    fun onGetAdvancedSpamProtectPromo()
    fun onTryAdvancedSpamProtectPromo()
    fun onMoreCallLogDetailsPromo()
    fun onGetBlocksPromo()
    fun onTryBlocksPromo()
    fun onSpammerDatabasePromo()
    fun onSpamNotificationProactiveBlocking()
    fun onSpamNotificationProactiveBlockingPromo()
    /**
     * The category may be null.
     */
    fun onSpamBlockingCategorySelected(category: SpamBlockingCategory?)

    fun onAdblockCategoryEnableAll()
    fun onAdblockCategoryDisableAll()

    fun onSubscriptionButton(accountType: AccountType?)

    /**
     * The config may be null.
     */
    fun onUnknownCallersConfig(config: UnknownCallersConfig?)
}
