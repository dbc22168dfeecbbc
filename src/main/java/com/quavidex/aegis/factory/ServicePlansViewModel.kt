/*
 * Loads service plans for the account's carrier value and ends an active premium trial, publishing
 * results through three LiveData fields. getServicePlans fetches only while no plans are held and
 * toggles the loading flag around the request. startPremiumTrial deletes the trial and drops the
 * stored tier to BASIC. A secondary constructor supplies the Android main thread and the IO pool.
 * All subscriptions share one CompositeDisposable, which is disposed in onCleared.
 */
package com.quavidex.aegis.factory

import android.annotation.SuppressLint
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.quavidex.aegis.manager.AegisPreferences
import com.quavidex.aegis.manager.TrialManager
import com.quavidex.aegis.model.ServicePlans
import com.quavidex.aegis.ui.common.errordialog.ApiErrorHandler
import com.quavidex.aegis.util.ifNull
import com.quavidex.aegis.util.subscribeSafely
import com.quavidex.api.aegis.data.dto.ServiceTierInfoDTO
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers

class ServicePlansViewModel(
    private val userAccountManager: AegisPreferences,
    private val uiErrorHandlingHelper: ApiErrorHandler,
    private val trialManager: TrialManager,
    private val mainScheduler: Scheduler,
    private val ioScheduler: Scheduler
) : ViewModel() {

    private val disposables = CompositeDisposable()

    private val servicePlansLiveData: MutableLiveData<ServicePlans> = MutableLiveData()
    private val loadingLiveData: MutableLiveData<Boolean> = MutableLiveData()
    private val trialLiveData: MutableLiveData<Boolean> = MutableLiveData()

    constructor(
        userAccountManager: AegisPreferences,
        uiErrorHandlingHelper: ApiErrorHandler,
        trialManager: TrialManager
    ) : this(
        userAccountManager,
        uiErrorHandlingHelper,
        trialManager,
        AndroidSchedulers.mainThread(),
        Schedulers.io()
    )

    override fun onCleared() {
        disposables.dispose()
    }

    @SuppressLint("CheckResult")
    fun startPremiumTrial() {
        if (userAccountManager.isTrialActive) {
            // False is posted before the request. True follows only on success, so an error leaves
            // false.
            trialLiveData.postValue(false)

            val ctn: String = userAccountManager.carrier
            // doOnSubscribe registers the subscription so that disposing the view model stops the
            // delete. The returned Disposable is ignored, hence the CheckResult suppression.
            trialManager.deleteTrial(ctn, ServiceTierInfoDTO.ServiceTier.PREMIUM)
                .doOnSubscribe { disposables.add(it) }
                .subscribeOn(ioScheduler)
                .observeOn(mainScheduler)
                .subscribe({
                    // Analytics is switched off and the tier set to BASIC before observers get
                    // true.
                    userAccountManager.setAnalyticsEnabled(false)
                    userAccountManager.setServiceTier(ServiceTierInfoDTO.ServiceTier.BASIC)
                    trialLiveData.postValue(true)
                }, { uiErrorHandlingHelper.reportError(it) })
        }
    }

    fun getServicePlansLiveData(): MutableLiveData<ServicePlans> = servicePlansLiveData

    fun getLoadingLiveDataState(): MutableLiveData<Boolean> = loadingLiveData

    fun getTrialLiveData(): MutableLiveData<Boolean> = trialLiveData

    fun getServicePlans(): LiveData<ServicePlans> {
        // Repeat calls return the held plans without fetching. An error resets the value to null,
        // so the next call fetches again.
        ifNull(servicePlansLiveData.value) {
            // setValue must run on the main thread, so this method must be called there.
            loadingLiveData.setValue(true)
            disposables.add(
                subscribeSafely(
                    { userAccountManager.fetchServicePlans(userAccountManager.carrier) },
                    {
                        loadingLiveData.postValue(false)
                        servicePlansLiveData.setValue(it)
                    },
                    {
                        loadingLiveData.postValue(false)
                        servicePlansLiveData.setValue(null)
                        uiErrorHandlingHelper.reportError(it)
                    }
                )
            )
        }

        return servicePlansLiveData
    }
}
