/*
 * Sends the app's screen views and user actions to Adobe Mobile Analytics as key/value maps, with
 * one public method per screen or tap. Each event starts from newEventParams, which is a fresh
 * copy of the fixed defaultParams plus a prepaid marker. Chained map extensions then add page,
 * link, flow code, result and product impression fields in place, and the finished map goes to
 * trackViewEvent or trackActionEvent. The flow code comes from an AccountType when one maps to a
 * code, otherwise from the current plan settings, and it can get a suffix based on which holder is
 * on the event bus. Many overrides near the end only forward to the track methods, so several
 * caller names produce identical events.
 */
package com.quavidex.aegis.analytics

import android.content.Context
import com.adobe.mobile.Analytics
import com.adobe.mobile.Config
import com.quavidex.aegis.model.AccountType
import com.quavidex.aegis.model.BannerAdType
import com.quavidex.aegis.model.CallLogAdapterItem
import com.quavidex.aegis.model.CallLogItem
import com.quavidex.aegis.model.SpamBlockingCategory
import com.quavidex.aegis.model.TagBooleanType
import com.quavidex.aegis.model.ncb.UnknownCallersConfig
import com.quavidex.aegis.model.ncb.UnknownCallersSetting
import com.quavidex.aegis.preferences.AppSettings
import com.quavidex.aegis.config.AppConfig
import com.quavidex.aegis.util.EventBus
import com.quavidex.aegis.util.events.FirstStringHolder
import com.quavidex.aegis.util.events.ThirdStringHolder
import com.quavidex.api.aegis.data.dto.EventDataDTO
import com.quavidex.api.aegis.data.dto.ServiceTierInfoDTO
import java.util.Locale
import java.util.Optional
import java.util.concurrent.atomic.AtomicInteger

/**
 * Builds each event from a copy of defaultParams plus page, link, flow code and result fields.
 * Action events then go to logAnalyticsEvent and Analytics.trackAction, and views go to logAnalyticsEvent and
 * Analytics.trackState.
 */
class AdobeAnalyticsManagerImpl(
    context: Context,
    private val userSharedPreferences: AppSettings,
    private val rxEventBus: EventBus,
    env: AppConfig
) : BaseAnalyticsManager(context, env), EventCallbacks {

    /**
     * Declared before defaultParams because building that map reads it through getAdobeSdkVersion.
     * Kotlin runs property initializers in declaration order, so the lazy delegate must already
     * exist at that point. As a result Config.getVersion runs during construction, not on the
     * first event.
     */
    private val sdkVersion: String by lazy(SdkVersionSupplier)


    /**
     * Built once per instance. Language, SDK version, CTN and the first-net flag are read at
     * construction, so later locale or preference changes never reach these keys. The map itself
     * is never mutated, because newEventParams copies it. firstNetFlag is stored as the Int 1 or
     * 0, while responsiveWebDesignFlag is the String "1".
     */
    private val defaultParams: Map<String, Any> = mapOf(
        "page.location.domain" to env.pageLocationDomain,
        "page.pageInfo.language" to getPageLanguage(),
        "page.pageInfo.viewedUIExperience" to "Smartphone",
        "page.pageInfo.responsiveWebDesignFlag" to "1",
        "page.pageInfo.lineOfBusiness" to "Wireless",
        "page.category.pageFunction" to "Service",
        "page.category.pageOwnership" to "Consumer",
        "page.category.siteSection" to "myCarrier Service",
        "page.category.siteSubSection1" to "Call Protect",
        "page.category.applicationName" to "Service Call Protect",
        "adobeSdkVersion" to getAdobeSdkVersion(),
        "user.account.ctn" to userSharedPreferences.getCurrentUserCtn(),
        "user.attributes.firstNetFlag" to if (userSharedPreferences.getFirstNet() == TagBooleanType.TAG_TRUE) 1 else 0
    )

    /**
     * Records a Remove tap on the change-service page. The result comes from the caller: SUCCESS
     * through trackRemoveServiceSuccess and CANCEL through trackRemoveServiceCancel. The flow code
     * is always settings-derived, because UNKNOWN has no code of its own in flowCodeFor.
     */
    private fun trackServiceDowngrade(result: ActionResult) {

        // No linkUrl is passed, so the event has no linkDestinationUrl key. With SUCCESS,
        // addResultFields writes statusCode "0" and successFlag "1".
        newEventParams()
            .putPageFields(pageName = "Call Protect Remove Change Service Pg", pageUrl = "/callprotect/virtual/changeservice")
            .addFlowCode(AccountType.UNKNOWN)
            .putLinkFields(linkName = "Remove", linkPosition = LinkPosition.BODY)
            .addResultFields("CallProtect_Service_Downgrade_Sub", result)
            .also { trackActionEvent("Call Protect Remove Change Service Pg", it) }
    }

    /**
     * Every view goes to logAnalyticsEvent before Analytics.trackState receives the same map.
     */
    private fun trackViewEvent(pageName: String, params: Map<String, Any>) {
        // The log entry is written before trackState runs, so it exists even if the SDK call
        // throws. Both calls receive the same map instance.
        logAnalyticsEvent(BaseAnalyticsManager.AnalyticsLogHolder(BaseAnalyticsManager.AnalyticsEventType.VIEW, pageName, params))
        Analytics.trackState(pageName, params)
    }

    private fun trackEraConsentAgree(original: AccountType, flowCode: String) {
        // The builder steps here write disjoint key sets, so putLinkFields may run before
        // addFlowCode without changing the outcome. The only ordering rule among these helpers is
        // that appendFlowCodeSuffix needs addFlowCode first.
        newEventParams()
            .putPageFields("Call Protect ERA Consent Pg", "/callprotect/virtual/eraConsent")
            .putLinkFields(linkName = "Agree", linkPosition = LinkPosition.BODY, linkUrl = flowCode)
            .addFlowCode(original)
            .addResultFields("CallProtect_EraConsent_Agree_Sub", ActionResult.SUCCESS)
            .also { trackActionEvent("Call Protect ERA Consent Pg", it) }
    }

    /**
     * Read on every event, unlike the values captured in defaultParams, so a prepaid change shows
     * up on the next event. Users who are not prepaid get no accountType key at all, not a
     * different value.
     */
    private fun addAccountTypeAttribute(eventParams: MutableMap<String, Any>): MutableMap<String, Any> = eventParams.apply {
        if (userSharedPreferences.getPrepaid() == TagBooleanType.TAG_TRUE) {
            this["user.attributes.accountType"] = "Prepaid"
        }
    }

    /**
     * Looks up the status and success strings through resultCodes and writes them next to the
     * event code. For example, CANCEL gives statusCode "-1" and successFlag "-1", and FAIL gives
     * statusCode "-2" and successFlag "0".
     */
    private fun MutableMap<String, Any>.addResultFields(eventCode: String, result: ActionResult): MutableMap<String, Any> {
        // The Pair destructures first into statusCode and second into successFlag. Swapping the
        // pair order in resultCodes would swap the two reported fields.
        val (statusCode, successFlag) = result.resultCodes()
        this["eventCode"] = eventCode
        this["successFlag"] = successFlag
        this["statusCode"] = statusCode
        return this
    }

    /**
     * Same shape as the Agree and NoThanks consent events, differing only in linkName and event
     * code. The result is fixed to SUCCESS because any of the three choices counts as a completed
     * answer.
     */
    private fun trackEraConsentMaybeLater(original: AccountType, flowCode: String) {
        newEventParams()
            .putPageFields("Call Protect ERA Consent Pg", "/callprotect/virtual/eraConsent")
            .putLinkFields(linkName = "MaybeLater", linkPosition = LinkPosition.BODY, linkUrl = flowCode)
            .addFlowCode(original)
            .addResultFields("CallProtect_EraConsent_MaybeLater_Sub", ActionResult.SUCCESS)
            .also { trackActionEvent("Call Protect ERA Consent Pg", it) }
    }

    /**
     * flowCodeFor returns null for UNKNOWN and for any other type it does not list, so passing
     * UNKNOWN means "use the user's current settings". A listed type ignores settings; for
     * example, BASIC_FREE always gives CallProtect_BasicPXO.
     */
    private fun MutableMap<String, Any>.addFlowCode(accountType: AccountType): MutableMap<String, Any> = apply {
        this["page.pageInfo.flowCode"] = accountType.flowCodeFor() ?: resolveDefaultFlowCode(userSharedPreferences)
    }

    /**
     * Reached through trackChangeServiceEra, trackEraConsentNoThanksCallLog and
     * trackBlockEraNoThanks, each passing its own screen path as the link destination.
     */
    private fun trackEraConsentNoThanks(original: AccountType, flowCode: String) {
        newEventParams()
            .putPageFields("Call Protect ERA Consent Pg", "/callprotect/virtual/eraConsent")
            .putLinkFields(linkName = "NoThanks", linkPosition = LinkPosition.BODY, linkUrl = flowCode)
            .addFlowCode(original)
            .addResultFields("CallProtect_EraConsent_NoThanks_Sub", ActionResult.SUCCESS)
            .also { trackActionEvent("Call Protect ERA Consent Pg", it) }
    }

    /**
     * Overwrites &&events and &&products. Callers pair event352 with view events and event353 with
     * link actions. The banner and call-log view paths check for an empty product string first,
     * while trackCallLogInlineAd adds its product without a check.
     */
    private fun MutableMap<String, Any>.addProductImpressions(eventName: String, products: String): MutableMap<String, Any> = apply {
        this["&&events"] = eventName
        this["&&products"] = products
    }

    /**
     * linkUrl defaults to null, and a null value leaves linkDestinationUrl out of the map entirely
     * instead of writing an empty value.
     */
    private fun MutableMap<String, Any>.putLinkFields(
            linkName: String,
            linkPosition: LinkPosition,
            linkUrl: String? = null
    ): MutableMap<String, Any> = apply {
        val regexUrl = "^(https?://|www\\.)?[a-z0-9-]+(\\.[a-z0-9-]+)+([/?].*)?$".toRegex()
        this["linkName"] = linkName
        // Stores the enum's display string, so BODY is sent as "Body".
        this["linkPosition"] = linkPosition.value
        // Anything that is not a web address is reported as an in-app destination
        linkUrl?.let {
            this["linkDestinationUrl"] = if (regexUrl.matches(it))
                it
            else
                "native:/$it"
        }
    }

    /**
     * pageName and pageUrl describe the page, but the action name passed to trackActionEvent is
     * always the upgrade enroll start page. Events from the native marketing and get-started
     * screens are therefore still sent under that action name. The fixed external address matches
     * the web pattern and is sent unchanged.
     */
    private fun trackEnrollPrivacyLink(pageName: String, pageUrl: String) {

        newEventParams()
            .putPageFields(pageName, pageUrl)
            .addFlowCode(AccountType.UNKNOWN)
            .putLinkFields(linkName = "privacy policy", linkPosition = LinkPosition.BODY, linkUrl = "https://www.carrier.example/privacy")
            .also { trackActionEvent("Call Protect Upgrade Enroll Start Pg", it) }
    }

    /**
     * Mirrors trackEnrollPrivacyLink with a terms link. The action name is again fixed to the
     * upgrade enroll start page whatever pageName is.
     */
    private fun trackEnrollTermsLink(pageName: String, pageUrl: String) {

        newEventParams()
            .putPageFields(pageName, pageUrl)
            .addFlowCode(AccountType.UNKNOWN)
            .putLinkFields(linkName = "terms and conditions", linkPosition = LinkPosition.BODY, linkUrl = "https://www.carrier.example/callprotectterms")
            .also { trackActionEvent("Call Protect Upgrade Enroll Start Pg", it) }
    }

    /**
     * pageName goes into both pageName and friendlyPageName, so these two keys always match.
     * pageUrl goes into page.location.url, which is separate from the fixed page.location.domain
     * in the defaults.
     */
    private fun MutableMap<String, Any>.putPageFields(pageName: String, pageUrl: String): MutableMap<String, Any> = apply {
        this["page.location.url"] = pageUrl
        this["pageName"] = pageName
        this["page.pageInfo.friendlyPageName"] = pageName
    }

    /**
     * Only this remove path takes an account type. Success can then report the plan that was
     * removed, passed in through trackSuccessRemoveService. The cancel and fail callers pass
     * UNKNOWN, which falls back to settings.
     */
    private fun trackRemoveServiceModal(result: ActionResult, original: AccountType) {

        newEventParams()
            .putPageFields("Call Protect Remove Service Modal Pg", "/callprotect/virtual/removeservicemodal")
            .addFlowCode(original)
            .putLinkFields(linkName = "Remove", linkPosition = LinkPosition.BODY)
            .addResultFields("CallProtect_Service_Remove_Sub", result)
            .also { trackActionEvent("Call Protect Remove Service Modal Pg", it) }
    }

    // Marks the flow code with the flow (block or report) that is currently active on the event bus
    private fun MutableMap<String, Any>.appendFlowCodeSuffix(): MutableMap<String, Any> = apply {
        // FirstStringHolder is checked first, so if both holders are present the suffix is
        // "~Block". If neither is present, the suffix is empty and the flow code stays as it was.
        val flowcodeSuffix = when {
            rxEventBus.hasSubject(FirstStringHolder::class.java) -> "~Block"
            rxEventBus.hasSubject(ThirdStringHolder::class.java) -> "~Report"
            else -> ""
        }
        // The cast needs addFlowCode to have run on this map already; with the key missing,
        // casting null to String throws. For example, "CallProtect_Plus" becomes
        // "CallProtect_Plus~Report" when only ThirdStringHolder is on the bus.
        val flowCode = this["page.pageInfo.flowCode"] as String
        this["page.pageInfo.flowCode"] = "$flowCode$flowcodeSuffix"
    }

    /**
     * Notifications have no page of their own, so page name, URL and action name are all "N/A".
     * The linkName tells the interaction, block, report and unblock events apart, and the result
     * is always SUCCESS.
     */
    private fun trackRichNotification(linkName: String) {


        newEventParams()
            .putPageFields("N/A", "N/A")
            .addFlowCode(AccountType.UNKNOWN)
            .putLinkFields(linkName = linkName, linkPosition = LinkPosition.BODY)
            .addResultFields("CallProtect_Rich_Notification_Sub", ActionResult.SUCCESS)
            .also { trackActionEvent("N/A", it) }
    }

    /**
     * The action name is fixed to the native login page whatever pageName is. Callers are the
     * get-started and native marketing screens.
     */
    private fun trackSetUpBlockingLogin(pageName: String, pageUrl: String) {

        newEventParams()
            .putPageFields(pageName, pageUrl)
            .addFlowCode(AccountType.UNKNOWN)
            .putLinkFields(linkName = "set up blocking", linkPosition = LinkPosition.BODY)
            .also { trackActionEvent("Carrier Native Login Pg", it) }
    }

    /**
     * Unlike trackSubscribeToPlus on the same pages, this adds no result fields, because declining
     * has no outcome to report.
     */
    private fun trackStickWithBasic(pageName: String, pageUrl: String) {

        newEventParams()
            .putPageFields(pageName, pageUrl)
            .addFlowCode(AccountType.UNKNOWN)
            .putLinkFields(linkName = "stick with basic", linkPosition = LinkPosition.BODY)
            .also { trackActionEvent(pageName, it) }
    }

    /**
     * All outcomes share one event code, and only the result tells them apart. SUCCESS gives
     * "0"/"1", CANCEL gives "-1"/"-1", FAIL gives "-2"/"0" and UNKNOWN gives "-2"/"-2", listed as
     * statusCode/successFlag.
     */
    private fun trackSubscribeToPlus(result: ActionResult, pageName: String, pageUrl: String) {

        newEventParams()
            .putPageFields(pageName, pageUrl)
            .addFlowCode(AccountType.UNKNOWN)
            .putLinkFields(linkName = "subscribe to plus", linkPosition = LinkPosition.BODY)
            .addResultFields("CallProtect_SubscribetoPlus_Sub", result)
            .also { trackActionEvent(pageName, it) }
    }

    /**
     * The first call, made while defaultParams is built, runs Config.getVersion. Later calls reuse
     * the cached lazy value.
     */
    private fun getAdobeSdkVersion(): String {
        return sdkVersion
    }

    /**
     * A when expression over an enum must be exhaustive, so adding a BannerAdType fails to compile
     * until a branch exists here. NO_BANNER_AD yields the empty string that both banner trackers
     * treat as "no impression".
     */
    private fun bannerProductFor(adType: BannerAdType, productType: String): String = when (adType) {
        BannerAdType.NO_BANNER_AD -> ""
        BannerAdType.CUSTOMIZED_CALL_CONTROL -> customizedCallControlProduct(productType)
        // FLAGGED_UNLOCK_PLUS passes true and gets the CCC offer name. NO_CALLER_ID_UNLOCK_PLUS
        // passes false and gets the CallerID offer name.
        BannerAdType.FLAGGED_UNLOCK_PLUS -> plusOfferProduct(true, productType)
        BannerAdType.NO_CALLER_ID_UNLOCK_PLUS -> plusOfferProduct(false, productType)
    }

    /**
     * productType comes from the caller, so one product description serves both link events
     * (PRODUCT_LINK) and view events (PRODUCT_PAGE).
     */
    private fun customizedCallControlProduct(productType: String): String =
            ImpressionProduct.create(productType, 1, 1, "Vendor", "Adoption_PlusFeature_CCC", "BannerAd_Body").getValue()

    private fun plusOfferProduct(allow: Boolean, productType: String): String {
        // allow only chooses the product name. Both names are the same strings the inline call-log
        // ads use in createInlineProduct and trackCallLogInlineAd.
        val productName = if(allow) "Upsell_PlusOffer_CCC" else "Upsell_PlusOffer_CallerID"
        return ImpressionProduct.create(productType, 1, 1, "Vendor", productName, "BannerAd_Body").getValue()
    }

    /**
     * && binds tighter than ||. Trial users always get PlusTrial, and the debug trial flag counts
     * only when env.isDebug is true. Otherwise the tier decides: PREMIUM uses plusFlowCode and
     * every other value uses basicFlowCode. For example, no trial, tier PREMIUM and the premium
     * standalone flag set give CallProtect_PlusCNAM.
     */
    private fun resolveDefaultFlowCode(settings: AppSettings): String =
            if (settings.isTrial() || env.isDebug && settings.isDebugTrial())
                "CallProtect_PlusTrial"
            else when (settings.getServiceTierInfo()) {
                ServiceTierInfoDTO.ServiceTier.PREMIUM -> settings.plusFlowCode()
                else -> settings.basicFlowCode()
            }

    /**
     * PREMIUM and PREMIUM_FREE share CallProtect_Plus. A null result makes addFlowCode fall back
     * to resolveDefaultFlowCode.
     */
    private fun AccountType.flowCodeFor(): String? = when (this) {
        AccountType.TRIAL -> "CallProtect_PlusTrial"
        AccountType.BASIC -> "CallProtect_Basic"
        AccountType.BASIC_FREE -> "CallProtect_BasicPXO"
        AccountType.BASIC_BUSINESS_FREE -> "CallProtect_BasicPXB"
        AccountType.PREMIUM, AccountType.PREMIUM_FREE -> "CallProtect_Plus"
        AccountType.PREMIUM_STANDALONE -> "CallProtect_PlusCNAM"
        else -> null
    }

    /**
     * The flags are checked in order, so with both set the result is CallProtect_BasicPXO. The
     * strings match BASIC_FREE and BASIC_BUSINESS_FREE in flowCodeFor, so settings-derived and
     * type-derived codes agree.
     */
    private fun AppSettings.basicFlowCode(): String = when {
        getMsPlusCpBasic() == TagBooleanType.TAG_TRUE -> "CallProtect_BasicPXO"
        getBasicBusinessFree() == TagBooleanType.TAG_TRUE -> "CallProtect_BasicPXB"
        else -> "CallProtect_Basic"
    }

    /**
     * The premium standalone flag gives PlusCNAM and anything else gives Plus, matching
     * PREMIUM_STANDALONE and PREMIUM in flowCodeFor.
     */
    private fun AppSettings.plusFlowCode(): String = when {
        getPremiumStandalone() == TagBooleanType.TAG_TRUE -> "CallProtect_PlusCNAM"
        else -> "CallProtect_Plus"
    }

    /**
     * linkUrl may be null. The close and open-mobile-security callers both pass null, so these
     * events carry no destination key.
     */
    private fun trackAboutCarrierMobileSecurity(linkName: String, linkUrl: String?) {

        newEventParams()
            .putPageFields("Call Protect About Carrier Mobile Security Pg", "/callprotect/virtual/aboutcarriermobilesecurity")
            .putLinkFields(linkName = linkName, linkPosition = LinkPosition.BODY, linkUrl = linkUrl)
            .addFlowCode(AccountType.UNKNOWN)
            .also { trackActionEvent("Call Protect About Carrier Mobile Security Pg", it) }
    }

    /**
     * Also reached from trackUrlAction with any text and location. linkDestinationUrl is that
     * location unchanged when it fits the web-address pattern, and otherwise it gets the native:/
     * prefix.
     */
    private fun trackAppRetirement(linkName: String, linkUrl: String?) {

        newEventParams()
            .putPageFields("Call Protect App Retirement Pg", "/callprotect/virtual/appretirement")
            .putLinkFields(linkName = linkName, linkPosition = LinkPosition.BODY, linkUrl = linkUrl)
            .addFlowCode(AccountType.UNKNOWN)
            .also { trackActionEvent("Call Protect App Retirement Pg", it) }
    }

    /**
     * Link-click event for a contact banner. Its product uses the PRODUCT_LINK type with event353,
     * unlike trackBannerPageView, which uses PRODUCT_PAGE with event352.
     */
    private fun trackBannerPage(pageName: String, pageUrl: String, bannerAdType: BannerAdType) {
        // Only CUSTOMIZED_CALL_CONTROL links to the block screen. Both unlock-plus types and
        // NO_BANNER_AD report the upgrade link instead.
        val ccc = bannerAdType == BannerAdType.CUSTOMIZED_CALL_CONTROL
        val baseProduct = bannerProductFor(bannerAdType, ImpressionProduct.Type.PRODUCT_LINK.value)
        val (linkName, linkUrl) = if (ccc)
            "customize call controls" to "/callprotect/virtual/block"
        else
            "upgrade to plus" to "/callprotect/virtual/enrollupgrade"

        newEventParams()
            .putPageFields(pageName, pageUrl)
            .putLinkFields(linkName = linkName, linkPosition = LinkPosition.BODY, linkUrl = linkUrl)
            .addFlowCode(AccountType.UNKNOWN)
            .also {
                // NO_BANNER_AD gives an empty product, so the &&events and &&products keys are
                // left out. The link event is still sent.
                if (baseProduct.isNotEmpty())
                    it.addProductImpressions("event353", baseProduct)
            }
            .also { trackActionEvent(pageName, it) }
    }

    /**
     * linkName is "update" or "not now", supplied by trackForceUpgradeUpdate and
     * trackNotNowForceUpgrade.
     */
    private fun trackForceUpgradeModal(linkName: String) {

        newEventParams()
            .putPageFields("Call Protect Force Upgrade Modal Pg", "/callprotect/virtual/forceupgrademodal")
            .putLinkFields(linkName = linkName, linkPosition = LinkPosition.BODY)
            .addFlowCode(AccountType.UNKNOWN)
            .also { trackActionEvent("Call Protect Force Upgrade Modal Pg", it) }
    }

    /**
     * Shared by the VPN, mobile data and in-app mobile data modals. The action name equals
     * pageName, and no destination is sent.
     */
    private fun trackGoToSettings(pageName: String, pageUrl: String) {
        newEventParams()
            .putPageFields(pageName, pageUrl)
            .putLinkFields(linkName = "go to settings", linkPosition = LinkPosition.BODY)
            .addFlowCode(AccountType.UNKNOWN)
            .also { trackActionEvent(pageName, it) }
    }

    /**
     * index goes into the argument that createInlineProduct fills with its 1-based running count.
     * The product name picks the CCC or CallerID offer.
     */
    private fun trackCallLogInlineAd(productName: String, index: Int) {
        // The product type here is PRODUCT_LINK, while createInlineProduct uses PRODUCT_PAGE. The
        // product value goes to addProductImpressions without an empty check.
        val impressionProduct = ImpressionProduct.create(ImpressionProduct.Type.PRODUCT_LINK.value, 1, index, "Vendor", productName, "InlineAd_Body")

        newEventParams()
            .putPageFields("Call Protect Call Log Pg", "/callprotect/virtual/calllog")
            .putLinkFields(linkName = "upgrade to plus", linkPosition = LinkPosition.BODY, linkUrl = "/callprotect/virtual/enrollupgrade")
            .addFlowCode(AccountType.UNKNOWN)
            .addProductImpressions("event353", impressionProduct.getValue())
            .also { trackActionEvent("Call Protect Call Log Pg", it) }
    }

    /**
     * The two remind-me-later callers pass screen paths, which get the native:/ prefix.
     * trackMobileSecurityPromoOpen passes null and gets no destination.
     */
    private fun trackMobileSecurityPromo(linkName: String, linkUrl: String?) {

        newEventParams()
            .putPageFields("Call Protect Mobile Security Promo Pg", "/callprotect/virtual/mobilesecuritypromo")
            .putLinkFields(linkName = linkName, linkPosition = LinkPosition.BODY, linkUrl = linkUrl)
            .addFlowCode(AccountType.UNKNOWN)
            .also { trackActionEvent("Call Protect Mobile Security Promo Pg", it) }
    }

    /**
     * Callers for open and cancel both pass null linkUrl, so these events carry only linkName and
     * linkPosition.
     */
    private fun trackUpgradeWithMobileSecurity(linkName: String, linkUrl: String?) {

        newEventParams()
            .putPageFields("Call Protect Upgrade with Mobile Security Pg", "/callprotect/virtual/upgradewithmobilesecurity")
            .putLinkFields(linkName = linkName, linkPosition = LinkPosition.BODY, linkUrl = linkUrl)
            .addFlowCode(AccountType.UNKNOWN)
            .also { trackActionEvent("Call Protect Upgrade with Mobile Security Pg", it) }
    }

    /**
     * Shared by five contact detail pages (saved, blocked personal, suspected spam, potential
     * fraud, caller ID and unknown callers variants). The action name equals pageName.
     */
    private fun trackSaveAsContact(pageName: String, pageUrl: String) {
        newEventParams()
            .putPageFields(pageName, pageUrl)
            .putLinkFields(linkName = "save as contact", linkPosition = LinkPosition.BODY)
            .addFlowCode(AccountType.UNKNOWN)
            .also { trackActionEvent(pageName, it) }
    }

    /**
     * The destination is the report log path, sent with the native:/ prefix.
     */
    private fun trackViewAllReports(pageName: String, pageUrl: String) {
        newEventParams()
            .putPageFields(pageName, pageUrl)
            .putLinkFields(linkName = "view all reports", linkPosition = LinkPosition.BODY, linkUrl = "/callprotect/virtual/reportlog")
            .addFlowCode(AccountType.UNKNOWN)
            .also { trackActionEvent(pageName, it) }
    }

    /**
     * linkName is "Spam Risk_Block", "Spam Risk_Voicemail" or "Dismiss" according to the caller.
     */
    private fun trackSpamAutoBlockModal(linkName: String) {
        newEventParams()
            .putPageFields("Spam Auto-Block Settings Modal Pg", "/callprotect/virtual/autoblockspamsettingsmodal")
            .putLinkFields(linkName = linkName, linkPosition = LinkPosition.BODY)
            .addFlowCode(AccountType.UNKNOWN)
            .also { trackActionEvent("Spam Auto-Block Settings Modal Pg", it) }
    }

    /**
     * linkName is passed as given, so "Agree" and "cancel" keep their different capitalisation in
     * the data.
     */
    private fun trackTermsAction(linkName: String) {
        newEventParams()
            .putPageFields("Call Protect Terms And Conditions Pg", "/callprotect/virtual/tnc")
            .putLinkFields(linkName = linkName, linkPosition = LinkPosition.BODY)
            .addFlowCode(AccountType.UNKNOWN)
            .also { trackActionEvent("Call Protect Terms And Conditions Pg", it) }
    }

    /**
     * Used from the block page and the plan details page, always pointing at the enroll upgrade
     * path.
     */
    private fun trackUpgradeToPlusLink(pageName: String, pageUrl: String) {
        newEventParams()
            .putPageFields(pageName, pageUrl)
            .putLinkFields(linkName = "upgrade to plus", linkPosition = LinkPosition.BODY, linkUrl = "/callprotect/virtual/enrollupgrade")
            .addFlowCode(AccountType.UNKNOWN)
            .also { trackActionEvent(pageName, it) }
    }

    /**
     * The destination is the caller activity path. Callers are the contact detail pages, including
     * some whose names say "Page" or "Activity".
     */
    private fun trackViewAllActivity(pageName: String, pageUrl: String) {
        newEventParams()
            .putPageFields(pageName, pageUrl)
            .putLinkFields(linkName = "view all activity", linkPosition = LinkPosition.BODY, linkUrl = "/callprotect/virtual/calleractivity")
            .addFlowCode(AccountType.UNKNOWN)
            .also { trackActionEvent(pageName, it) }
    }

    /**
     * toMutableMap returns a new map on every call, so the chained extensions never alter
     * defaultParams or earlier events. The prepaid attribute is added before any page or link
     * field.
     */
    private fun newEventParams(): MutableMap<String, Any> {
        return defaultParams.toMutableMap().also { addAccountTypeAttribute(it) }
    }

    /**
     * The Optional is empty when the call log had no inline ads, because reduce on an empty stream
     * returns empty. An empty product string also skips the impression keys.
     */
    private fun buildCallLogParams(impressionProduct: Optional<ImpressionProduct>): Map<String, Any> =
            newEventParams()
                .putPageFields("Call Protect Call Log Pg", "/callprotect/virtual/calllog")
                .addFlowCode(AccountType.UNKNOWN)
                .apply {
                    // isPresent is checked before get, since get on an empty Optional throws.
                    if (impressionProduct.isPresent && impressionProduct.get().getValue().isNotEmpty())
                        addProductImpressions("event352", impressionProduct.get().getValue())
                }

    /**
     * View counterpart of trackBannerPage, with no link fields. For NO_BANNER_AD it sends a bare
     * page view.
     */
    private fun trackBannerPageView(pageName: String, pageUrl: String, bannerAdType: BannerAdType) {
        val baseProduct = bannerProductFor(bannerAdType, ImpressionProduct.Type.PRODUCT_PAGE.value)

        newEventParams()
            .putPageFields(pageName, pageUrl)
            .addFlowCode(AccountType.UNKNOWN)
            .also {
                if (baseProduct.isNotEmpty())
                    it.addProductImpressions("event352", baseProduct)
            }.also { trackViewEvent(pageName, it) }
    }

    /**
     * Reached only from trackBlockNotification when the notification is not a caller ID one. The
     * result is always SUCCESS.
     */
    private fun trackBlockSavedContact() {
        newEventParams()
            .putPageFields("Call Protect Contact Saved Pg", "/callprotect/virtual/savedcontact")
            .addFlowCode(AccountType.UNKNOWN)
            .putLinkFields(linkName = "Block", linkPosition = LinkPosition.BODY)
            .addResultFields("CallProtect_BlockSavedContact_Sub", ActionResult.SUCCESS)
            .also { trackActionEvent("Call Protect Contact Saved Pg", it) }
    }

    /**
     * The pair is (statusCode, successFlag). FAIL and UNKNOWN share status "-2" and differ only in
     * successFlag, "0" against "-2". The exhaustive when makes any new ActionResult constant need
     * a branch.
     */
    private fun ActionResult.resultCodes(): Pair<String, String> =
            when (this) {
                ActionResult.SUCCESS -> "0" to "1"
                ActionResult.CANCEL -> "-1" to "-1"
                ActionResult.FAIL -> "-2" to "0"
                ActionResult.UNKNOWN -> "-2" to "-2"
            }

    /**
     * Chosen by trackBlockNotification whenever isCallerIdNotification is true, even if the
     * saved-number flag is also true.
     */
    private fun trackBlockCallerId() {
        newEventParams()
            .putPageFields("Call Protect Contact Caller ID Pg", "/callprotect/virtual/calleridcontact")
            .addFlowCode(AccountType.UNKNOWN)
            .putLinkFields(linkName = "Block", linkPosition = LinkPosition.BODY)
            .addResultFields("CallProtect_BlockCallerID_Sub", ActionResult.SUCCESS)
            .also { trackActionEvent("Call Protect Contact Caller ID Pg", it) }
    }

    /**
     * Every action goes to logAnalyticsEvent before Analytics.trackAction receives the same map.
     */
    private fun trackActionEvent(pageName: String, eventParams: Map<String, Any>) {
        // The holder gets the ACTION type and the action name. That name can differ from the map's
        // pageName key: several callers pass "N/A" here while the map holds the real page.
        logAnalyticsEvent(BaseAnalyticsManager.AnalyticsLogHolder(BaseAnalyticsManager.AnalyticsEventType.ACTION, pageName, eventParams))
        Analytics.trackAction(pageName, eventParams)
    }

    /**
     * allow sets three values together. For example, allow=false gives the Deny event code,
     * linkName "Deny" and CANCEL, which becomes statusCode "-1" and successFlag "-1". linkUrl is a
     * screen path and is sent with the native:/ prefix.
     */
    private fun trackContactAccessConfirm(allow: Boolean, linkUrl: String) {

        val eventCode = if (allow) "CallProtect_ContactAccess_Allow_Sub" else "CallProtect_ContactAccess_Deny_Sub"
        val linkName = if (allow) "Allow" else "Deny"
        val result = if (allow) ActionResult.SUCCESS else ActionResult.CANCEL
        newEventParams()
            .putPageFields("Call Protect Enable Contacts Confirm Pg", "/callprotect/virtual/enablecontactsconfirm")
            .addFlowCode(AccountType.UNKNOWN)
            .putLinkFields(linkName = linkName, linkPosition = LinkPosition.BODY, linkUrl = linkUrl)
            .addResultFields(eventCode, result)
            .also { trackActionEvent("Call Protect Enable Contacts Confirm Pg", it) }
    }

    /**
     * addResultFields runs before addFlowCode here, which is harmless because the two write
     * different keys.
     */
    private fun trackReportCallerSubmit(result: ActionResult) {
        newEventParams()
            .putPageFields("Call Protect Call Input Description Pg", "/callprotect/virtual/describecall")
            .putLinkFields(linkName = "submit", linkPosition = LinkPosition.BODY)
            .addResultFields("CallProtect_ReportCaller_Sub", result)
            .addFlowCode(AccountType.UNKNOWN)
            .also { trackActionEvent("Call Protect Call Input Description Pg", it) }
    }

    /**
     * Called with SUCCESS, FAIL and CANCEL by the three delete-history overrides, all under one
     * event code.
     */
    private fun trackDeleteCallHistory(result: ActionResult) {
        newEventParams()
            .putPageFields("Call Protect Settings Pg", "/callprotect/virtual/settings")
            .addFlowCode(AccountType.UNKNOWN)
            .putLinkFields(linkName = "Delete Call History", linkPosition = LinkPosition.BODY)
            .addResultFields(eventCode = "CallProtect_DeleteCallHistory_Sub", result = result)
            .also { trackActionEvent("Call Protect Settings Pg", it) }
    }

    /**
     * A plain view: page fields plus a settings-derived flow code, with no link, result or product
     * keys.
     */
    private fun trackPageView(pageName: String, pageUrl: String) {
        newEventParams()
            .putPageFields(pageName, pageUrl)
            .addFlowCode(AccountType.UNKNOWN)
            .also { trackViewEvent(pageName, it) }
    }

    /**
     * Sends a link-click banner event through trackBannerPage, not a view.
     */
    override fun trackSuspectedSpamBanner(bannerAdType: BannerAdType) {
        trackBannerPage(
                pageName = "Call Protect Contact Suspected Spam Pg",
                pageUrl = "/callprotect/virtual/suspectedspamcontact",
                bannerAdType = bannerAdType
        )
    }

    /**
     * Sends a banner view through trackBannerPageView, not a link event.
     */
    override fun trackPotentialFraudBanner(bannerAdType: BannerAdType) {
        trackBannerPageView(
                pageName = "Call Protect Contact Potential Fraud Pg",
                pageUrl = "/callprotect/virtual/potentialfraudcontact",
                bannerAdType = bannerAdType
        )
    }

    /**
     * Page view only. The taps on this page go through trackMobileSecurityPromo.
     */
    override fun trackMobileSecurityPromoPage() {
        trackPageView(
                pageName = "Call Protect Mobile Security Promo Pg",
                pageUrl = "/callprotect/virtual/mobilesecuritypromo"
        )
    }

    /**
     * `it + Pair` builds a new read-only map with linkName added. Unlike putLinkFields, this path
     * writes no linkPosition key.
     */
    override fun trackFilterBlocked() {
        newEventParams()
            .putPageFields("Call Protect Call Log Pg", "/callprotect/virtual/calllog")
            .addFlowCode(AccountType.UNKNOWN)
            .also { trackActionEvent("Call Protect Call Log Pg", it + Pair("linkName", "filter_Blocked")) }
    }

    /**
     * The action name is "N/A" while the page fields name the free trial promo page.
     */
    override fun trackFreeTrialPromoNoThanks() {
        newEventParams()
            .putPageFields("Call Protect Free Trial Promo Pg", "/callprotect/virtual/freeTrialPromo")
            .putLinkFields(linkName = "NoThanks", linkPosition = LinkPosition.BODY, linkUrl = "/callprotect/virtual/enablecontacts")
            .addFlowCode(AccountType.UNKNOWN)
            .addResultFields("CallProtect_FreeTrialPromo_NoThanks_Sub", ActionResult.SUCCESS)
            .also { trackActionEvent("N/A", it) }
    }

    /**
     * Also reached through onDenyListPageShown.
     */
    override fun trackBlockListPage() {
        trackPageView(
                pageName = "Call Protect Block List Pg",
                pageUrl = "/callprotect/virtual/blocklist"
        )
    }

    /**
     * Same pattern as trackFilterBlocked: linkName is added without a linkPosition key.
     */
    override fun trackFabMenuEnterNumber() {
        newEventParams()
            .putPageFields("Call Protect Block FAB Menu Modal Pg", "/callprotect/virtual/blockfabmenumodal")
            .addFlowCode(AccountType.UNKNOWN)
            .also { trackActionEvent("Call Protect Block FAB Menu Modal Pg", it + Pair("linkName", "FAB_Enter a number")) }
    }

    /**
     * CANCEL reports statusCode "-1" and successFlag "-1".
     */
    override fun trackDeleteHistoryCancel() {
        trackDeleteCallHistory(ActionResult.CANCEL)
    }

    /**
     * Plain page view with a settings-derived flow code.
     */
    override fun trackAboutCarrierCallProtectPage() {
        trackPageView(
                pageName = "Call Protect About Carrier Call Protect Pg",
                pageUrl = "/callprotect/virtual/aboutcarriercallprotect"
        )
    }

    /**
     * Sends the save-as-contact link action for the blocked personal page, not a page view.
     */
    override fun trackBlockedPersonalContact() {
        trackSaveAsContact(
                pageName = "Call Protect Contact Blocked Personal Pg",
                pageUrl = "/callprotect/virtual/blockedpersonalcontact"
        )
    }

    /**
     * linkName only, with no destination. The action name is "N/A".
     */
    override fun trackGoogleSubscriptionManage() {
        newEventParams()
            .putPageFields("Call Protect Google Manage Subscription Pg", "/callprotect/virtual/googlemanagesubscription")
            .addFlowCode(AccountType.UNKNOWN)
            .putLinkFields(linkName = "go to google subscriptions", linkPosition = LinkPosition.BODY)
            .also { trackActionEvent("N/A", it) }
    }

    /**
     * SUCCESS on the provisioning upsell page gives statusCode "0" and successFlag "1".
     */
    override fun trackProvisioningUpsellSuccess() {
        trackSubscribeToPlus(
                result = ActionResult.SUCCESS,
                pageName = "Call Protect Provisioning Upsell Pg",
                pageUrl = "/callprotect/virtual/provisioningupsell"
        )
    }

    /**
     * One of four rich notification events that differ only in linkName.
     */
    override fun trackRichNotificationInteraction() {
        trackRichNotification(
                linkName = "Call Protect Rich Notification Interaction"
        )
    }

    /**
     * View counterpart of the remove service modal actions.
     */
    override fun trackRemoveServiceModalPage() {
        trackPageView(
                pageName = "Call Protect Remove Service Modal Pg",
                pageUrl = "/callprotect/virtual/removeservicemodal"
        )
    }

    /**
     * Sends the view-all-activity link action, not a page view.
     */
    override fun trackPotentialFraudContactPage() {
        trackViewAllActivity(
                pageName = "Call Protect Contact Potential Fraud Pg",
                pageUrl = "/callprotect/virtual/potentialfraudcontact"
        )
    }

    /**
     * Force upgrade modal action with linkName "not now".
     */
    override fun trackNotNowForceUpgrade() {
        trackForceUpgradeModal("not now")
    }

    /**
     * Link-click banner event via trackBannerPage.
     */
    override fun trackUnknownCallersBanner(bannerAdType: BannerAdType) {
        trackBannerPage(
                pageName = "Call Protect Contact Unknown Callers Pg",
                pageUrl = "/callprotect/virtual/unknowncallerscontact",
                bannerAdType = bannerAdType
        )
    }

    /**
     * Sends the privacy link action, reported under the upgrade enroll start action name.
     */
    override fun trackNativeMarketingScreen() {
        trackEnrollPrivacyLink(
                pageName = "Call Protect Native Marketing Screen Pg",
                pageUrl = "/callprotect/virtual/promptblockcallintro"
        )
    }

    /**
     * NoThanks consent answer with the change-service path as its destination, and the given type
     * as its flow code.
     */
    override fun trackChangeServiceEra(newAccountType: AccountType) {
        trackEraConsentNoThanks(
                newAccountType,
                "/callprotect/virtual/changeservice"
        )
    }

    /**
     * No destination and no result fields. The action name is "N/A".
     */
    override fun trackTrialExpiredNoThanks() {
        newEventParams()
            .putPageFields("Call Protect Trial Expired Modal Pg", "/callprotect/virtual/trialexpiredmodal")
            .putLinkFields(linkName = "NoThanks", linkPosition = LinkPosition.BODY)
            .addFlowCode(AccountType.UNKNOWN)
            .also { trackActionEvent("N/A", it) }
    }

    /**
     * Force upgrade modal action with linkName "update".
     */
    override fun trackForceUpgradeUpdate() {
        trackForceUpgradeModal("update")
    }

    /**
     * The action name becomes the native login page through trackSetUpBlockingLogin.
     */
    override fun trackGetStartedSetup() {
        trackSetUpBlockingLogin(
                pageName = "Call Protect Get Started Pg",
                pageUrl = "/callprotect/virtual/getstarted"
        )
    }

    /**
     * Same page as trackGetStartedSetup, sent as a view.
     */
    override fun trackGetStartedPage() {
        trackPageView(
                pageName = "Call Protect Get Started Pg",
                pageUrl = "/callprotect/virtual/getstarted"
        )
    }

    /**
     * Sends the save-as-contact link action, not a page view.
     */
    override fun trackSuspectedSpamContactPage() {
        trackSaveAsContact(
                pageName = "Call Protect Contact Suspected Spam Pg",
                pageUrl = "/callprotect/virtual/suspectedspamcontact"
        )
    }

    /**
     * Every URL tap reported here is filed under the app retirement page. urlText becomes
     * linkName, and urlLocation goes through the web-address check.
     */
    override fun trackUrlAction(urlText: String, urlLocation: String) {
        trackAppRetirement(
                linkName = urlText,
                linkUrl = urlLocation
        )
    }

    /**
     * Link with no destination. The action name is the notification page itself.
     */
    override fun trackFreeTrialOfferGetStarted() {
        newEventParams()
            .putPageFields("Call Protect Free Trial Offer Notification Pg", "/callprotect/virtual/freetrialoffernotification")
            .addFlowCode(AccountType.UNKNOWN)
            .putLinkFields(linkName = "get started", linkPosition = LinkPosition.BODY)
            .also { trackActionEvent("Call Protect Free Trial Offer Notification Pg", it) }
    }

    /**
     * Reached from logForceUpdateShown.
     */
    override fun trackForceUpgradePage() {
        trackPageView(
                pageName = "Call Protect Force Upgrade Modal Pg",
                pageUrl = "/callprotect/virtual/forceupgrademodal"
        )
    }

    /**
     * View of the free trial promo page. Its two buttons are separate action events.
     */
    override fun trackFreeTrialPromoPage() {
        trackPageView(
                pageName = "Call Protect Free Trial Promo Pg",
                pageUrl = "/callprotect/virtual/freeTrialPromo"
        )
    }

    /**
     * linkName "cancel" in lowercase.
     */
    override fun trackTermsCancel() {
        trackTermsAction("cancel")
    }

    /**
     * Sends the save-as-contact link action for the potential fraud page.
     */
    override fun trackPotentialFraudContactSave() {
        trackSaveAsContact(
                pageName = "Call Protect Contact Potential Fraud Pg",
                pageUrl = "/callprotect/virtual/potentialfraudcontact"
        )
    }

    /**
     * Sends an upgrade-to-plus link action from the block page. trackBlockPageView sends the view
     * of the same page.
     */
    override fun trackBlockPage() {
        trackUpgradeToPlusLink(
                pageName = "Call Protect Block Pg",
                pageUrl = "/callprotect/virtual/block"
        )
    }

    /**
     * The only view that takes an AccountType for its flow code. trackEraConsentPageView sends the
     * same page with a settings-derived code.
     */
    override fun trackEraConsentPage(newAccountType: AccountType) {
        newEventParams()
            .putPageFields("Call Protect ERA Consent Pg", "/callprotect/virtual/eraConsent")
            .addFlowCode(newAccountType)
            .also { trackViewEvent("Call Protect ERA Consent Pg", it) }
    }

    /**
     * UNKNOWN makes the flow code settings-derived. The destination is the call log path.
     */
    override fun trackEraConsentAgreeCallLog() {
        trackEraConsentAgree(
                original = AccountType.UNKNOWN,
                flowCode = "/callprotect/virtual/calllog"
        )
    }

    /**
     * Call-log variant of NoThanks, with a settings-derived flow code.
     */
    override fun trackEraConsentNoThanksCallLog() {
        trackEraConsentNoThanks(
                original = AccountType.UNKNOWN,
                flowCode = "/callprotect/virtual/calllog"
        )
    }

    /**
     * Same page as the subscribe, stick-with-basic and enroll link events.
     */
    override fun trackUpgradeEnrollStartPage() {
        trackPageView(
                pageName = "Call Protect Upgrade Enroll Start Pg",
                pageUrl = "/callprotect/virtual/enrollupgrade"
        )
    }

    /**
     * The removed plan's type sets the flow code. For example, PREMIUM_STANDALONE gives
     * CallProtect_PlusCNAM whatever the settings now hold.
     */
    override fun trackSuccessRemoveService(originalAccountType: AccountType) {
        trackRemoveServiceModal(ActionResult.SUCCESS, originalAccountType)
    }

    /**
     * Sends a banner view via trackBannerPageView.
     */
    override fun trackCallerIdBanner(bannerAdType: BannerAdType) {
        trackBannerPageView(
                pageName = "Call Protect Contact Caller ID Pg",
                pageUrl = "/callprotect/virtual/calleridcontact",
                bannerAdType = bannerAdType
        )
    }

    /**
     * linkUrl is null, so no destination key is sent.
     */
    override fun trackUpgradeMobileSecurityOpen() {
        trackUpgradeWithMobileSecurity("open mobile security", null)
    }

    /**
     * true sends Allow with SUCCESS and false sends Deny with CANCEL, with the unknown caller
     * settings path as the destination.
     */
    override fun trackUnknownCallerSettingsChange(unknownCallers: Boolean) {
        trackContactAccessConfirm(
                allow = unknownCallers,
                linkUrl = "/callprotect/virtual/unknownCallerSettings"
        )
    }

    /**
     * Go-to-settings link on the VPN modal.
     */
    override fun trackDisableVpnModal() {
        trackGoToSettings(
                pageName = "Call Protect Disable VPN Modal Pg",
                pageUrl = "/callprotect/virtual/disablevpnmodal"
        )
    }

    /**
     * linkName "Agree", capitalised.
     */
    override fun trackTermsAgree() {
        trackTermsAction("Agree")
    }

    /**
     * View-all-activity link action from the caller ID contact page.
     */
    override fun trackCallerIdActivity() {
        trackViewAllActivity(
                pageName = "Call Protect Contact Caller ID Pg",
                pageUrl = "/callprotect/virtual/calleridcontact"
        )
    }

    /**
     * Terms link on get started, still sent under the upgrade enroll start action name.
     */
    override fun trackEnrollTermsGetStarted() {
        trackEnrollTermsLink(
                pageName = "Call Protect Get Started Pg",
                pageUrl = "/callprotect/virtual/getstarted"
        )
    }

    /**
     * View-all-activity link action from the unknown callers contact page.
     */
    override fun trackUnknownCallersActivity() {
        trackViewAllActivity(
                pageName = "Call Protect Contact Unknown Callers Pg",
                pageUrl = "/callprotect/virtual/unknowncallerscontact"
        )
    }

    /**
     * Close tap, with no destination.
     */
    override fun trackAboutCarrierMobileSecurityClose() {
        trackAboutCarrierMobileSecurity("close", null)
    }

    /**
     * Numbers the ads 1, 2, 3 in list order and folds them with merge. For example,
     * [NO_CALLER_ID_INLINE_AD, any other type] gives product 1 with the CallerID offer and product
     * 2 with the CCC offer. An empty list gives an empty Optional, and the view is then sent
     * without impression keys.
     */
    override fun trackCallLogInlineAds(inlineAdItemTypes: List<CallLogAdapterItem.ItemType>) {
        // The counter is captured by the mapping lambda. getAndIncrement returns the current value
        // before bumping it, so the first product gets 1.
        val productNumber = AtomicInteger(1)
        // A sequential stream maps items in encounter order, so the numbers follow list positions.
        val products = inlineAdItemTypes.stream()
                .map { type -> createInlineProduct(productNumber, type) }
                .reduce { product, other -> product.merge(other) }
        trackViewEvent(
                "Call Protect Call Log Pg",
                buildCallLogParams(products)
        )
    }

    /**
     * Reached through trackSettingsViewed.
     */
    override fun trackSettingsPage() {
        trackPageView(
                pageName = "Call Protect Settings Pg",
                pageUrl = "/callprotect/virtual/settings"
        )
    }

    /**
     * Sends a link-click banner event through trackBannerPage, not a view.
     */
    override fun trackCallerIdBannerPage(bannerAdType: BannerAdType) {
        trackBannerPage(
                pageName = "Call Protect Contact Caller ID Pg",
                pageUrl = "/callprotect/virtual/calleridcontact",
                bannerAdType = bannerAdType
        )
    }

    /**
     * Call-log variant of MaybeLater, with a settings-derived flow code.
     */
    override fun trackEraConsentMaybeLaterCallLog() {
        trackEraConsentMaybeLater(
                original = AccountType.UNKNOWN,
                flowCode = "/callprotect/virtual/calllog"
        )
    }

    /**
     * Plain view of the page that trackUpgradeWithMobileSecurity records taps on.
     */
    override fun trackUpgradeWithMobileSecurityPage() {
        trackPageView("Call Protect Upgrade with Mobile Security Pg", "/callprotect/virtual/upgradewithmobilesecurity")
    }

    /**
     * linkName "Spam Risk_Block".
     */
    override fun trackSpamRiskBlock() {
        trackSpamAutoBlockModal("Spam Risk_Block")
    }

    /**
     * FAIL gives statusCode "-2" and successFlag "0".
     */
    override fun trackProvisioningUpsellFail() {
        trackSubscribeToPlus(ActionResult.FAIL, "Call Protect Provisioning Upsell Pg", "/callprotect/virtual/provisioningupsell")
    }

    /**
     * Go-to-settings link on the mobile data modal.
     */
    override fun trackEnableMobileDataModal() {
        trackGoToSettings(
                pageName = "Call Protect Enable Mobile Data Modal Pg",
                pageUrl = "/callprotect/virtual/enablemobiledatamodal"
        )
    }

    /**
     * Pairs the Block Select Call page name with the selectcontacttoblock path.
     * trackBlockSelectContactPage pairs the Select Contact name with selectcalltoblock.
     */
    override fun trackSelectContactToBlockPage() {
        trackPageView("Call Protect Block Select Call Pg", "/callprotect/virtual/selectcontacttoblock")
    }

    /**
     * CANCEL with a settings-derived flow code.
     */
    override fun trackRemoveServiceModalCancel() {
        trackRemoveServiceModal(ActionResult.CANCEL, AccountType.UNKNOWN)
    }

    /**
     * linkName is added through map plus, so there is no linkPosition key.
     */
    override fun trackFabSelectFromContacts() {
        newEventParams()
            .putPageFields("Call Protect Block FAB Menu Modal Pg", "/callprotect/virtual/blockfabmenumodal")
            .addFlowCode(AccountType.UNKNOWN)
            .also { trackActionEvent("Call Protect Block FAB Menu Modal Pg", it + Pair("linkName", "FAB_Select from Contacts")) }
    }

    /**
     * View of the terms page whose Agree and cancel taps are separate actions.
     */
    override fun trackTermsPage() {
        trackPageView("Call Protect Terms And Conditions Pg", "/callprotect/virtual/tnc")
    }

    /**
     * View counterpart of trackEnableMobileDataInAppFlow.
     */
    override fun trackEnableMobileDataInAppModal() {
        trackPageView(
                pageName = "Call Protect Enable Mobile Data In App Modal Pg",
                pageUrl = "/callprotect/virtual/enablemobiledatainappmodal"
        )
    }

    /**
     * The branches differ only in the destination path passed as linkUrl.
     */
    override fun trackRemindMeLater(isFromContacts: Boolean) {
        if (isFromContacts)
            trackMobileSecurityPromo("remind me later", "/callprotect/virtual/enablecontactsconfirm")
        else
            trackMobileSecurityPromo("remind me later", "/callprotect/virtual/calllog")
    }

    /**
     * Agree with the block path as destination, and the given type as flow code.
     */
    override fun trackBlockEraConsent(newAccountType: AccountType) {
        trackEraConsentAgree(
                original = newAccountType,
                flowCode = "/callprotect/virtual/block"
        )
    }

    /**
     * linkName "FAB_Block", with no linkPosition.
     */
    override fun trackBlockListFabBlock() {
        newEventParams()
            .putPageFields("Call Protect Block List Pg", "/callprotect/virtual/blocklist")
            .addFlowCode(AccountType.UNKNOWN)
            .also { trackActionEvent("Call Protect Block List Pg", it + Pair("linkName", "FAB_Block")) }
    }

    /**
     * Contact access answer with the potential fraud contact path as destination.
     */
    override fun trackPotentialFraudContactAccess(acceptedContact: Boolean) {
        trackContactAccessConfirm(
                allow = acceptedContact,
                linkUrl = "/callprotect/virtual/potentialfraudcontact"
        )
    }

    /**
     * Plain page view.
     */
    override fun trackAppleSubscriptionPage() {
        trackPageView("Call Protect Apple Manage Subscription Pg", "/callprotect/virtual/applemanagesubscription")
    }

    /**
     * Contact access answer with the call log path as destination.
     */
    override fun trackCallLogAccess(acceptedContact: Boolean) {
        trackContactAccessConfirm(
                allow = acceptedContact,
                linkUrl = "/callprotect/virtual/calllog"
        )
    }

    /**
     * NoThanks with the block path as destination.
     */
    override fun trackBlockEraNoThanks(newAccountType: AccountType) {
        trackEraConsentNoThanks(
                original = newAccountType,
                flowCode = "/callprotect/virtual/block"
        )
    }

    /**
     * Sends a banner view via trackBannerPageView.
     */
    override fun trackBlockedPersonalBanner(bannerAdType: BannerAdType) {
        trackBannerPageView(
                pageName = "Call Protect Contact Blocked Personal Pg",
                pageUrl = "/callprotect/virtual/blockedpersonalcontact",
                bannerAdType = bannerAdType
        )
    }

    /**
     * Reached through trackReportLogScreenView.
     */
    override fun trackReportLogPage() {
        trackPageView("Call Protect Report Log Pg", "/callprotect/virtual/reportlog")
    }

    /**
     * linkName "filter_Flagged", with no linkPosition.
     */
    override fun trackFilterFlagged() {
        newEventParams()
            .putPageFields("Call Protect Call Log Pg", "/callprotect/virtual/calllog")
            .addFlowCode(AccountType.UNKNOWN)
            .also { trackActionEvent("Call Protect Call Log Pg", it + Pair("linkName", "filter_Flagged")) }
    }

    /**
     * Includes the enroll upgrade destination, unlike trackTrialExpiringUpgrade, which sends no
     * destination.
     */
    override fun trackTrialExpiredUpgrade() {
        newEventParams()
            .putPageFields("Call Protect Trial Expired Modal Pg", "/callprotect/virtual/trialexpiredmodal")
            .putLinkFields(linkName = "upgrade to plus", linkPosition = LinkPosition.BODY, linkUrl = "/callprotect/virtual/enrollupgrade")
            .addFlowCode(AccountType.UNKNOWN)
            .also { trackActionEvent("N/A", it) }
    }

    /**
     * View counterpart of trackDisableVpnModal.
     */
    override fun trackDisableVpnPage() {
        trackPageView(
                pageName = "Call Protect Disable VPN Modal Pg",
                pageUrl = "/callprotect/virtual/disablevpnmodal"
        )
    }

    /**
     * SUCCESS on the upgrade enroll start page.
     */
    override fun trackUpgradeEnrollSuccess() {
        trackSubscribeToPlus(
                ActionResult.SUCCESS,
                "Call Protect Upgrade Enroll Start Pg",
                "/callprotect/virtual/enrollupgrade"
        )
    }

    /**
     * linkName "Dismiss".
     */
    override fun trackSpamDismiss() {
        trackSpamAutoBlockModal("Dismiss")
    }

    /**
     * UNKNOWN gives statusCode "-2" and successFlag "-2".
     */
    override fun trackUpgradeEnrollUnknown() {
        trackSubscribeToPlus(
                ActionResult.UNKNOWN,
                "Call Protect Upgrade Enroll Start Pg",
                "/callprotect/virtual/enrollupgrade"
        )
    }

    /**
     * CCC offer product, with index from the caller.
     */
    override fun trackInlineCallerCcc(index: Int) {
        trackCallLogInlineAd(
                productName = "Upsell_PlusOffer_CCC",
                index = index
        )
    }

    /**
     * Sends the save-as-contact link action for the caller ID page.
     */
    override fun trackCallerIdContactPage() {
        trackSaveAsContact(
                pageName = "Call Protect Contact Caller ID Pg",
                pageUrl = "/callprotect/virtual/calleridcontact"
        )
    }

    /**
     * Privacy link on the upgrade enroll start page itself.
     */
    override fun trackGetStartedPrivacy() {
        trackEnrollPrivacyLink(
                pageName = "Call Protect Upgrade Enroll Start Pg",
                pageUrl = "/callprotect/virtual/enrollupgrade"
        )
    }

    /**
     * Does nothing when the environment's analytics switch is off.
     */
    override fun flushAnalytics() {
        if (env.isAdobeAnalyticsEnabled) Config.collectLifecycleData()
    }

    /**
     * MaybeLater with the change-service path as destination.
     */
    override fun trackMaybeLaterChangeService(newAccountType: AccountType) {
        trackEraConsentMaybeLater(
                original = newAccountType,
                flowCode = "/callprotect/virtual/changeservice"
        )
    }

    /**
     * Sends the same privacy link action as trackGetStartedPrivacy, but with the get-started page
     * fields.
     */
    override fun trackGetStartedHeader() {
        trackEnrollPrivacyLink(
                pageName = "Call Protect Get Started Pg",
                pageUrl = "/callprotect/virtual/getstarted"
        )
    }

    /**
     * Plain page view.
     */
    override fun trackAboutCarrierMobileSecurityPage() {
        trackPageView("Call Protect About Carrier Mobile Security Pg", "/callprotect/virtual/aboutcarriermobilesecurity")
    }

    /**
     * View of the page that URL taps are filed under.
     */
    override fun trackAppRetirementPage() {
        trackPageView("Call Protect App Retirement Pg", "/callprotect/virtual/appretirement")
    }

    /**
     * View counterpart of the report caller submit actions.
     */
    override fun trackCallInputDescriptionPage() {
        trackPageView(pageName = "Call Protect Call Input Description Pg", pageUrl = "/callprotect/virtual/describecall")
    }

    /**
     * Link to change service, with a native:/ destination.
     */
    override fun trackPlanDetailsChangeService() {
        newEventParams()
            .putPageFields("Call Protect Plan Details Pg", "/callprotect/virtual/plandetails")
            .putLinkFields(linkName = "change service", linkPosition = LinkPosition.BODY, linkUrl = "/callprotect/virtual/changeservice")
            .addFlowCode(AccountType.UNKNOWN)
            .also { trackActionEvent("Call Protect Plan Details Pg", it) }
    }

    /**
     * View of the modal whose three choices go through trackSpamAutoBlockModal.
     */
    override fun trackSpamAutoBlockModalPage() {
        trackPageView("Spam Auto-Block Settings Modal Pg", "/callprotect/virtual/autoblockspamsettingsmodal")
    }

    /**
     * FAIL with a settings-derived flow code.
     */
    override fun trackRemoveServiceModalFail() {
        trackRemoveServiceModal(ActionResult.FAIL, AccountType.UNKNOWN)
    }

    /**
     * FAIL on the settings page.
     */
    override fun trackDeleteHistoryFail() {
        trackDeleteCallHistory(ActionResult.FAIL)
    }

    /**
     * Plain page view.
     */
    override fun trackReportSpamTextsPage() {
        trackPageView("Call Protect Report Spam Texts Pg", "/callprotect/virtual/reportSpamTexts")
    }

    /**
     * Always appends the flow-code suffix. addFlowCode has to run before appendFlowCodeSuffix,
     * because the suffix step casts the existing flow code.
     */
    override fun trackNativeMarketingInterface() {
        newEventParams()
            .putPageFields("Call Protect Native Marketing Screen Pg", "/callprotect/virtual/promptblockcallintro")
            .addFlowCode(AccountType.UNKNOWN)
            .also { it.appendFlowCodeSuffix() }
            .also { trackViewEvent("Call Protect Native Marketing Screen Pg", it) }
    }

    /**
     * Sends a banner view via trackBannerPageView.
     */
    override fun trackUnknownCallersBannerView(bannerAdType: BannerAdType) {
        trackBannerPageView(
                pageName = "Call Protect Contact Unknown Callers Pg",
                pageUrl = "/callprotect/virtual/unknowncallerscontact",
                bannerAdType = bannerAdType
        )
    }

    /**
     * isFromContacts doubles as allow. From contacts it sends Allow/SUCCESS with the
     * selectcalltoblock path; otherwise it sends Deny/CANCEL with the blockfabmenumodal path.
     */
    override fun trackBlockSelectCallToggle(isFromContacts: Boolean) {
        if (isFromContacts)
            trackContactAccessConfirm(isFromContacts, "/callprotect/virtual/selectcalltoblock")
        else
            trackContactAccessConfirm(isFromContacts, "/callprotect/virtual/blockfabmenumodal")
    }

    /**
     * Open tap, with no destination.
     */
    override fun trackAboutCarrierOpenMobileSecurity() {
        trackAboutCarrierMobileSecurity("open mobile security", null)
    }

    /**
     * Plain page view.
     */
    override fun trackOverflowMenuPage() {
        trackPageView("Call Protect Settings Menu Modal Pg", "/callprotect/virtual/overflowmenumodal")
    }

    /**
     * Plain page view.
     */
    override fun trackUnableToAddServicePage() {
        trackPageView("Call Protect Unable To Add Service Pg", "/callprotect/virtual/unabletoaddservice")
    }

    /**
     * SUCCESS on the change-service page.
     */
    override fun trackRemoveServiceSuccess() {
        trackServiceDowngrade(ActionResult.SUCCESS)
    }

    /**
     * Plain page view.
     */
    override fun trackBlockSelectContactPage() {
        trackPageView("Call Protect Block Select Contact Pg", "/callprotect/virtual/selectcalltoblock")
    }

    /**
     * The action name becomes the native login page.
     */
    override fun trackNativeMarketingEnroll() {
        trackSetUpBlockingLogin(
                pageName = "Call Protect Native Marketing Screen Pg",
                pageUrl = "/callprotect/virtual/promptblockcallintro"
        )
    }

    /**
     * Cancel tap, with no destination.
     */
    override fun trackCancelMobileSecurity() {
        trackUpgradeWithMobileSecurity("cancel", null)
    }

    /**
     * Plain page view.
     */
    override fun trackGoogleSubscriptionPage() {
        trackPageView("Call Protect Google Manage Subscription Pg", "/callprotect/virtual/googlemanagesubscription")
    }

    /**
     * Plain page view.
     */
    override fun trackUnknownCallerSettingsPage() {
        trackPageView("Call Protect Unknown Callers Settings Pg", "/callprotect/virtual/unknownCallerSettings")
    }

    /**
     * View-all-activity link action from the suspected spam page.
     */
    override fun trackSuspectedSpamActivity() {
        trackViewAllActivity(
                pageName = "Call Protect Contact Suspected Spam Pg",
                pageUrl = "/callprotect/virtual/suspectedspamcontact"
        )
    }

    /**
     * Plain page view.
     */
    override fun trackCallerActivityPage() {
        trackPageView("Call Protect Caller Activity Pg", "/callprotect/virtual/calleractivity")
    }

    /**
     * CANCEL on the change-service page.
     */
    override fun trackRemoveServiceCancel() {
        trackServiceDowngrade(ActionResult.CANCEL)
    }


    /**
     * View of the modal whose NoThanks and upgrade taps are separate actions.
     */
    override fun trackTrialExpiredModalPage() {
        trackPageView(
                pageName = "Call Protect Trial Expired Modal Pg",
                pageUrl = "/callprotect/virtual/trialexpiredmodal"
        )
    }

    /**
     * Reached through onSubmitCompleted.
     */
    override fun trackInputDescriptionSuccess() {
        trackReportCallerSubmit(ActionResult.SUCCESS)
    }

    /**
     * linkName marks the block event.
     */
    override fun trackRichNotificationBlock() {
        trackRichNotification(
                linkName = "Call Protect Rich Notification Block"
        )
    }

    /**
     * Sends an action event, not a view, with linkName "upgrade to plus" and no destination. The
     * action name is "N/A".
     */
    override fun trackTrialExpiredNotificationPage() {
        newEventParams()
            .putPageFields("Call Protect Trial Expired Notification Pg", "/callprotect/virtual/trialexpirednotification")
            .putLinkFields("upgrade to plus", linkPosition = LinkPosition.BODY)
            .addFlowCode(AccountType.UNKNOWN)
            .also { trackActionEvent("N/A", it) }
    }

    /**
     * Sends the save-as-contact link action for the unknown callers page.
     */
    override fun trackUnknownCallersContactSave() {
        trackSaveAsContact(
                pageName = "Call Protect Contact Unknown Callers Pg",
                pageUrl = "/callprotect/virtual/unknowncallerscontact"
        )
    }

    /**
     * CallerID offer product, with index from the caller.
     */
    override fun trackInlineCallerIdCall(index: Int) {
        trackCallLogInlineAd(
                productName = "Upsell_PlusOffer_CallerID",
                index = index
        )
    }

    /**
     * linkName "Spam Risk_Voicemail".
     */
    override fun trackSpamRiskVoicemail() {
        trackSpamAutoBlockModal("Spam Risk_Voicemail")
    }

    /**
     * Sends a link-click banner event via trackBannerPage.
     */
    override fun trackBlockedPersonalBannerDetail(bannerAdType: BannerAdType) {
        trackBannerPage(
                pageName = "Call Protect Contact Blocked Personal Pg",
                pageUrl = "/callprotect/virtual/blockedpersonalcontact",
                bannerAdType = bannerAdType
        )
    }

    /**
     * View-all-reports link from the suspected spam page.
     */
    override fun trackSuspectedSpamViewAll() {
        trackViewAllReports(
                pageName = "Call Protect Contact Suspected Spam Pg",
                pageUrl = "/callprotect/virtual/suspectedspamcontact"
        )
    }

    /**
     * Agree with the change-service path as destination.
     */
    override fun trackChangeServiceEraBlock(newAccountType: AccountType) {
        trackEraConsentAgree(
                original = newAccountType,
                flowCode = "/callprotect/virtual/changeservice"
        )
    }

    /**
     * The same page name that trackSetUpBlockingLogin uses as its action name.
     */
    override fun trackNativeLoginPage() {
        trackPageView("Carrier Native Login Pg", "/virtual/nativelogin")
    }

    /**
     * enable and success are independent. For example, enable=false and success=false give the OFF
     * event code, linkName "AutoFraudBlock_OFF", statusCode "-2" and successFlag "0".
     */
    override fun trackAutoFraudBlockToggle(enable: Boolean, success: Boolean) {
        val eventCode = if (enable) "CallProtect_AutoFraudBlock_ON_Sub" else "CallProtect_AutoFraudBlock_OFF_Sub"
        val result = if (success) ActionResult.SUCCESS else ActionResult.FAIL
        val linkName = if (enable) "AutoFraudBlock_ON" else "AutoFraudBlock_OFF"
        newEventParams()
            .putPageFields("Call Protect Auto-Block Settings Pg", "/callprotect/virtual/autoblocksettings")
            .addFlowCode(AccountType.UNKNOWN)
            .putLinkFields(linkName, linkPosition = LinkPosition.BODY)
            .addResultFields(eventCode, result)
            .also { trackActionEvent("Call Protect Auto-Block Settings Pg", it) }
    }

    /**
     * Plain page view.
     */
    override fun trackComparePlansPage() {
        trackPageView("Call Protect Compare Plans Pg", "/callprotect/virtual/compareplans")
    }

    /**
     * Contact access answer with the suspected spam contact path as destination.
     */
    override fun trackSuspectedSpamAccess(acceptedContact: Boolean) {
        trackContactAccessConfirm(
                allow = acceptedContact,
                linkUrl = "/callprotect/virtual/suspectedspamcontact"
        )
    }

    /**
     * Reached from two different system dialog callbacks.
     */
    override fun trackEnableContactsConfirmPage() {
        trackPageView("Call Protect Enable Contacts Confirm Pg", "/callprotect/virtual/enablecontactsconfirm")
    }

    /**
     * View-all-activity link action from the blocked personal page.
     */
    override fun trackBlockedPersonalActivity() {
        trackViewAllActivity(
                pageName = "Call Protect Contact Blocked Personal Pg",
                pageUrl = "/callprotect/virtual/blockedpersonalcontact"
        )
    }

    /**
     * Like trackFreeTrialPromoNoThanks, but with the StartTrial name and code. Both send the same
     * destination.
     */
    override fun trackFreeTrialStartTrial() {
        newEventParams()
            .putPageFields("Call Protect Free Trial Promo Pg", "/callprotect/virtual/freeTrialPromo")
            .putLinkFields(linkName = "StartTrial", linkPosition = LinkPosition.BODY, linkUrl = "/callprotect/virtual/enablecontacts")
            .addFlowCode(AccountType.UNKNOWN)
            .addResultFields("CallProtect_FreeTrialPromo_StartTrial_Sub", ActionResult.SUCCESS)
            .also { trackActionEvent("N/A", it) }
    }

    /**
     * View of the page shared by the subscribe and stick-with-basic actions.
     */
    override fun trackProvisioningUpsellPage() {
        trackPageView(
                pageName = "Call Protect Provisioning Upsell Pg",
                pageUrl = "/callprotect/virtual/provisioningupsell"
        )
    }

    /**
     * linkName is added through map plus, so there is no linkPosition key.
     */
    override fun trackFabSelectFromCallLog() {
        newEventParams()
            .putPageFields("Call Protect Block FAB Menu Modal Pg", "/callprotect/virtual/blockfabmenumodal")
            .addFlowCode(AccountType.UNKNOWN)
            .also { trackActionEvent("Call Protect Block FAB Menu Modal Pg", it + Pair("linkName", "FAB_Select from Call Log")) }
    }

    /**
     * View counterpart of trackBlockPage.
     */
    override fun trackBlockPageView() {
        trackPageView("Call Protect Block Pg", "/callprotect/virtual/block")
    }

    /**
     * Link with no destination. Unlike the other subscription page, the action name is the page
     * name here.
     */
    override fun trackAppleSubscriptionSettings() {
        newEventParams()
            .putPageFields("Call Protect Apple Manage Subscription Pg", "/callprotect/virtual/applemanagesubscription")
            .putLinkFields(linkName = "go to apple subscriptions", linkPosition = LinkPosition.BODY)
            .addFlowCode(AccountType.UNKNOWN)
            .also { trackActionEvent("Call Protect Apple Manage Subscription Pg", it) }
    }

    /**
     * SUCCESS on the settings page.
     */
    override fun trackDeleteHistorySuccess() {
        trackDeleteCallHistory(ActionResult.SUCCESS)
    }

    /**
     * Stick-with-basic on the provisioning upsell page, with no result fields.
     */
    override fun trackProvisioningStickBasic() {
        trackStickWithBasic(
                pageName = "Call Protect Provisioning Upsell Pg",
                pageUrl = "/callprotect/virtual/provisioningupsell"
        )
    }

    /**
     * Reached through onSubmitFailed.
     */
    override fun trackInputDescriptionFail() {
        trackReportCallerSubmit(ActionResult.FAIL)
    }

    /**
     * Reached through onSubmitCancelled.
     */
    override fun trackInputDescriptionCancel() {
        trackReportCallerSubmit(ActionResult.CANCEL)
    }

    /**
     * The suffix is added only when asked. addFlowCode runs first, so the cast in
     * appendFlowCodeSuffix finds a String.
     */
    override fun trackReportCallType(showFlowCodeSuffix: Boolean) {
        newEventParams()
            .putPageFields("Call Protect Call Report Type Pg", "/callprotect/virtual/reportcalltype")
            .addFlowCode(AccountType.UNKNOWN)
            .also { if (showFlowCodeSuffix) it.appendFlowCodeSuffix() }
            .also { trackViewEvent("Call Protect Call Report Type Pg", it) }
    }

    /**
     * Reached through onLookupScreenShown.
     */
    override fun trackLookupListPage() {
        trackPageView(pageName = "Call Protect Lookup List Pg", pageUrl = "/callprotect/virtual/lookup")
    }

    /**
     * Contact access answer with the blocked personal contact path as destination.
     */
    override fun trackBlockedPersonalAccess(acceptedContact: Boolean) {
        trackContactAccessConfirm(acceptedContact, "/callprotect/virtual/blockedpersonalcontact")
    }

    /**
     * The destination path is sent with the native:/ prefix.
     */
    override fun trackPlanDetailsCompare() {
        newEventParams()
            .putPageFields("Call Protect Plan Details Pg", "/callprotect/virtual/plandetails")
            .putLinkFields(
                    linkName = "compare basic to plus",
                    linkPosition = LinkPosition.BODY,
                    linkUrl = "/callprotect/virtual/compareplans"
            )
            .addFlowCode(AccountType.UNKNOWN)
            .also { trackActionEvent("Call Protect Plan Details Pg", it) }
    }

    /**
     * Sends a link-click banner event via trackBannerPage.
     */
    override fun trackPotentialFraudBannerDetail(bannerAdType: BannerAdType) {
        trackBannerPage(
                pageName = "Call Protect Contact Potential Fraud Pg",
                pageUrl = "/callprotect/virtual/potentialfraudcontact",
                bannerAdType = bannerAdType
        )
    }

    /**
     * Plain page view.
     */
    override fun trackRateAppModalPage() {
        trackPageView(pageName = "Call Protect Rate App Modal Pg", pageUrl = "/callprotect/virtual/rateappmodal")
    }

    /**
     * Sends a banner view via trackBannerPageView.
     */
    override fun trackSuspectedSpamBannerView(bannerAdType: BannerAdType) {
        trackBannerPageView(
                pageName = "Call Protect Contact Suspected Spam Pg",
                pageUrl = "/callprotect/virtual/suspectedspamcontact",
                bannerAdType = bannerAdType
        )
    }

    /**
     * Contact access answer with the caller ID contact path as destination.
     */
    override fun trackCallerIdAccess(acceptedContact: Boolean) {
        trackContactAccessConfirm(
                allow = acceptedContact,
                linkUrl = "/callprotect/virtual/calleridcontact"
        )
    }

    /**
     * linkName "filter_All Calls", with no linkPosition.
     */
    override fun trackCallLogAll() {
        newEventParams()
            .putPageFields("Call Protect Call Log Pg", "/callprotect/virtual/calllog")
            .addFlowCode(AccountType.UNKNOWN)
            .also { trackActionEvent("Call Protect Call Log Pg", it + Pair("linkName", "filter_All Calls")) }
    }

    /**
     * Does nothing when the environment's analytics switch is off, like flushAnalytics.
     */
    override fun pauseAnalytics() {
        if (env.isAdobeAnalyticsEnabled) Config.pauseCollectingLifecycleData()
    }

    /**
     * Plain page view.
     */
    override fun trackSavedContactPage() {
        trackPageView(
                pageName = "Call Protect Contact Saved Pg",
                pageUrl = "/callprotect/virtual/savedcontact"
        )
    }

    /**
     * Turns the call's disposition into a readable linkName. Listed reasons map directly; any
     * other reason falls back to the call's own state.
     */
    override fun trackBlockSelectCallLinkName(callLogItem: CallLogItem) {
        val linkName = when (callLogItem.disposition) {
            EventDataDTO.DispositionReason.FRAUD -> "Fraud Risk"
            EventDataDTO.DispositionReason.PRIVATE -> "Private Caller"
            // DEBT_COLLECTOR is reported as "Account Services".
            EventDataDTO.DispositionReason.DEBT_COLLECTOR -> "Account Services"
            EventDataDTO.DispositionReason.TELEMARKETER -> "Telemarketer"
            EventDataDTO.DispositionReason.SURVEY -> "Survey"
            EventDataDTO.DispositionReason.POLITICAL -> "Political Call"
            EventDataDTO.DispositionReason.NON_PROFIT -> "Nonprofit"
            EventDataDTO.DispositionReason.SPAM -> "Spam Risk"
            else -> when {
                callLogItem.isBlocked -> "Identified"
                callLogItem.location == null -> "Unidentified"
                else -> "Saved Contact"
            }
        }

        // linkName is added through map plus, with no linkPosition.
        newEventParams()
            .putPageFields(pageName = "Call Protect Block Select Call Pg", pageUrl = "/callprotect/virtual/selectcontacttoblock")
            .addFlowCode(AccountType.UNKNOWN)
            .also {
                trackActionEvent("Call Protect Block Select Call Pg", it + Pair("linkName", linkName))
            }
    }

    /**
     * Plain page view.
     */
    override fun trackBlockEnterNumberPage() {
        trackPageView("Call Protect Block Enter Number Modal Pg", "/callprotect/virtual/enternumbertoblock")
    }

    /**
     * View-all-reports link from the potential fraud page.
     */
    override fun trackPotentialFraudViewAll() {
        trackViewAllReports(
                pageName = "Call Protect Contact Potential Fraud Pg",
                pageUrl = "/callprotect/virtual/potentialfraudcontact"
        )
    }

    /**
     * CANCEL on the provisioning upsell page.
     */
    override fun trackProvisioningUpsellCancel() {
        trackSubscribeToPlus(
                ActionResult.CANCEL,
                "Call Protect Provisioning Upsell Pg",
                "/callprotect/virtual/provisioningupsell"
        )
    }

    /**
     * No destination and no result fields. The action name is "N/A".
     */
    override fun trackTrialExpiringMaybeLater() {
        newEventParams()
            .putPageFields("Call Protect Trial Expiring Notification Pg", "/callprotect/virtual/trialexpiringnotification")
            .putLinkFields(linkName = "MaybeLater", linkPosition = LinkPosition.BODY)
            .addFlowCode(AccountType.UNKNOWN)
            .also { trackActionEvent("N/A", it) }
    }

    /**
     * Settings-derived flow code, unlike trackEraConsentPage.
     */
    override fun trackEraConsentPageView() {
        trackPageView("Call Protect ERA Consent Pg", "/callprotect/virtual/eraConsent")
    }

    /**
     * MaybeLater with the block path as destination.
     */
    override fun trackEraConsentMaybeLaterBlock(newAccountType: AccountType) {
        trackEraConsentMaybeLater(
                original = newAccountType,
                flowCode = "/callprotect/virtual/block"
        )
    }

    /**
     * CANCEL on the upgrade enroll start page.
     */
    override fun trackUpgradeEnrollCancel() {
        trackSubscribeToPlus(
                ActionResult.CANCEL,
                "Call Protect Upgrade Enroll Start Pg",
                "/callprotect/virtual/enrollupgrade"
        )
    }

    /**
     * Plain page view.
     */
    override fun trackRemoveChangeServicePage() {
        trackPageView("Call Protect Remove Change Service Pg", "/callprotect/virtual/changeservice")
    }

    /**
     * Terms link on the upgrade enroll start page.
     */
    override fun trackUpgradeEnrollTerms() {
        trackEnrollTermsLink(
                pageName = "Call Protect Upgrade Enroll Start Pg",
                pageUrl = "/callprotect/virtual/enrollupgrade"
        )
    }

    /**
     * Open tap, with no destination.
     */
    override fun trackAppRetirementOpenMobileSecurity() {
        trackAppRetirement("open mobile security", null)
    }

    /**
     * Stick-with-basic on the upgrade enroll start page.
     */
    override fun trackUpgradeEnrollStick() {
        trackStickWithBasic(
                pageName = "Call Protect Upgrade Enroll Start Pg",
                pageUrl = "/callprotect/virtual/enrollupgrade"
        )
    }

    /**
     * The preference string becomes linkName and no destination is sent. Page and action names are
     * "N/A" and the result is always SUCCESS.
     */
    override fun trackPreferenceClick(preferenceUrl: String) {
        newEventParams()
            .putPageFields("N/A", "N/A")
            .addFlowCode(AccountType.UNKNOWN)
            .putLinkFields(linkName = preferenceUrl, linkPosition = LinkPosition.BODY)
            .addResultFields("CallProtect_PreferenceClick", ActionResult.SUCCESS)
            .also { trackActionEvent("N/A", it) }
    }

    /**
     * FAIL on the upgrade enroll start page.
     */
    override fun trackUpgradeEnrollFail() {
        trackSubscribeToPlus(
                ActionResult.FAIL,
                "Call Protect Upgrade Enroll Start Pg",
                "/callprotect/virtual/enrollupgrade"
        )
    }

    /**
     * linkName marks the report event.
     */
    override fun trackRichNotificationReport() {
        trackRichNotification(
                linkName = "Call Protect Rich Notification Report"
        )
    }

    /**
     * Runs whatever isAdobeAnalyticsEnabled returns, unlike flush and pause. The extra Config.setDebugLogging(true)
     * call happens only in a debug environment.
     */
    override fun initialize(context: Context) {
        // Debug logging is only switched on here; nothing in this class switches it off.
        Config.setContext(context)

        if (env.isDebug) {
            Config.setDebugLogging(true)
        }
    }

    /**
     * Same links as trackTrialExpiringMaybeLater, but on the expired notification page.
     */
    override fun trackTrialExpiredMaybeLater() {
        newEventParams()
            .putPageFields("Call Protect Trial Expired Notification Pg", "/callprotect/virtual/trialexpirednotification")
            .putLinkFields(linkName = "MaybeLater", linkPosition = LinkPosition.BODY)
            .addFlowCode(AccountType.UNKNOWN)
            .also { trackActionEvent("N/A", it) }
    }

    /**
     * Any setting other than ALLOW sends the Voicemail event code. No link fields are added, and
     * the result is always SUCCESS.
     */
    override fun trackUnknownCallersSetting(unknownCallersConfig: UnknownCallersConfig) {
        val eventCode = if (unknownCallersConfig.setting == UnknownCallersSetting.ALLOW) {
            "CallProtect_UnknownCalls_Allow_Sub"
        } else {
            "CallProtect_UnknownCalls_Voicemail_Sub"
        }
        newEventParams()
            .putPageFields("N/A", "N/A")
            .addFlowCode(AccountType.UNKNOWN)
            .addResultFields(eventCode, ActionResult.SUCCESS)
            .also { trackActionEvent("N/A", it) }
    }

    /**
     * No destination, unlike trackTrialExpiredUpgrade.
     */
    override fun trackTrialExpiringUpgrade() {
        newEventParams()
            .putPageFields("Call Protect Trial Expiring Notification Pg", "/callprotect/virtual/trialexpiringnotification")
            .putLinkFields(linkName = "upgrade to plus", linkPosition = LinkPosition.BODY)
            .addFlowCode(AccountType.UNKNOWN)
            .also { trackActionEvent("N/A", it) }
    }

    /**
     * Terms link on the native marketing page, under the upgrade enroll start action name.
     */
    override fun trackNativeMarketingTerms() {
        trackEnrollTermsLink(
                pageName = "Call Protect Native Marketing Screen Pg",
                pageUrl = "/callprotect/virtual/promptblockcallintro"
        )
    }

    /**
     * Plain page view.
     */
    override fun trackPlanDetailsPage() {
        trackPageView(
                pageName = "Call Protect Plan Details Pg",
                pageUrl = "/callprotect/virtual/plandetails"
        )
    }

    /**
     * linkName "Saved Contact" is added through map plus.
     */
    override fun trackSelectContactSaved() {
        newEventParams()
            .putPageFields(pageName = "Call Protect Block Select Contact Pg", pageUrl = "/callprotect/virtual/selectcalltoblock")
            .addFlowCode(AccountType.UNKNOWN)
            .also {
                trackActionEvent("Call Protect Block Select Contact Pg", it + Pair("linkName", "Saved Contact"))
            }
    }

    /**
     * Caller ID wins when both flags are true. When both are false, nothing is sent.
     */
    override fun trackBlockNotification(isSavedNumberNotification: Boolean, isCallerIdNotification: Boolean) {
        if (isCallerIdNotification)
            trackBlockCallerId()
        else if (isSavedNumberNotification)
            trackBlockSavedContact()
    }

    /**
     * The result is always SUCCESS. enable picks both the event code and the linkName.
     */
    override fun trackBlockedCallNotifyToggle(enable: Boolean) {
        val eventCode = if (enable) "CallProtect_BlockedCallNotify_ON_Sub" else "CallProtect_BlockedCallNotify_OFF_Sub"
        val linkName = if (enable) "BlockedCallNotify_ON" else "BlockedCallNotify_OFF"
        newEventParams()
            .putPageFields("Call Protect Settings Pg", "/callprotect/virtual/settings")
            .addFlowCode(AccountType.UNKNOWN)
            .putLinkFields(linkName, linkPosition = LinkPosition.BODY)
            .addResultFields(eventCode, ActionResult.SUCCESS)
            .also { trackActionEvent("Call Protect Settings Pg", it) }
    }

    /**
     * Open tap, with no destination.
     */
    override fun trackMobileSecurityPromoOpen() {
        trackMobileSecurityPromo("open mobile security", null)
    }

    /**
     * Go-to-settings link on the in-app mobile data modal.
     */
    override fun trackEnableMobileDataInAppFlow() {
        trackGoToSettings(
                pageName = "Call Protect Enable Mobile Data In App Modal Pg",
                pageUrl = "/callprotect/virtual/enablemobiledatainappmodal"
        )
    }

    /**
     * Builds linkName as displayName, "_", then the category value with only its first letter
     * upper case. For example, a categoryValue of "VOICEMAIL" gives the second part "Voicemail".
     */
    override fun trackAutoBlockCategory(category: SpamBlockingCategory) {
        val autoBlockSetting = "${category.displayName}_${org.apache.commons.lang3.StringUtils.capitalize(category.categoryValue.lowercase(Locale.US))}"
        newEventParams()
            .putPageFields("Call Protect Auto-Block Settings Pg", "/callprotect/virtual/autoblocksettings")
            .addFlowCode(AccountType.UNKNOWN)
            .putLinkFields(autoBlockSetting, linkPosition = LinkPosition.BODY)
            .also { trackActionEvent("Call Protect Auto-Block Settings Pg", it) }
    }

    /**
     * View-all-activity link action from the saved contact page.
     */
    override fun trackSavedContactActivity() {
        trackViewAllActivity(
                pageName = "Call Protect Contact Saved Pg",
                pageUrl = "/callprotect/virtual/savedcontact"
        )
    }

    /**
     * View counterpart of trackEnableMobileDataModal.
     */
    override fun trackEnableMobileDataPage() {
        trackPageView(
                pageName = "Call Protect Enable Mobile Data Modal Pg",
                pageUrl = "/callprotect/virtual/enablemobiledatamodal"
        )
    }

    /**
     * Upgrade link from the plan details page.
     */
    override fun trackPlanDetailsUpgrade() {
        trackUpgradeToPlusLink(
                pageName = "Call Protect Plan Details Pg",
                pageUrl = "/callprotect/virtual/plandetails"
        )
    }

    /**
     * linkName marks the unblock event.
     */
    override fun trackRichNotificationUnblock() {
        trackRichNotification(
                linkName = "Call Protect Rich Notification Unblock"
        )
    }

    /**
     * The constant's name itself is the sent value, so ES is sent as "ES".
     */
    private enum class PageLanguage {
        ES, EN
    }

    /**
     * value holds the display string written to linkPosition.
     */
    private enum class LinkPosition(val value: String) {
        BODY("Body"), TAB("Tab")
    }

    /**
     * resultCodes turns each constant into a statusCode and successFlag pair.
     */
    private enum class ActionResult {
        SUCCESS, CANCEL, FAIL, UNKNOWN
    }

    /**
     * These helpers use no instance state, so defaultParams can call getPageLanguage while the
     * instance is still being built.
     */
    companion object {

        private fun getPageLanguage(): String {
            // The language tag comes from the device default locale at the moment defaultParams is
            // built.
            var languageTag = Locale.getDefault().toLanguageTag()
            if (languageTag.length > 2) {
                // Keeps the first two characters. For example, "es-US" becomes "es", and "en"
                // stays as it is.
                languageTag = languageTag.substring(0, 2)
            }
            // Only "es" maps to ES. Every other language is reported as EN.
            val language = if (languageTag == "es") PageLanguage.ES else PageLanguage.EN
            return language.name
        }

        /**
         * Each call takes the next number from the shared counter, so calls must follow list
         * order. Any type other than NO_CALLER_ID_INLINE_AD gets the CCC offer name.
         */
        private fun createInlineProduct(productNumber: AtomicInteger, type: CallLogAdapterItem.ItemType): ImpressionProduct =
                ImpressionProduct.create(
                        ImpressionProduct.Type.PRODUCT_PAGE.value,
                        1,
                        productNumber.getAndIncrement(),
                        "Vendor",
                        if (type == CallLogAdapterItem.ItemType.NO_CALLER_ID_INLINE_AD) "Upsell_PlusOffer_CallerID" else "Upsell_PlusOffer_CCC",
                        "InlineAd_Body"
                )
    }

    // Names the callers use, each sent as the event of the same screen or action above.
    override fun logForceUpdateShown() = trackForceUpgradePage()
    override fun logForceUpdateAccepted() = trackForceUpgradeUpdate()
    override fun logForceUpdateDeclined() = trackNotNowForceUpgrade()
    override fun onSpamBlockDialogShown() = trackSpamAutoBlockModalPage()
    override fun onSpamBlockDialogBlockSelected() = trackSpamRiskBlock()
    override fun onSpamBlockDialogVoicemailSelected() = trackSpamRiskVoicemail()
    override fun onSpamBlockDialogDismissed() = trackSpamDismiss()
    override fun onSubmitCompleted() = trackInputDescriptionSuccess()
    override fun onSubmitFailed() = trackInputDescriptionFail()
    override fun onSubmitCancelled() = trackInputDescriptionCancel()
    override fun onLookupScreenShown() = trackLookupListPage()
    override fun onDenyListPageShown() = trackBlockListPage()
    override fun reportInlineAdTypes(inlineAdTypes: List<CallLogAdapterItem.ItemType>) = trackCallLogInlineAds(inlineAdTypes)
    override fun trackBlockedCallNotificationsToggled(isChecked: Boolean) = trackBlockedCallNotifyToggle(isChecked)
    override fun trackCallLogSelection(callLogItem: CallLogItem) = trackBlockSelectCallLinkName(callLogItem)
    override fun trackMobileSecurityPromoViewed() = trackMobileSecurityPromoPage()
    override fun trackMobileSecurityPromoOpenClicked() = trackMobileSecurityPromoOpen()
    override fun trackReportLogScreenView() = trackReportLogPage()
    override fun trackSettingsViewed() = trackSettingsPage()
    override fun trackNoCallerIdAdClick(position: Int) = trackInlineCallerIdCall(position)
    override fun trackFlaggedAdClick(position: Int) = trackInlineCallerCcc(position)
    override fun trackBlockFromCallLog() = trackFabSelectFromCallLog()
    override fun trackBlockFromContacts() = trackFabSelectFromContacts()
    /**
     * Views pass the type on as the flow code. The accept, decline and skip variants use the block
     * path, and the WithPurchase variants use the change-service path.
     */
    override fun trackEraScreenViewed(accountType: AccountType) = trackEraConsentPage(accountType)
    override fun trackEraAccepted(accountType: AccountType) = trackBlockEraConsent(accountType)
    override fun trackEraDeclined(accountType: AccountType) = trackBlockEraNoThanks(accountType)
    override fun trackEraSkipped(accountType: AccountType) = trackEraConsentMaybeLaterBlock(accountType)
    override fun trackEraAcceptedWithPurchase(accountType: AccountType) = trackChangeServiceEraBlock(accountType)
    override fun trackEraDeclinedWithPurchase(accountType: AccountType) = trackChangeServiceEra(accountType)
    override fun trackEraSkippedWithPurchase(accountType: AccountType) = trackMaybeLaterChangeService(accountType)
    override fun trackPlanRemoved(oldPlan: AccountType) = trackSuccessRemoveService(oldPlan)
    override fun trackPlanRemovalFailed() = trackRemoveServiceModalFail()
    override fun trackRemovePlanCancelled() = trackRemoveServiceModalCancel()
    override fun trackRemovePlanDialogShown() = trackRemoveServiceModalPage()
    override fun trackSpamBannerShown(bannerAdType: BannerAdType) = trackSuspectedSpamBanner(bannerAdType)
    override fun trackSpamContactDetailView(bannerAdType: BannerAdType) = trackSuspectedSpamBannerView(bannerAdType)
    override fun trackFraudBannerShown(bannerAdType: BannerAdType) = trackPotentialFraudBannerDetail(bannerAdType)
    override fun trackFraudContactDetailView(bannerAdType: BannerAdType) = trackPotentialFraudBanner(bannerAdType)
    override fun trackBlockedBannerShown(bannerAdType: BannerAdType) = trackBlockedPersonalBannerDetail(bannerAdType)
    override fun trackBlockedContactDetailView(bannerAdType: BannerAdType) = trackBlockedPersonalBanner(bannerAdType)
    override fun trackNormalBannerShown(bannerAdType: BannerAdType) = trackCallerIdBannerPage(bannerAdType)
    override fun trackNormalContactDetailView(bannerAdType: BannerAdType) = trackCallerIdBanner(bannerAdType)
    override fun trackUnknownCallerBlockedBannerShown(bannerAdType: BannerAdType) = trackUnknownCallersBanner(bannerAdType)
    override fun trackUnknownCallerBlockedContactDetailView(bannerAdType: BannerAdType) = trackUnknownCallersBannerView(bannerAdType)
    override fun trackSpamContactsPermissionResult(isAllowed: Boolean) = trackSuspectedSpamAccess(isAllowed)
    override fun trackFraudContactsPermissionResult(isAllowed: Boolean) = trackPotentialFraudContactAccess(isAllowed)
    override fun trackBlockedContactsPermissionResult(isAllowed: Boolean) = trackBlockedPersonalAccess(isAllowed)
    override fun trackNormalContactsPermissionResult(isAllowed: Boolean) = trackCallerIdAccess(isAllowed)
    override fun trackGoogleBillingViewed() = trackGoogleSubscriptionPage()
    override fun trackAppleBillingViewed() = trackAppleSubscriptionPage()
    override fun trackItunesOpened() = trackAppleSubscriptionSettings()
    override fun trackPlayButtonClicked() = trackGoogleSubscriptionManage()
    override fun trackFraudSaveContactClick() = trackPotentialFraudContactSave()
    override fun trackSpamSaveContactClick() = trackSuspectedSpamContactPage()
    override fun trackBlockedSaveContactClick() = trackBlockedPersonalContact()
    override fun trackNormalSaveContactClick() = trackCallerIdContactPage()
    override fun trackUnknownCallerBlockedSaveContactClick() = trackUnknownCallersContactSave()
    /**
     * Shares its target with trackSystemDialogShown, so the two produce identical views.
     */
    override fun trackContactsPermissionSystemDialogShown() = trackEnableContactsConfirmPage()
    override fun trackSystemDialogShown() = trackEnableContactsConfirmPage()
    override fun trackFraudCallLogAction() = trackPotentialFraudContactPage()
    override fun trackSpamCallLogAction() = trackSuspectedSpamActivity()
    override fun trackBlockedCallLogAction() = trackBlockedPersonalActivity()
    override fun trackPendingCallLogAction() = trackSavedContactActivity()
    override fun trackNormalCallLogAction() = trackCallerIdActivity()
    override fun trackUnknownCallerBlockedCallLogAction() = trackUnknownCallersActivity()
    override fun trackFraudReportClick() = trackPotentialFraudViewAll()
    override fun trackSpamReportClick() = trackSuspectedSpamViewAll()
    override fun trackPendingContactDetailView() = trackSavedContactPage()
    /**
     * Call log tiles map to link events: blocked gives filter_Blocked, all calls gives filter_All
     * Calls and identified gives filter_Flagged.
     */
    override fun trackBlockedTileClick() = trackFilterBlocked()
    override fun trackAllCallsTileClick() = trackCallLogAll()
    override fun trackIdentifiedTileClick() = trackFilterFlagged()
    override fun trackContactsPermissionResult(isAllowed: Boolean) = trackCallLogAccess(isAllowed)
    /**
     * Exactly one flag passed on is true. If either isPending or isFavorite is set, the saved
     * contact event is sent; if neither is set, the caller ID event is sent.
     */
    override fun trackBlockToggle(isPending: Boolean, isFavorite: Boolean) = trackBlockNotification(isPending || isFavorite, !isPending && !isFavorite)
}
