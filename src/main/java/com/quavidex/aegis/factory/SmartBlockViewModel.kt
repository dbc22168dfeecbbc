/*
 * Loads and saves the smart block configuration for the account's carrier value and exposes the
 * blocked-number count. loadSmartBlockSettings fetches once and keeps the result in a LiveData.
 * updateSmartBlockSettings saves one item and reports the toggle to analytics along with whether
 * the save worked. Both fail early when the carrier value is null or empty. Their subscriptions
 * share one CompositeDisposable, which is disposed in onCleared.
 */
package com.quavidex.aegis.factory

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.quavidex.aegis.analytics.EventCallbacks
import com.quavidex.aegis.manager.AegisPreferences
import com.quavidex.aegis.manager.BlockedNumberManager
import com.quavidex.aegis.manager.PhoneBlockManager
import com.quavidex.aegis.model.SpamBlockingConfigItem
import com.quavidex.aegis.ui.common.errordialog.ApiErrorHandler
import com.quavidex.aegis.util.ifNull
import com.quavidex.aegis.util.subscribeSafely
import com.quavidex.api.aegis.data.dto.SpamBlockingDTO
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import java.util.Locale

open class SmartBlockViewModel(
    private val adobeAnalyticsManager: EventCallbacks,
    private val smartBlockConfigurationManager: PhoneBlockManager,
    private val customBlockManager: BlockedNumberManager,
    private val userAccountManager: AegisPreferences,
    private val uiErrorHandlingHelper: ApiErrorHandler
) : ViewModel() {

    private val disposables = CompositeDisposable()
    private val smartBlockLiveData: MutableLiveData<SpamBlockingConfigItem> = MutableLiveData()

    override fun onCleared() {
        disposables.dispose()
    }

    /**
     * The caller subscribes to this stream and owns its disposal, since it is not added to the
     * view model's disposables.
     */
    fun getDenyListCount() : Observable<Int>  = customBlockManager.getBlockedCount()

    fun loadSmartBlockSettings(): LiveData<SpamBlockingConfigItem> {
        // Fetches only while no configuration is held. After an error the value is null again, so
        // the next call retries.
        ifNull(smartBlockLiveData.value) {
            disposables.add(
                subscribeSafely(
                    {
                        val ctn = userAccountManager.carrier;
                        // A missing carrier value becomes an error Observable, which reaches the
                        // error callback below without calling the manager.
                        if (ctn == null || ctn == "") {
                            Observable.error<SpamBlockingConfigItem>(RuntimeException("no ctn"))
                        } else
                            smartBlockConfigurationManager.getBlockingRules(ctn)
                    },
                    {
                        smartBlockLiveData.setValue(it)
                    },
                    {
                        smartBlockLiveData.setValue(null)
                        uiErrorHandlingHelper.reportError(it)
                    }
                )
            )
        }
        return smartBlockLiveData
    }

    fun getSmartBlockSettingsLiveData(): MutableLiveData<SpamBlockingConfigItem> = smartBlockLiveData

    fun updateSmartBlockSettings(updatedItem: SpamBlockingConfigItem) {
        disposables.add(
            subscribeSafely(
                {
                    val ctn = userAccountManager.carrier;
                    if (ctn == null || ctn == "") {
                        Observable.error<Boolean>(RuntimeException("no ctn"))
                    } else {
                        // The save completes without emitting a value, so it is turned into a
                        // single true emission to fit the Observable-based helper.
                        smartBlockConfigurationManager.saveBlockingRule(ctn, updatedItem).toSingleDefault(true).toObservable()
                    }
                },
                {
                    // The uppercased type is compared with OFF's name. For example, "off" becomes
                    // "OFF" and is reported as disabled, while any other type counts as enabled.
                    // The second argument marks success.
                    val configType = updatedItem.configType.uppercase(Locale.US)
                    adobeAnalyticsManager.trackAutoFraudBlockToggle(configType != SpamBlockingDTO.SpamConfigType.OFF.name, true)
                    timber.log.Timber.d("Smart Block settings successfully updated.")
                },
                {
                    uiErrorHandlingHelper.reportError(it)
                    // Reports the same toggle state as the success path, but with false to mark
                    // the failed save.
                    val configType = updatedItem.configType.uppercase(Locale.US)
                    adobeAnalyticsManager.trackAutoFraudBlockToggle(configType != SpamBlockingDTO.SpamConfigType.OFF.name, false)
                }
            )
        )
    }
}
