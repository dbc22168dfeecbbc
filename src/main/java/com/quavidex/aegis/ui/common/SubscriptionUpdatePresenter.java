/*
 * Loads the account status and reconciles the service tier stored in AegisPreferences with the
 * server's tier. A tier change can start a chain: fetch the plans, pick a tcid, request the tier
 * change, then save it and notify the view. After the account step, the premium trial is fetched
 * and reported through showTrialState. Every subscription goes into one CompositeDisposable that
 * bindView clears. bindView must be called before loadSubscription, because callbacks call the
 * view directly.
 */
package com.quavidex.aegis.ui.common;

import com.quavidex.aegis.di3.ObservableSchedulerTransformer;
import com.quavidex.aegis.manager.AegisPreferences;
import com.quavidex.aegis.manager.TrialManager;
import com.quavidex.aegis.model.ServicePlans;
import com.quavidex.aegis.ui.common.errordialog.ApiErrorHandler;
import com.quavidex.api.aegis.data.dto.AccountStatusDTO;
import com.quavidex.api.aegis.data.dto.ServiceTierInfoDTO.ServiceTier;
import com.quavidex.api.aegis.data.dto.TermsAndConditionsDTO;
import com.quavidex.api.aegis.data.dto.TrialDTO;

import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;

import timber.log.Timber;

public final class SubscriptionUpdatePresenter extends LegacyBase<SubscriptionUpdateView> {
    private final CompositeDisposable disposables;
    private final io.reactivex.rxjava3.core.Scheduler mainScheduler;
    private final io.reactivex.rxjava3.core.Scheduler ioScheduler;
    private final ApiErrorHandler errorHandler;
    private final AegisPreferences subscriptionManager;
    private final TrialManager planRepository;
    private SubscriptionUpdateView view;
    private AccountStatusDTO subscriptionInfo;
    /**
     * Set only when the fetched tier differs from the stored one and no trial is active. It is
     * then passed to the view through showTrialState.
     */
    private boolean needsUpdate;

    public SubscriptionUpdatePresenter(AegisPreferences subscriptionManager, TrialManager planRepository, ApiErrorHandler errorHandler, io.reactivex.rxjava3.core.Scheduler ioScheduler, io.reactivex.rxjava3.core.Scheduler mainScheduler) {
        this.disposables = new CompositeDisposable();
        this.subscriptionInfo = null;
        this.needsUpdate = false;
        this.subscriptionManager = subscriptionManager;
        this.planRepository = planRepository;
        this.errorHandler = errorHandler;
        this.ioScheduler = ioScheduler;
        this.mainScheduler = mainScheduler;
    }

    /**
     * This is the last step of the tier-change chain. On success, saveTier stores the request and
     * calls onSubscriptionUpdated on the view. Errors go to the error handler.
     */
    private void loadPlanDetails(ServiceTier updatedTier, String tcid) {
        Disposable subscription = this.subscriptionManager.requestTierChange(this.subscriptionManager.getCarrier(), tcid).compose(new ObservableSchedulerTransformer<>()).subscribe((s) -> {
            this.saveTier(updatedTier, s);
        }, this.errorHandler::reportError);
        this.disposables.add(subscription);
    }

    /**
     * Returns true only for BASIC when a cached BASIC terms DTO exists. BASIC without a cached
     * DTO, and PREMIUM, return false and start loadPlans asynchronously. NONE returns false
     * without any calls.
     */
    private boolean handleTierChange(ServiceTier updatedTier) {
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
            case NONE:
                wasUpdated = false;
                break;
            case PREMIUM:
                wasUpdated = false;
                this.subscriptionManager.markShown();
                this.loadPlans(updatedTier);
                break;
            default:
                // Any service tier without a case above is rejected with an exception, instead of
                // being treated as no change.
                throw new IllegalStateException("missing case for service tier. Was " + updatedTier.getName());
        }

        return wasUpdated;
    }

    private void loadPlans(ServiceTier updatedTier) {
        Disposable subscription = this.subscriptionManager.fetchServicePlans(this.subscriptionManager.getCarrier()).compose(new ObservableSchedulerTransformer<>()).subscribe((s) -> {
            this.onPlansLoaded(updatedTier, s);
        }, this.errorHandler::reportError);
        this.disposables.add(subscription);
    }

    /**
     * subscriptionInfo is replaced even with null. A null response or missing tier info changes
     * nothing else. For NONE the view is told and nothing is stored. For other tiers, the tier and
     * the account info are stored whether or not a change was handled.
     */
    private void onSubscriptionLoaded(AccountStatusDTO s) {
        this.subscriptionInfo = s;
        if (s != null && s.getServiceTierInfo() != null) {
            ServiceTier updatedTier = s.getServiceTierInfo().getServiceTier();
            if (updatedTier == ServiceTier.NONE) {
                this.view.onNoServiceTier();
            } else {
                if (updatedTier != this.subscriptionManager.getServiceTier() && !this.subscriptionManager.isTrialActive()) {
                    this.needsUpdate = this.handleTierChange(updatedTier);
                }

                this.subscriptionManager.setServiceTier(updatedTier);
                this.subscriptionManager.cacheServiceInfo(s);
            }
        }

    }

    /**
     * Does nothing until an account status has been loaded. Comparing the trial with
     * TrialManager.EMPTY_TRIAL only decides which debug line is logged.
     */
    private void onTrialStatus(TrialDTO trial) {
        if (this.subscriptionInfo != null) {
            if (!trial.equals(TrialManager.EMPTY_TRIAL)) {
                Timber.d("User has an active trial");
            } else {
                Timber.d("User has no active trial");
            }

            this.subscriptionManager.setAnalyticsEnabled(this.subscriptionInfo.getServiceTierInfo().isTrial());
            this.subscriptionManager.setCarrier(trial.getEstimatedTrialEndDate());
            this.planRepository.sendTrialBroadcasts();
        }

    }

    /**
     * The response body is not used. The accepted terms are saved with the tier currently stored,
     * not a newly fetched one.
     */
    private void updateSubscription(TermsAndConditionsDTO termsAccepted, retrofit2.Response<Void> voidResponse) {
        this.subscriptionManager.saveTierRequest(termsAccepted, this.subscriptionManager.getServiceTier());
    }

    /**
     * Runs when the account fetch is subscribed, so the terms-accepted flag is reset to false
     * before any result arrives. The disposable is not used.
     */
    private void setLoading(Disposable disposable) {
        this.subscriptionManager.setTermsAccepted(false);
    }

    /**
     * The account response is ignored. The next step is the premium trial lookup for the stored
     * carrier.
     */
    private io.reactivex.rxjava3.core.ObservableSource<TrialDTO> fetchServicePlans(AccountStatusDTO response) {
            return this.planRepository.getPremiumTrial(this.subscriptionManager.getCarrier());
    }

    private void notifyTrialChange(TrialDTO trial) {
        this.view.showTrialState(this.needsUpdate);
    }

    private void onPlansLoaded(ServiceTier updatedTier, ServicePlans s) {
        this.applyPlan(s, updatedTier);
    }

    private void saveTier(ServiceTier updatedTier, TermsAndConditionsDTO termsAccepted) {
        this.subscriptionManager.saveTierRequest(termsAccepted, updatedTier);
        this.view.onSubscriptionUpdated();
    }

    /**
     * A tcid is chosen only when the plans allow the requested tier, and it is stored with
     * setAccessToken for PREMIUM or setUserPhone for BASIC. Any other combination reports an
     * IllegalStateException, and no tier change is requested.
     */
    private void applyPlan(ServicePlans s, ServiceTier serviceTier) {
        String tcid;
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


    /**
     * The save runs on the schedulers applied by ObservableSchedulerTransformer. On success,
     * updateSubscription stores the terms. Failures go to the error handler.
     */
    public void saveSubscriptionInfo(TermsAndConditionsDTO termsAndConditions) {
        Disposable subscription = this.subscriptionManager.saveServiceTier(this.subscriptionManager.getCarrier(), termsAndConditions).compose(new ObservableSchedulerTransformer<>()).subscribe((voidResponse) -> {
            this.updateSubscription(termsAndConditions, voidResponse);
        }, this.errorHandler::reportError);
        this.disposables.add(subscription);
    }

    /**
     * The chain runs in order: reset the terms flag on subscribe, apply the account status, switch
     * to the premium trial lookup, apply the trial status, then report needsUpdate to the view. An
     * error at any step ends the chain and is passed to errorHandler.reportError.
     */
    void loadSubscription() {
        Disposable subscription = this.subscriptionManager.fetchAccountInfo(this.subscriptionManager.getCarrier()).doOnSubscribe((d) -> {
            this.setLoading(d);
        }).subscribeOn(this.mainScheduler).observeOn(this.ioScheduler).doOnNext((response) -> {
            this.onSubscriptionLoaded(response);
        }).observeOn(this.mainScheduler).flatMap((response) -> {
            return this.fetchServicePlans(response);
        }).doOnNext((trial) -> {
            this.onTrialStatus(trial);
        }).observeOn(this.ioScheduler).subscribe((trial) -> {
            this.notifyTrialChange(trial);
        }, this.errorHandler::reportError);
        this.disposables.add(subscription);
    }

    public void bindView(SubscriptionUpdateView view) {
        // Clearing disposes pending work started for the previous view, so its callbacks cannot
        // reach the new one.
        this.disposables.clear();
        this.view = view;
    }
}
