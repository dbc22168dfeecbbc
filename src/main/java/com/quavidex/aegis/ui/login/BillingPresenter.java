/*
 * Runs the plan purchase and ad consent network calls through AegisPreferences and reports the
 * outcomes to one BillingView, which setView must register before any call that reaches it.
 * purchasePlan sends a ReceiptDTO with updateDeviceDetails. On success, onPlanPurchased fetches
 * the service tier info for the current carrier, and the resulting AccountStatusDTO goes to
 * onAdConsentResult. updateAdConsent reads the consent status and onEraResult posts it. Every
 * subscription is held in the shared disposables. Plan errors go to errorHandler.reportError and
 * consent errors to logError.
 */
package com.quavidex.aegis.ui.login;

import android.annotation.SuppressLint;

import com.google.common.base.Preconditions;
import com.google.common.collect.Iterables;
import com.quavidex.aegis.manager.AegisPreferences;
import com.quavidex.aegis.manager.TrialManager;
import com.quavidex.aegis.model.ServicePlans;
import com.quavidex.aegis.di3.ObservableSchedulerTransformer;
import com.quavidex.aegis.ui.common.errordialog.ApiErrorHandler;
import com.quavidex.api.aegis.data.dto.AccountStatusDTO;
import com.quavidex.api.aegis.data.dto.GetAdConsentDTO;
import com.quavidex.api.aegis.data.dto.ReceiptDTO;
import com.quavidex.api.aegis.data.dto.ServiceTierInfoDTO;

import io.reactivex.rxjava3.functions.Consumer;

import retrofit2.Response;

public class BillingPresenter {

  protected final io.reactivex.rxjava3.disposables.CompositeDisposable disposables = new io.reactivex.rxjava3.disposables.CompositeDisposable();
  protected final AegisPreferences manager;
  protected final ApiErrorHandler errorHandler;
  protected final TrialManager accountManager;
  private BillingView view;

  public BillingPresenter(AegisPreferences manager, ApiErrorHandler errorHandler, TrialManager accountManager) {
    this.manager = manager;
    this.errorHandler = errorHandler;
    this.accountManager = accountManager;
  }

  private void loadServicePlan(String carrier, ServiceTierInfoDTO.ServiceTier code) {
    disposables.add(manager.fetchServiceTierInfo(carrier, code)
        .compose(new ObservableSchedulerTransformer<>())
        .subscribe(this::dispatchConsentResult, this::handlePlanError));
  }

  private void handleAdConsent(String carrier, GetAdConsentDTO dto) {
    view.onAdConsentStatus(dto.getStatus(), carrier);
  }

  private void handleAdConsentError(String carrier, Throwable t) {
    view.onAdConsentStatus(GetAdConsentDTO.Status.ERROR, carrier);
    errorHandler.logError(t);
  }

  private void dispatchConsentResult(AccountStatusDTO s) {
    view.onAdConsentResult(s);
  }

  private void handlePlanError(Throwable t) {
    errorHandler.reportError(t);
  }

  private void onPlanPurchased(ServiceTierInfoDTO.ServiceTier code, Response set) {
    // Load the plan for the carrier
    loadServicePlan(manager.getCarrier(), code);
  }

  private void submitAdConsent(boolean accepted) {
    disposables.add(manager.postAdConsent(accepted)
        .compose(new ObservableSchedulerTransformer<>())
        .subscribe((response) -> {
        }, errorHandler::logError));
  }

  /**
   * With consent false, the view hears BLOCKED synchronously and no request is made. With consent
   * true, the view gets the fetched status, or ERROR if the fetch fails, along with the same
   * carrier value that was passed in.
   */
  void updateAdConsent(boolean consent, String carrier) {
    if (!consent) {
      view.onAdConsentStatus(GetAdConsentDTO.Status.BLOCKED, carrier);
    } else {
      disposables.add(manager.fetchAdConsent()
          .compose(new ObservableSchedulerTransformer<>())
          .subscribe(s -> handleAdConsent(carrier, s),
              c -> handleAdConsentError(carrier, c)));
    }
  }

  Consumer<Throwable> errorReporter() {
    return errorHandler::reportError;
  }

  /**
   * Only ACCEPT and DECLINE post a choice; every other ERAResult value is ignored.
   */
  void onEraResult(OldEraFragment.ERAResult result) {
    switch (result) {
      case ACCEPT:
        submitAdConsent(true);
        break;
      case DECLINE:
        submitAdConsent(false);
        break;
      default:
        break;
    }
  }

  void setView(BillingView view) {
    this.view = view;
  }

  void purchaseBasicPlan(ServicePlans plans) {
    purchasePlan(plans, ServiceTierInfoDTO.ServiceTier.BASIC, null);
  }

  /**
   * Each available tier pairs a tier (first) with the service code that is sent (second).
   * Iterables.find throws NoSuchElementException when no tier matches code, and a null entry fails
   * checkArgument with IllegalArgumentException. PREMIUM also gets its terms id and the receipt,
   * while BASIC gets only its terms id, which is why purchaseBasicPlan can pass a null
   * purchaseInfo.
   */
  @SuppressLint("CheckResult")
  void purchasePlan(ServicePlans plans, ServiceTierInfoDTO.ServiceTier code, String purchaseInfo) {
    ReceiptDTO dto = new ReceiptDTO();
    dto.setServiceCode(Iterables.find(plans.getAvailableTiers(), t -> {
      Preconditions.checkArgument(t != null);
      return code.equals(t.first);
    }).second);
    if (code == ServiceTierInfoDTO.ServiceTier.PREMIUM) {
      dto.setTcId(plans.getPremiumTcid());
      dto.setReceipt(purchaseInfo);
    } else if (code == ServiceTierInfoDTO.ServiceTier.BASIC) {
      dto.setTcId(plans.getBasicTcid());
    }
    // The disposable is added through doOnSubscribe instead of keeping subscribe's return value,
    // which is why the method suppresses the CheckResult lint.
    manager.updateDeviceDetails(manager.getCarrier(), dto)
        .doOnSubscribe(disposables::add)
        .compose(new ObservableSchedulerTransformer<>())
        .subscribe(s -> onPlanPurchased(code, s), errorReporter());
  }

  protected interface BillingView {
    void onAdConsentStatus(GetAdConsentDTO.Status status, String carrier);
    void onAdConsentResult(AccountStatusDTO result);
  }
}
