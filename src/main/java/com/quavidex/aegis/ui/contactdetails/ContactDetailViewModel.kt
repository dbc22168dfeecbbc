/*
 * Backs a contact-detail screen. loadContactInfo fetches a ContactInfoItem on the io scheduler and
 * publishes it, along with a loading flag, through LiveData on the main scheduler.
 * toggleBlockStatus chooses block or unblock from the item's current state and runs the matching
 * manager requests. When those finish, it reloads the contact and emits a result code and a BLOCK
 * or UNBLOCK message. Before an unblock it stores a NOT_BLOCKED copy in pendingContactInfo;
 * publishContactInfo shows that copy when a reload returns no number, and a later block reuses its
 * location as a label. Analytics events are routed by the item's derived call-log type, and every
 * subscription goes into the shared disposables.
 */
package com.quavidex.aegis.ui.contactdetails

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.quavidex.aegis.HiyaApplication
import com.quavidex.aegis.analytics.EventCallbacks
import com.quavidex.aegis.preferences.AppSettings
import com.quavidex.aegis.factory.BaseDisposableViewModel
import com.quavidex.aegis.manager.AegisPreferences
import com.quavidex.aegis.manager.BlockedNumberManager
import com.quavidex.aegis.manager.ContactInfoManager
import com.quavidex.aegis.manager.PhoneBlockManager
import com.quavidex.aegis.manager.ReadWriteContactsPermissionManager
import com.quavidex.aegis.model.BannerAdType
import com.quavidex.aegis.model.CallLogItem.CallLogType
import com.quavidex.aegis.model.ContactInfoItem
import com.quavidex.aegis.model.ContactInfoItem.BlockStatus
import com.quavidex.aegis.ui.common.errordialog.ApiErrorHandler
import com.quavidex.aegis.util.CallDisplayUtils
import com.quavidex.aegis.util.EventBus
import com.quavidex.aegis.util.addTo
import com.quavidex.api.aegis.data.dto.ServiceTierInfoDTO
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.observers.DisposableObserver
import timber.log.Timber
import retrofit2.Response

class ContactDetailViewModel(
    private val applicationContext: Context,
    private val contactDetailsManager: ContactInfoManager,
    private val customBlockManager: BlockedNumberManager,
    private val userAccountManager: AegisPreferences,
    private val smartBlockConfigurationManager: PhoneBlockManager,
    private val uiErrorHandlingHelper: ApiErrorHandler,
    rxEventBus: EventBus,
    private val permissionManager: ReadWriteContactsPermissionManager,
    private val userSharedPreferences: AppSettings,
    private val adobeAnalyticsManager: EventCallbacks,
    private val ioScheduler: Scheduler,
    private val mainScheduler: Scheduler
) : BaseDisposableViewModel() {

    /**
     * Tells the message observer whether the headerName paired with it was just blocked or
     * unblocked.
     */
    enum class MessageType {
        BLOCK,
        UNBLOCK
    }

    /**
     * True from the start of a load or block toggle until a success or error callback. After a
     * toggle succeeds, the reload it starts is what clears it.
     */
    private val loading = MutableLiveData<Boolean>(false)
    private val contactInfoData = MutableLiveData<ContactInfoItem>()
    private val resultCodeData = MutableLiveData<Int>()
    private val messageData = MutableLiveData<Pair<MessageType, String>>()
    private val permissionGrantedData = MutableLiveData<Boolean>(false)
    /**
     * Unit value used as the result of when branches that do nothing.
     */
    private val noOp = Unit
    private fun addTo(disposables: io.reactivex.rxjava3.disposables.CompositeDisposable, disposable: io.reactivex.rxjava3.disposables.Disposable) = disposables.addTo(disposable)

    /**
     * Copy of an item being unblocked, with its status forced to NOT_BLOCKED. It is cleared when a
     * block completes.
     */
    private var pendingContactInfo: ContactInfoItem? = null
    /**
     * Set once publishContactInfo has fallen back to pendingContactInfo; blockContact then uses
     * the shown item's location as the deny-list label. Nothing here sets it back to false.
     */
    private var usesPendingContactInfo: Boolean = false

    val resultCode: LiveData<Int>
        get() = resultCodeData

    val loadingState: LiveData<Boolean>
        get() = loading

    val messageEvent: LiveData<Pair<MessageType, String>>
        get() = messageData

    val contactInfo: LiveData<ContactInfoItem>
        get() = contactInfoData

    val permissionGranted: LiveData<Boolean>
        get() = permissionGrantedData

    /**
     * Chooses the banner reported to analytics. There is no banner unless the user is premium, the
     * item isn't pending and it isn't SMART_BLOCKED. Example: with a PREMIUM tier and a
     * likely-spam first call the result is CUSTOMIZED_CALL_CONTROL. The same spam call without
     * that tier gives FLAGGED_UNLOCK_PLUS. A missing location without that tier gives
     * NO_CALLER_ID_UNLOCK_PLUS. Spam is tested before missing location, so a call with both flags
     * gets a spam banner.
     */
    private val ContactInfoItem.bannerAdType: BannerAdType
        get() {
            val isProtectedUser = userAccountManager.isPremium && !this.isPending &&
                    this.blockStatus != BlockStatus.SMART_BLOCKED
            val hasPremiumServiceTier =
                userAccountManager.getServiceTier() == ServiceTierInfoDTO.ServiceTier.PREMIUM
            val isFirstCallLikelySpam = this.isFirstCallLikelySpam
            val isFirstCallLocationMissing = this.isFirstCallLocationMissing
            return when {
                !isProtectedUser -> BannerAdType.NO_BANNER_AD
                hasPremiumServiceTier && isFirstCallLikelySpam -> BannerAdType.CUSTOMIZED_CALL_CONTROL
                isFirstCallLikelySpam -> BannerAdType.FLAGGED_UNLOCK_PLUS
                !hasPremiumServiceTier && isFirstCallLocationMissing -> BannerAdType.NO_CALLER_ID_UNLOCK_PLUS
                else -> BannerAdType.NO_BANNER_AD
            }
        }

    /**
     * Replaces the generic SMART type with whatever getSmartCallLogType reports, so the analytics
     * switches see a specific type. The !! requires that call to return non-null for SMART items.
     */
    private val ContactInfoItem.callLogType: CallLogType
        get() {
            val contactInfoCallLogType = CallDisplayUtils.getContactCallLogType(this)
            return if (contactInfoCallLogType == CallLogType.SMART) {
                CallDisplayUtils.getSmartCallLogType(this)!!
            } else {
                contactInfoCallLogType
            }
        }

    /**
     * Sends the save-contact click event for the item's type, then asks the permission manager.
     * Only an immediate grant sets permissionGranted here; the system-dialog path is finished
     * later by onRequestPermissionsResult.
     */
    fun requestContactsPermission(
        fragment: Fragment,
        infoItem: ContactInfoItem
    ) {
        when (infoItem.callLogType) {
            CallLogType.FRAUD -> adobeAnalyticsManager.trackFraudSaveContactClick()
            CallLogType.SPAM -> adobeAnalyticsManager.trackSpamSaveContactClick()
            CallLogType.BLOCKED -> adobeAnalyticsManager.trackBlockedSaveContactClick()
            CallLogType.NORMAL -> adobeAnalyticsManager.trackNormalSaveContactClick()
            CallLogType.UNKNOWN_CALLER_BLOCKED -> adobeAnalyticsManager.trackUnknownCallerBlockedSaveContactClick()
            else -> noOp
        }
        permissionManager.requestPermission(fragment) { permissionRequest ->
            when (permissionRequest!!) {
                ReadWriteContactsPermissionManager.PermissionRequest.PERMISSION_REQUEST_GRANTED ->
                    permissionGrantedData.setValue(true)

                ReadWriteContactsPermissionManager.PermissionRequest.PERMISSION_REQUEST_SHOW_SYSTEM_DIALOG ->
                    adobeAnalyticsManager.trackContactsPermissionSystemDialogShown()

                ReadWriteContactsPermissionManager.PermissionRequest.PERMISSION_REQUEST_SHOW_CUSTOM_DIALOG ->
                    noOp
            }
        }
    }

    fun refreshUser() {
        userAccountManager.resetAccount()
    }

    fun trackBannerShown(contactInfo: ContactInfoItem) {
        val bannerAdType = contactInfo.bannerAdType
        when (contactInfo.callLogType) {
            CallLogType.FRAUD -> adobeAnalyticsManager.trackFraudBannerShown(bannerAdType)
            CallLogType.SPAM -> adobeAnalyticsManager.trackSpamBannerShown(bannerAdType)
            CallLogType.BLOCKED -> adobeAnalyticsManager.trackBlockedBannerShown(bannerAdType)
            CallLogType.NORMAL -> adobeAnalyticsManager.trackNormalBannerShown(bannerAdType)
            CallLogType.UNKNOWN_CALLER_BLOCKED -> adobeAnalyticsManager.trackUnknownCallerBlockedBannerShown(bannerAdType)
            else -> {}
        }
    }

    /**
     * NORMAL items are split into pending and normal events; types without a case send nothing.
     */
    fun trackCallLogAction(infoItem: ContactInfoItem) {
        when (infoItem.callLogType) {
            CallLogType.FRAUD -> adobeAnalyticsManager.trackFraudCallLogAction()
            CallLogType.SPAM -> adobeAnalyticsManager.trackSpamCallLogAction()
            CallLogType.BLOCKED -> adobeAnalyticsManager.trackBlockedCallLogAction()
            CallLogType.NORMAL -> {
                if (infoItem.isPending) {
                    adobeAnalyticsManager.trackPendingCallLogAction()
                } else {
                    adobeAnalyticsManager.trackNormalCallLogAction()
                }
            }
            CallLogType.UNKNOWN_CALLER_BLOCKED -> adobeAnalyticsManager.trackUnknownCallerBlockedCallLogAction()
            else -> {}
        }
    }

    /**
     * Only FRAUD and SPAM items have a report event.
     */
    fun trackReportClick(infoItem: ContactInfoItem) {
        when (infoItem.callLogType) {
            CallLogType.FRAUD -> adobeAnalyticsManager.trackFraudReportClick()
            CallLogType.SPAM -> adobeAnalyticsManager.trackSpamReportClick()
            else -> {}
        }
    }

    /**
     * isPending forces the fetch flag on. isTransition adds a detail-view analytics event after
     * the result is published.
     */
    fun loadContactInfo(
        phone: String,
        isPending: Boolean = false,
        isTransition: Boolean = false
    ) {
        loading.setValue(true)
        // The flag is true if the application is marked ready or the caller passed isPending. A
        // successful load clears the ready mark, so later loads see it as false unless something
        // sets it again.
        val isHA = HiyaApplication.from(applicationContext).isReady || isPending
        addTo(
            disposables,
            contactDetailsManager.getContactInfo(userAccountManager.carrier, phone, isHA)
                .subscribeOn(ioScheduler)
                .observeOn(mainScheduler)
                .subscribe({ contactInfoItem ->
                    loading.setValue(false)
                    HiyaApplication.from(applicationContext).setReady(false)
                    publishContactInfo(contactInfoItem)
                    if (isTransition) {
                        trackBannerAdEvent(contactInfoItem)
                    }
                }, { e ->
                    loading.setValue(false)
                    // Errors go to the shared handler, and contactInfo keeps its previous value.
                    uiErrorHandlingHelper.reportError(e)
                })
        )
    }

    /**
     * Same routing as trackBannerShown, but for detail views; pending NORMAL items send an event
     * without a banner type.
     */
    private fun trackBannerAdEvent(contactInfo: ContactInfoItem) {
        val bannerAdType = contactInfo.bannerAdType
        when (contactInfo.callLogType) {
            CallLogType.FRAUD -> adobeAnalyticsManager.trackFraudContactDetailView(bannerAdType)
            CallLogType.SPAM -> adobeAnalyticsManager.trackSpamContactDetailView(bannerAdType)
            CallLogType.BLOCKED -> adobeAnalyticsManager.trackBlockedContactDetailView(bannerAdType)
            CallLogType.NORMAL -> if (contactInfo.isPending) {
                adobeAnalyticsManager.trackPendingContactDetailView()
            } else {
                adobeAnalyticsManager.trackNormalContactDetailView(bannerAdType)
            }
            CallLogType.UNKNOWN_CALLER_BLOCKED -> adobeAnalyticsManager.trackUnknownCallerBlockedContactDetailView(bannerAdType)
            else -> noOp
        }
    }

    /**
     * A reply with a non-empty number is shown as is. If the number is null or empty and a pending
     * copy exists, that copy is shown instead and usesPendingContactInfo is set. Otherwise the
     * reply is shown anyway.
     */
    private fun publishContactInfo(contactInfo: ContactInfoItem) {
        val headerName = contactInfo.number
        if (!headerName.isNullOrEmpty()) {
            contactInfoData.setValue(contactInfo)
        } else if (pendingContactInfo != null) {
            contactInfoData.setValue(pendingContactInfo!!)
            usesPendingContactInfo = true
        } else {
            contactInfoData.setValue(contactInfo)
        }
    }

    /**
     * isUnblocked decides the direction. Both branches pass the current carrier, the item's number
     * as the header and the phoneTypes keys as the phone set.
     */
    fun toggleBlockStatus(contactInfoItem: ContactInfoItem) {
        loading.setValue(true)
        adobeAnalyticsManager.trackBlockToggle(contactInfoItem.isPending, contactInfoItem.isFavorite)
        if (contactInfoItem.isUnblocked) {
            val currentCtn = userAccountManager.carrier
            val headerName = contactInfoItem.number
            val phones = contactInfoItem.phoneTypes.keys
            val blockStatus = contactInfoItem.blockStatus
            blockContact(currentCtn, headerName, phones, blockStatus)
        } else {
            // Cloning leaves the caller's item untouched. The NOT_BLOCKED copy stands in if the
            // reload after unblocking comes back without a number.
            val tempContact = contactInfoItem.clone()
            tempContact.blockStatus = BlockStatus.NOT_BLOCKED
            pendingContactInfo = tempContact
            val currentCtn = userAccountManager.carrier
            val headerName = contactInfoItem.number
            val phones = contactInfoItem.phoneTypes.keys
            val blockStatus = contactInfoItem.blockStatus
            unblockContact(currentCtn, headerName, phones, blockStatus)
        }
    }

    /**
     * ALLOW_LISTED removes the phones from the allow list, then adds them to the deny list when
     * the custom-block config is marked isOther; concat runs these in order. BLOCKED_EXPIRED and
     * NOT_BLOCKED only add to the deny list. Any other status throws IllegalArgumentException
     * before any request starts.
     */
    private fun blockContact(
        currentCtn: String,
        headerName: String,
        phones: Set<String>,
        blockStatus: BlockStatus
    ) {
        val observer = BlockObserver(blockStatus, phones, headerName)
        var location: String? = null
        when (blockStatus) {
            BlockStatus.ALLOW_LISTED -> {
                val removeAllowListItem = smartBlockConfigurationManager.removeSourcePhones(currentCtn, phones)
                val isOtherUser = userAccountManager.getCustomBlockConfig() != null &&
                        userAccountManager.getCustomBlockConfig()!!.isOther
                val allowListRequest = if (isOtherUser) {
                    addToDenyList(currentCtn, phones, null)
                } else {
                    // An empty source completes immediately, so concat still completes and the
                    // observer's onComplete runs.
                    Observable.empty<Response<Void>>()
                }
                addTo(
                    disposables,
                    Observable.concat(removeAllowListItem, allowListRequest)
                        .subscribeOn(ioScheduler)
                        .observeOn(mainScheduler)
                        .subscribeWith(observer)
                )
            }
            BlockStatus.BLOCKED_EXPIRED, BlockStatus.NOT_BLOCKED -> {
                // The shown item's location becomes the label only after the pending copy was
                // displayed; otherwise the label stays null.
                if (usesPendingContactInfo) {
                    location = contactInfoData.value?.location
                }
                addTo(
                    disposables,
                    addToDenyList(currentCtn, phones, location)
                        .subscribeOn(ioScheduler)
                        .observeOn(mainScheduler)
                        .subscribeWith(observer)
                )
            }
            else -> throw IllegalArgumentException()
        }
    }

    /**
     * With no label, the whole set is blocked. With a label, only the first phone in iteration
     * order is added with that label, and an empty set makes next() throw NoSuchElementException.
     */
    private fun addToDenyList(
        currentCtn: String,
        phones: Set<String>,
        label: String?
    ): Observable<Response<Void>> {
        return if (label.isNullOrEmpty()) {
            customBlockManager.blockNumbers(currentCtn, phones)
        } else {
            customBlockManager.addPhone(currentCtn, phones.iterator().next(), label)
        }
    }

    /**
     * BLOCKED_NOT_EXPIRED and BLOCKED_PREMIUM go through the custom block manager; SMART_BLOCKED
     * and UNKNOWN_CALLER_BLOCKED go through submitLabelForPhones. Any other status throws.
     */
    private fun unblockContact(
        currentCtn: String,
        headerName: String,
        phones: Set<String>,
        blockStatus: BlockStatus
    ) {
        val observer = object : DisposableObserver<Response<Void>>() {
            override fun onNext(response: Response<Void>) {
                Timber.d("Unblock Successful? %b", response.isSuccessful)
            }

            override fun onError(e: Throwable) {
                loading.setValue(false)
                uiErrorHandlingHelper.reportError(e)
            }

            override fun onComplete() {
                // Reloads by the first phone in the set with default flags; first() throws on an
                // empty set.
                loadContactInfo(phones.first())
                // Result code reported to the host once the block state has changed
                resultCodeData.setValue(9001)
                messageData.setValue(Pair(MessageType.UNBLOCK, headerName))
            }
        }
        when (blockStatus) {
            BlockStatus.BLOCKED_NOT_EXPIRED, BlockStatus.BLOCKED_PREMIUM -> {
                addTo(
                    disposables,
                    customBlockManager.unblockNumbers(currentCtn, phones)
                        .subscribeOn(ioScheduler)
                        .observeOn(mainScheduler)
                        .subscribeWith(observer)
                )
            }
            BlockStatus.SMART_BLOCKED, BlockStatus.UNKNOWN_CALLER_BLOCKED -> {
                addTo(
                    disposables,
                    smartBlockConfigurationManager.submitLabelForPhones(currentCtn, phones)
                        .subscribeOn(ioScheduler)
                        .observeOn(mainScheduler)
                        .subscribeWith(observer)
                )
            }
            else -> throw IllegalArgumentException()
        }
    }

    /**
     * Shared observer for both block paths. onNext only logs the response status, so completion
     * alone triggers the reload and the BLOCK message.
     */
    private inner class BlockObserver(
        private val status: BlockStatus,
        private val phones: Set<String>,
        private val headerName: String
    ) : DisposableObserver<Response<Void>>() {

        override fun onNext(response: Response<Void>) {
            Timber.d("Block Successful? %b", response.isSuccessful)
        }

        override fun onError(e: Throwable) {
            loading.setValue(false)
            uiErrorHandlingHelper.reportError(e)
        }

        override fun onComplete() {
            // An expired block reloads with isPending true, which also forces the fetch flag on.
            val expired = status == BlockStatus.BLOCKED_EXPIRED
            // Cleared before reloading, so a later reply without a number can't be replaced by
            // this stale copy.
            pendingContactInfo = null
            loadContactInfo(phones.first(), expired, false)
            // Result code reported to the host once the block state has changed
            resultCodeData.setValue(9001)
            messageData.setValue(Pair(MessageType.BLOCK, headerName))
        }
    }

    /**
     * Acts only on the permission manager's own request code. On a grant it tracks the result,
     * registers the contacts observer into disposables and sets permissionGranted. On a denial it
     * tracks the result and marks the rationale as shown.
     */
    fun onRequestPermissionsResult(
        fragment: Fragment,
        requestCode: Int,
        grantResults: IntArray
    ) {
        if (permissionManager.requestCode == requestCode) {
            if (permissionManager.isPermissionGranted(grantResults)) {
                trackCallLogAnalytics(true)
                permissionManager.registerContactsObserver(fragment.requireContext(), disposables)
                permissionGrantedData.setValue(true)
            } else {
                trackCallLogAnalytics(false)
                userSharedPreferences.markPermissionRationaleShown()
            }
        }
    }

    private fun trackCallLogAnalytics(isAllowed: Boolean) {
        // Casts the current contactInfo value, so a contact must already be published when this
        // runs. UNKNOWN_CALLER_BLOCKED and other types send nothing.
        when ((contactInfoData.value as ContactInfoItem).callLogType) {
            CallLogType.FRAUD -> adobeAnalyticsManager.trackFraudContactsPermissionResult(isAllowed)
            CallLogType.SPAM -> adobeAnalyticsManager.trackSpamContactsPermissionResult(isAllowed)
            CallLogType.BLOCKED -> adobeAnalyticsManager.trackBlockedContactsPermissionResult(isAllowed)
            CallLogType.NORMAL -> adobeAnalyticsManager.trackNormalContactsPermissionResult(isAllowed)
            else -> noOp
        }
    }
}
