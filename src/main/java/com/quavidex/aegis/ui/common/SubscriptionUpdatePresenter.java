package com.quavidex.aegis.ui.common;

import com.quavidex.aegis.di3.ObservableSchedulerTransformer;
import com.quavidex.aegis.manager.AegisPreferences;
import com.quavidex.aegis.manager.TrialManager;
import com.quavidex.aegis.model.ServicePlans;
import com.quavidex.aegis.ui.common.errordialog.ApiErrorHandler;
import com.quavidex.api.aegis.data.dto.AccountStatusDTO;
import com.quavidex.api.aegis.data.dto.ServiceTierInfoDTO.ServiceTier;
import com.quavidex.api.aegis.data.dto.TermsAndConditionsDTO;
import com.quavidex.api.aegis.data.dto.Trial;

import e.b.p.c.b_2;
import e.b.p.c.c_2;

import m.a.a;

/**
 * Loads account status, applies tier changes and reports the trial state to the bound view. All
 * errors go to ApiErrorHandler.
 */
public final class SubscriptionUpdatePresenter extends LegacyBase<SubscriptionUpdateView> {
    private final b_2 disposables;
    private final e.b.p.b.v mainScheduler;
    private final e.b.p.b.v ioScheduler;
    private final ApiErrorHandler errorHandler;
    private final AegisPreferences subscriptionManager;
    private final TrialManager planRepository;
    private SubscriptionUpdateView view;
    private AccountStatusDTO subscriptionInfo;
    private boolean needsUpdate;

    public SubscriptionUpdatePresenter(AegisPreferences subscriptionManager, TrialManager planRepository, ApiErrorHandler errorHandler, e.b.p.b.v ioScheduler, e.b.p.b.v mainScheduler) {
        this.disposables = new b_2();
        this.subscriptionInfo = null;
        this.needsUpdate = false;
        this.subscriptionManager = subscriptionManager;
        this.planRepository = planRepository;
        this.errorHandler = errorHandler;
        this.ioScheduler = ioScheduler;
        this.mainScheduler = mainScheduler;
    }

    private void loadPlanDetails(ServiceTier updatedTier, String tcid) {
        // Saves the returned terms for updatedTier, then notifies the view.
        c_2 subscription = this.subscriptionManager.requestTierChange(this.subscriptionManager.getCarrier(), tcid).i(new ObservableSchedulerTransformer<>()).q0((s) -> {
            this.saveTier(updatedTier, s);
        }, this.errorHandler::reportError);
        this.disposables.d(subscription);
    }

    private boolean handleTierChange(ServiceTier updatedTier) {
        // Returns true only when BASIC terms are already cached. PREMIUM and uncached BASIC fetch
        // plans first and return false.
        boolean wasUpdated = true;
        switch(updatedTier) {
            case BASIC:
                this.subscriptionManager.markShown();
                this.subscriptionManager.resetPreferences();
                TermsAndConditionsDTO basicPlans = this.subscriptionManager.getTierDto(ServiceTier.BASIC);
                if (basicPlans == null) {
                    wasUpdated = false;
                    this.loadPlans(updatedTier);
                }
                break;
            // Never reached from onSubscriptionLoaded, which handles NONE before calling here.
            case NONE:
                wasUpdated = false;
                break;
            case PREMIUM:
                wasUpdated = false;
                this.subscriptionManager.markShown();
                this.loadPlans(updatedTier);
                break;
            default:
                // Any other tier value throws.
                throw new IllegalStateException("missing case for service tier. Was " + updatedTier.getName());
        }

        return wasUpdated;
    }

    private void loadPlans(ServiceTier updatedTier) {
        c_2 subscription = this.subscriptionManager.fetchServicePlans(this.subscriptionManager.getCarrier()).i(new ObservableSchedulerTransformer<>()).q0((s) -> {
            this.onPlansLoaded(updatedTier, s);
        }, this.errorHandler::reportError);
        this.disposables.d(subscription);
    }

    private void onSubscriptionLoaded(AccountStatusDTO s) {
        this.subscriptionInfo = s;
        // A null status or a null tier info changes nothing.
        if (s != null && s.getServiceTierInfo() != null) {
            ServiceTier updatedTier = s.getServiceTierInfo().getServiceTier();
            if (updatedTier == ServiceTier.NONE) {
                // With NONE, the stored tier and the cached info are not updated.
                this.view.onNoServiceTier();
            } else {
                // Tier changes are not handled while a trial is active, but the new tier is still
                // stored below.
                if (updatedTier != this.subscriptionManager.getServiceTier() && !this.subscriptionManager.isTrialActive()) {
                    this.needsUpdate = this.handleTierChange(updatedTier);
                }

                this.subscriptionManager.setServiceTier(updatedTier);
                this.subscriptionManager.cacheServiceInfo(s);
            }
        }

    }

    private void onTrialStatus(Trial trial) {
        // Does nothing until account status has loaded.
        if (this.subscriptionInfo != null) {
            if (!trial.equals(TrialManager.EMPTY_TRIAL)) {
                a.a("User has an active trial");
            } else {
                a.a("User has no active trial");
            }

            this.subscriptionManager.setAnalyticsEnabled(this.subscriptionInfo.getServiceTierInfo().isTrial());
            this.subscriptionManager.setCarrier(trial.getEstimatedTrialEndDate());
            this.planRepository.sendTrialBroadcasts();
        }

    }

    private void updateSubscription(TermsAndConditionsDTO termsAccepted, retrofit2.s<Void> voidResponse) {
        // Saves the terms with the currently stored tier; the response is not read.
        this.subscriptionManager.saveTierRequest(termsAccepted, this.subscriptionManager.getServiceTier());
    }

    private void setLoading(c_2 disposable) {
        // The disposable is ignored; only the terms-accepted flag is reset.
        this.subscriptionManager.setTermsAccepted(false);
    }

    private e.b.p.b.s<Trial> fetchServicePlans(AccountStatusDTO response) {
            // The response is not used; the premium trial is fetched for the stored carrier.
            return this.planRepository.getPremiumTrial(this.subscriptionManager.getCarrier());
    }

    private void notifyTrialChange(Trial trial) {
        // The trial itself is not passed on; the view receives only needsUpdate.
        this.view.showTrialState(this.needsUpdate);
    }

    private void onPlansLoaded(ServiceTier updatedTier, ServicePlans s) {
        this.applyPlan(s, updatedTier);
    }

    private void saveTier(ServiceTier updatedTier, TermsAndConditionsDTO termsAccepted) {
        this.subscriptionManager.saveTierRequest(termsAccepted, updatedTier);
        this.view.onSubscriptionUpdated();
    }

    private void applyPlan(ServicePlans s, ServiceTier serviceTier) {
        String tcid;
        // A tier with no matching eligible plan is reported as an error, and nothing is saved.
        if (serviceTier == ServiceTier.PREMIUM && s.isPremiumEligible()) {
            tcid = s.getPremiumTcid();
           this.subscriptionManager.setAccessToken(tcid);
        } else if (serviceTier == ServiceTier.BASIC && s.isBasicEligible()) {
            tcid = s.getBasicTcid();
            this.subscriptionManager.setUserPhone(tcid);
        } else {
            tcid = null;
            Exception exception = new IllegalStateException("Mismatch between available service plans and subscription tier");
            this.errorHandler.reportError(exception);
        }

        if (tcid != null) {
            this.loadPlanDetails(serviceTier, tcid);
        }

    }


    public void saveSubscriptionInfo(TermsAndConditionsDTO termsAndConditions) {
        c_2 subscription = this.subscriptionManager.saveServiceTier(this.subscriptionManager.getCarrier(), termsAndConditions).i(new ObservableSchedulerTransformer<>()).q0((voidResponse) -> {
            this.updateSubscription(termsAndConditions, voidResponse);
        }, this.errorHandler::reportError);
        this.disposables.d(subscription);
    }

    void loadSubscription() {
        c_2 subscription = this.subscriptionManager.fetchAccountInfo(this.subscriptionManager.getCarrier()).w((d) -> {
            this.setLoading(d);
        }).t0(this.mainScheduler).c0(this.ioScheduler).v((response) -> {
            this.onSubscriptionLoaded(response);
        }).c0(this.mainScheduler).H((response) -> {
            return this.fetchServicePlans(response);
        }).v((trial) -> {
            this.onTrialStatus(trial);
        }).c0(this.ioScheduler).q0((trial) -> {
            this.notifyTrialChange(trial);
        }, this.errorHandler::reportError);
        this.disposables.d(subscription);
    }

    public void bindView(SubscriptionUpdateView view) {
        // view stays null until this runs. SubscriptionUpdateView.createEmpty gives a view that
        // ignores every callback.
        this.disposables.e();
        this.view = view;
    }
}
