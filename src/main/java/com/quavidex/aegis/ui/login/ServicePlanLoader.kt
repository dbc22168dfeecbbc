/*
 * Loads the carrier's service plans, requests a tier change using the terms id the plans allow,
 * then saves the returned terms and the tier request. The steps run one after another as a single
 * Completable chain. The plans and the terms are kept in lateinit fields so later stages can read
 * them. Premium eligibility is checked before basic, so a plan eligible for both uses the premium
 * id.
 */
package com.quavidex.aegis.ui.login

import com.quavidex.aegis.manager.AegisPreferences
import com.quavidex.aegis.model.ServicePlans
import com.quavidex.api.aegis.data.dto.ServiceTierInfoDTO
import com.quavidex.api.aegis.data.dto.TermsAndConditionsDTO
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable

class ServicePlanLoader(private val userAccountManager: AegisPreferences) {
    /**
     * Set only inside the chain, so reading it before that stage runs throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var terms: TermsAndConditionsDTO
    private lateinit var servicePlans: ServicePlans

    fun loadPlansAndTerms(): Completable {
        val carrier = userAccountManager.carrier
        return userAccountManager
                .fetchServicePlans(carrier)
                .flatMap {
                    servicePlans = it
                    val defaultTcid:String

                    if (it.isPremiumEligible) {
                        defaultTcid = it.premiumTcid
                        userAccountManager.setAccessToken(defaultTcid)
                    } else if (it.isBasicEligible) {
                        defaultTcid = it.basicTcid
                        userAccountManager.setUserPhone(defaultTcid)
                    } else {
                        // When neither tier applies, the tier change is still requested, but with
                        // an empty id.
                        defaultTcid = ""
                    }
                    userAccountManager.requestTierChange(carrier, defaultTcid)
                }
                .flatMap {
                    terms = it
                    // An empty terms id gives Observable.empty. The last stage then never runs,
                    // and the Completable completes with nothing saved.
                    if (it.id.isEmpty())
                        Observable.empty()
                    else
                        userAccountManager.saveServiceTier(carrier, it)
                }
                .flatMapCompletable {
                    // Records the terms against the tier the plans allow
                    if (servicePlans.isPremiumEligible == true)
                        userAccountManager.saveTierRequest(terms, ServiceTierInfoDTO.ServiceTier.PREMIUM)
                    else if (servicePlans.isBasicEligible == true)
                        userAccountManager.saveTierRequest(terms, ServiceTierInfoDTO.ServiceTier.BASIC)

                    // Completes whichever branch ran, including when neither eligibility flag is
                    // true.
                    Completable.complete()
                }
    }
}
