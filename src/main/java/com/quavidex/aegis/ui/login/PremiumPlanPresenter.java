/*
 * Loads service plans for the current carrier and drives a premium purchase, reporting progress to
 * a PremiumPlanListener. It extends BillingPresenter and registers itself as its own BillingView
 * in the constructor, so billing callbacks such as ad consent status and results land here and are
 * relayed to the listener. setListener must be called before start, and dispose cancels a pending
 * plan load.
 */
package com.quavidex.aegis.ui.login;

import androidx.annotation.Nullable;

import com.google.common.base.Preconditions;
import com.quavidex.aegis.di3.ObservableSchedulerTransformer;
import com.quavidex.aegis.manager.AegisPreferences;
import com.quavidex.aegis.manager.TrialManager;
import com.quavidex.aegis.model.ServicePlans;
import com.quavidex.aegis.ui.common.errordialog.ApiErrorHandler;
import com.quavidex.api.aegis.data.dto.AccountStatusDTO;
import com.quavidex.api.aegis.data.dto.GetAdConsentDTO;
import com.quavidex.api.aegis.data.dto.ServiceTierInfoDTO;

import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import timber.log.Timber;

public final class PremiumPlanPresenter extends BillingPresenter implements BillingPresenter.BillingView {
    private final CompositeDisposable disposables = new CompositeDisposable();
    private ServicePlans servicePlans;
    @Nullable
    private PremiumPlanListener listener;

    public PremiumPlanPresenter(AegisPreferences preferences, ApiErrorHandler errorHandler, TrialManager trialManager) {
        super(preferences, errorHandler, trialManager);

        // Self-registration means the ad-consent callbacks below are this presenter's own, with no
        // outside BillingView needed.
        setView(this);
    }

    private void loadPlans(PremiumPlanListener listener) {
        String carrier = manager.getCarrier();
        // ObservableSchedulerTransformer sets the schedulers, and errors go to the base class
        // errorReporter. The listener captured here is the one current at start, not any set
        // later.
        Disposable disposable = manager.fetchServicePlans(carrier).compose(new ObservableSchedulerTransformer<>()).subscribe(servicePlans -> onPlansLoaded(listener, servicePlans), errorReporter());
        disposables.add(disposable);
    }

    private void onPlansLoaded(PremiumPlanListener listener, ServicePlans servicePlans) {
        // Ineligibility is reported, but in both cases the plans are stored, the premium Tcid is
        // set as the access token, and onPlansReady is called.
        if (!servicePlans.isPremiumEligible()) listener.onPlanIneligible();
        this.servicePlans = servicePlans;
        manager.setAccessToken(servicePlans.getPremiumTcid());
        listener.onPlansReady();
    }

    void dispose() {
        disposables.clear();
    }

    void setListener(@Nullable PremiumPlanListener listener) {
        this.listener = listener;
    }

    void start() {
        // Throws IllegalArgumentException when no listener has been set.
        Preconditions.checkArgument(listener != null);
        loadPlans(listener);
    }

    @Override
    public void onAdConsentStatus(GetAdConsentDTO.Status status, @Nullable String consentText) {
        listener.onAdConsentStatus(status, consentText);
    }

    @Override
    public void onAdConsentResult(AccountStatusDTO accountStatus) {
        // Only a premium-provisioned status updates the tier, the analytics flag (from the trial
        // flag) and the cached status before notifying the listener. Otherwise the result is only
        // logged and the listener hears nothing.
        if (accountStatus.isUserProvisionedForPremium()) {
            manager.setServiceTier(accountStatus.getServiceTierInfo().getServiceTier());
            manager.setAnalyticsEnabled(accountStatus.getServiceTierInfo().isTrial());
            manager.cacheServiceInfo(accountStatus);
            listener.onSubscriptionComplete();
        } else {
            Timber.e(new IllegalStateException(), "calling getSubscriptionComplete returns a subscription that is not premium");
        }
    }

    void purchasePremiumPlan(String purchaseToken) {
        // Uses the plans from the last completed load, so start must have finished loading first.
        purchasePlan(servicePlans, ServiceTierInfoDTO.ServiceTier.PREMIUM, purchaseToken);
    }

    @Nullable
    public ServicePlans getServicePlans() {
        return servicePlans;
    }

    public interface PremiumPlanListener {
        void onPlansReady();

        void onPlanIneligible();

        void onSubscriptionComplete();

        void onAdConsentStatus(GetAdConsentDTO.Status status, String text);
    }
}
