/*
 * Turns a plans-and-terms load into an ad consent outcome for an AdConsentCallback. loadAdConsent
 * runs ServicePlanLoader.loadPlansAndTerms on the io scheduler and handles its result on the main
 * thread. When the load completes, retryConsent calls BillingPresenter.updateAdConsent. The
 * constructor registers this presenter as its own BillingView, so the status comes back to
 * onAdConsentStatus with a null carrier. A failed load, and every status other than UNAVAILABLE,
 * reach showError.
 */
package com.quavidex.aegis.ui.login;

import com.quavidex.aegis.manager.AegisPreferences;
import com.quavidex.aegis.manager.TrialManager;
import com.quavidex.aegis.ui.common.errordialog.ApiErrorHandler;
import com.quavidex.api.aegis.data.dto.AccountStatusDTO;
import com.quavidex.api.aegis.data.dto.GetAdConsentDTO;

public class AdConsentPresenter extends BillingPresenter implements BillingPresenter.BillingView {

  private final ServicePlanLoader adConsentManager;
  /**
   * Set this through setCallback before loadAdConsent can deliver a result, because both result
   * paths call it without a null check.
   */
  private AdConsentCallback callback;

  public AdConsentPresenter(AegisPreferences manager, ApiErrorHandler errorHandler,
      ServicePlanLoader planLoader, TrialManager accountManager) {
    super(manager, errorHandler, accountManager);
    adConsentManager = planLoader;
    setView(this);
  }

  /**
   * The consent status is requested while ad consent applies (shouldShowEra). Otherwise BLOCKED is
   * reported without a request, and that reaches showError.
   */
  private void retryConsent() {
    updateAdConsent(manager.shouldShowEra(), null);
  }

  private void handleConsentFailure(Throwable t) {
    callback.showError();
  }

  @Override
  public void onAdConsentResult(AccountStatusDTO result) {
  }

  @Override
  public void onAdConsentStatus(GetAdConsentDTO.Status status, String carrier) {
    if (status == GetAdConsentDTO.Status.UNAVAILABLE) {
      callback.showUnavailable();
    } else {
      callback.showError();
    }
  }

  void setCallback(AdConsentCallback callback) {
    this.callback = callback;
  }

  void loadAdConsent() {
    disposables.add(adConsentManager.loadPlansAndTerms()
        .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
        .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
        .subscribe(this::retryConsent, this::handleConsentFailure));
  }

  public interface AdConsentCallback {
    void showError();

    void showUnavailable();
  }
}
