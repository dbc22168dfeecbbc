/*
 * Holds call-log screen state and routes user actions to the contacts permission manager, stored
 * settings and analytics callbacks. requestContactsPermission posts to permissionResult whether a
 * system dialog was shown, and onRequestPermissionsResult later handles the grant for the matching
 * request code. The inline-ad methods raise and lower a promo countdown kept in settings, and
 * tabSelected is true only while tab 1 is selected.
 */
package com.quavidex.aegis.ui.calllog

import android.content.Context

import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.quavidex.aegis.analytics.EventCallbacks
import com.quavidex.aegis.preferences.AppSettings
import com.quavidex.aegis.manager.ReadWriteContactsPermissionManager
import com.quavidex.aegis.manager.ReadWriteContactsPermissionManager.PermissionRequest
import com.quavidex.aegis.model.CallLogAdapterItem.ItemType
import com.quavidex.aegis.model.CallLogAdapterItem.ItemType.FLAGGED_INLINE_AD
import com.quavidex.aegis.model.CallLogAdapterItem.ItemType.NO_CALLER_ID_INLINE_AD

import io.reactivex.rxjava3.disposables.CompositeDisposable

class CallLogViewModel(
    private val permissionManager: ReadWriteContactsPermissionManager,
    private val userSharedPreferences: AppSettings,
    private val adobeAnalyticsManager: EventCallbacks
) : ViewModel() {

    private val tabSelected = MutableLiveData(false)
    private val permissionResult = MutableLiveData<Boolean>()

    fun requestContactsPermission(fragment: Fragment) {

        // When consumeShouldRequestPermission returns false, no request is made and observers get
        // false at once.
        if(userSharedPreferences.consumeShouldRequestPermission()) {
            permissionManager.requestPermission(fragment) { request ->
                if (request == PermissionRequest.PERMISSION_REQUEST_SHOW_SYSTEM_DIALOG) {
                    adobeAnalyticsManager.trackSystemDialogShown()
                    // Here true means the system dialog was shown, not that access was granted;
                    // any other request outcome posts false.
                    permissionResult.value = true
                } else {
                    permissionResult.value = false
                }
            }
        } else {
            permissionResult.value = false
        }
    }

    fun incrementInlineAdCount() {
        userSharedPreferences.setMobileSecurityPromoCountdown(
                userSharedPreferences.getMobileSecurityPromoCountdown() + 1)
    }

    fun getTabSelected(): LiveData<Boolean> = tabSelected

    fun hasInlineAdsEnabled() = userSharedPreferences.shouldShowMobileSecurityLaunched()

    /**
     * Lowers the countdown by one but never below zero. It returns true whenever the count ends at
     * zero and the promo is not marked shown: 1 becomes 0 and returns true, 0 stays 0 and also
     * returns true, and 3 becomes 2 and returns false.
     */
    fun decrementInlineAdCount(): Boolean {
        var current = userSharedPreferences.getMobileSecurityPromoCountdown()
        if (current > 0) {
            current--
            userSharedPreferences.setMobileSecurityPromoCountdown(current)
        }
        return current == 0 && !userSharedPreferences.isMobileSecurityPromoShown()
    }

    fun onTileSelected(tag: String) {
        // Any other tag throws IllegalStateException through check(false), so callers must pass
        // one of the three listed tags.
        when (tag) {
            "blocked" -> adobeAnalyticsManager.trackBlockedTileClick()
            "all_call" -> adobeAnalyticsManager.trackAllCallsTileClick()
            "identified" -> adobeAnalyticsManager.trackIdentifiedTileClick()
            else -> check(false) { "unknown tile tag ($tag)" }
        }
    }

    fun trackInlineAdClick(itemType: ItemType, position: Int) {
        when (itemType) {
            NO_CALLER_ID_INLINE_AD -> adobeAnalyticsManager.trackNoCallerIdAdClick(position)
            FLAGGED_INLINE_AD -> adobeAnalyticsManager.trackFlaggedAdClick(position)
            else -> check(false) { "unknown inline ad type ($itemType)" }
        }
    }

    fun resetPermissionPrompt() {
        userSharedPreferences.setShouldShowMobileSecurityLaunched(false)
    }

    fun setTabSelected(position: Int) {
        if (position == 1) {
            tabSelected.value = true
        } else {
            tabSelected.value = false
        }
    }

    fun onRequestPermissionsResult(
            context: Context,
            requestCode: Int,
            grantResults: IntArray,
            subscriptions: CompositeDisposable
    ) {
        // Results for other request codes are ignored. On a denial, the rationale flag is stored
        // instead of registering the contacts observer, which receives the caller's
        // CompositeDisposable.
        if (permissionManager.getRequestCode() == requestCode) {
            if (permissionManager.isPermissionGranted(grantResults)) {
                adobeAnalyticsManager.trackContactsPermissionResult(true)
                permissionManager.registerContactsObserver(context, subscriptions)
            } else {
                adobeAnalyticsManager.trackContactsPermissionResult(false)
                userSharedPreferences.markPermissionRationaleShown()
            }
        }
    }

    fun getPermissionResult(): LiveData<Boolean> = permissionResult
}
