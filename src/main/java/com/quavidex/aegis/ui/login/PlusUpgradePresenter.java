/*
 * Drives the premium upgrade flow between a PremiumPlanPresenter and a LoginNavigator view. The
 * constructor registers this object as the interactor's listener, so the interactor's results come
 * back through the four listener callbacks, and each of them drives the view. attachView must run
 * before onTermsAccepted, onEraResult or any callback, since each of these dereferences view.
 * startFlow starts the interactor and stopFlow disposes it.
 */
package com.quavidex.aegis.ui.login;

import com.quavidex.aegis.analytics.EventReporter;
import com.quavidex.aegis.manager.AegisPreferences;
import com.quavidex.aegis.ui.common.LegacyBase;
import com.quavidex.api.aegis.data.dto.GetAdConsentDTO;
import com.quavidex.api.aegis.data.dto.ServiceTierInfoDTO;
import com.quavidex.api.aegis.data.dto.TermsAndConditionsDTO;

public final class PlusUpgradePresenter extends LegacyBase<LoginNavigator>
        implements PremiumPlanPresenter.PremiumPlanListener {
    private final EventReporter analytics;
    private final PremiumPlanPresenter interactor;
    private final AegisPreferences manager;
    private LoginNavigator view;

    public PlusUpgradePresenter(
            PremiumPlanPresenter interactor,
            AegisPreferences manager,
            EventReporter analytics) {
        this.interactor = interactor;
        this.manager = manager;
        this.analytics = analytics;
        interactor.setListener(this);
    }

    @Override
    public void onAdConsentStatus(GetAdConsentDTO.Status error, String errorMessage) {
        // Only UNAVAILABLE disables ERA and ends the flow on the consent screen. Every other
        // status goes on to submit the upgrade.
        if (error == GetAdConsentDTO.Status.UNAVAILABLE) {
            manager.disableEra();
            this.view.showOldEra(errorMessage);
        } else {
            showError(errorMessage);
        }
    }

    @Override
    public void onPlanIneligible() {
        this.view.hideLoadingDialog();
        this.view.showIneligible();
    }

    @Override
    public void onSubscriptionComplete() {
        this.analytics.onUpgradeToAdvanced("Upgrade Complete");
        this.view.navigateHome(true);
    }

    @Override
    public void onPlansReady() {
        this.view.showTermsScreen();
    }

    public void onTermsAccepted(TermsAndConditionsDTO tcInfo, String errorMessage) {
        // Records a PREMIUM tier request with the accepted terms before consent is updated. It
        // then asks the interactor to update ad consent, using the shouldShowEra value from the
        // interactor's own manager.
        manager.saveTierRequest(tcInfo, ServiceTierInfoDTO.ServiceTier.PREMIUM);
        this.view.showProvisioning();
        this.interactor.updateAdConsent(this.interactor.manager.shouldShowEra(), errorMessage);
    }

    void startFlow() {
        this.interactor.start();
    }

    /**
     * The ERA result reaches the interactor first, and only then does the purchase start through
     * showError.
     */
    void onEraResult(OldEraFragment.ERAResult erAResult, String errorMessage) {
        this.interactor.onEraResult(erAResult);
        showError(errorMessage);
    }

    protected void attachView(LoginNavigator view) {
        this.view = view;
    }

    void stopFlow() {
        this.interactor.dispose();
    }

    /**
     * Starts the premium plan purchase with the given message and shows the provisioning screen.
     * Both the non-UNAVAILABLE consent path and onEraResult end here.
     */
    private void showError(String errorMessage) {
        this.interactor.purchasePremiumPlan(errorMessage);
        this.view.showProvisioning();
    }
}
