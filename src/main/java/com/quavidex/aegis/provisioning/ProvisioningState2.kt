/*
 * Holds the service plans and the chosen service tier for provisioning, each settable exactly
 * once, together with a mutable list of tier and terms pairs. Lookups compare list entries with
 * the set tier. setServiceTier must therefore run before hasServiceTierCharge or getTierTerms
 * examines any pair, or the lateinit serviceTier throws.
 */
package com.quavidex.aegis.provisioning

import com.quavidex.aegis.model.ServicePlans
import com.quavidex.api.aegis.data.dto.ServiceTierInfoDTO.ServiceTier
import com.quavidex.api.aegis.data.dto.TermsAndConditionsDTO
import java.util.concurrent.atomic.AtomicBoolean

class ProvisioningState2 {
    private lateinit var servicePlans: ServicePlans
    private val servicePlansPending = AtomicBoolean(true)

    fun setServiceTier(serviceTier: ServiceTier) {
        // getAndSet(false) returns true only on the first call, so a second call fails the check
        // with IllegalStateException; being atomic, only one of two concurrent callers can
        // succeed.
        check(serviceTierPending.getAndSet(false)) { "Cannot set service tier more than once" }
        this.serviceTier = serviceTier
    }

    fun setServicePlans(servicePlans: ServicePlans) {
        check(servicePlansPending.getAndSet(false)) { "Cannot set service plans more than once" }
        this.servicePlans = servicePlans
    }

    /**
     * Throws UninitializedPropertyAccessException until setServicePlans has run; hasServicePlans
     * answers that first.
     */
    fun getServicePlans():
            ServicePlans {
        return servicePlans
    }

    /**
     * Returns the backing list itself rather than a copy, so pairs added through it are what the
     * tier lookups search.
     */
    fun getTierCharges():
            MutableList<Pair<ServiceTier, TermsAndConditionsDTO>> {
        return tierCharges
    }

    /**
     * An empty list gives false without reading serviceTier; otherwise it is true when any pair's
     * tier equals the set one.
     */
    fun hasServiceTierCharge(): Boolean {
        return tierCharges.stream()
            .anyMatch { pair: Pair<ServiceTier, TermsAndConditionsDTO> ->
                matchesServiceTier(
                    pair
                )
            }
    }

    /**
     * Terms of the charge whose tier is the one set by setServiceTier. Throws when there is none.
     */
    fun getTierTerms(): TermsAndConditionsDTO {
        // first throws NoSuchElementException when no pair matches; with two matches, the earlier
        // pair wins.
        return tierCharges.first { pair -> matchesServiceTier(pair) }.second
    }

    fun hasServicePlans(): Boolean {
        // Checks initialization directly rather than the pending flag; both change together inside
        // setServicePlans.
        return ::servicePlans.isInitialized
    }

    private fun matchesServiceTier(pair: Pair<ServiceTier, TermsAndConditionsDTO>): Boolean {
        return pair.first == serviceTier
    }

    private lateinit var serviceTier: ServiceTier
    private val serviceTierPending = AtomicBoolean(true)
    private val tierCharges:
            MutableList<Pair<ServiceTier, TermsAndConditionsDTO>> =
        ArrayList<Pair<ServiceTier, TermsAndConditionsDTO>>()
}
