/*
 * Drives changing or removing a plan. onCreate injects from the plan component, wires
 * BillingPresenter and RemovePlanPresenter to this activity, and observes ServicePlansViewModel
 * while a loading dialog shows. Once plans arrive they are cached in servicePlans and a fragment
 * chosen by billing method is shown; later steps (terms, ERA, downgrade provisioning, removal)
 * replace it in the same container. Downgrade runs through BillingPresenter: the ad consent status
 * decides whether the ERA screen appears before purchaseBasicPlan. A basic-provisioned result
 * saves the tier to preferences, logs out and opens settings. Many callbacks dereference
 * servicePlans, which is set only after plans load.
 */
package com.quavidex.aegis.ui.login;

import android.app.TaskStackBuilder;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import com.att.callprotect.R;
import com.google.common.base.Preconditions;
import com.quavidex.aegis.billing.GoogleBillingFragment;
import com.quavidex.aegis.di3.ComponentAccessor;
import com.quavidex.aegis.di.app.screen.activity.PlusPlanComponent;
import com.quavidex.aegis.exception.ApiErrorType;
import com.quavidex.aegis.factory.ServicePlansViewModel;
import com.quavidex.aegis.manager.AegisPreferences;
import com.quavidex.aegis.model.ServicePlans;
import com.quavidex.aegis.ui.common.AuthGuardActivity;
import com.quavidex.aegis.ui.common.errordialog.ApiErrorHandler;
import com.quavidex.aegis.ui.common.errordialog.ErrorAlertDialog;
import com.quavidex.aegis.ui.login.ProvisioningUpgradeFragment.ProvisionAction;
import com.quavidex.aegis.ui.setting.IneligibleDowngradeDialogFragment;
import com.quavidex.aegis.ui.setting.RemovePlanPresenter;
import com.quavidex.aegis.ui.setting.RemovePlanView;
import com.quavidex.aegis.ui.setting.SettingsActivity;
import com.quavidex.aegis.ui.setting.SettingsListener;
import com.quavidex.aegis.util.EventBus;
import com.quavidex.aegis.util.ViewModelFactoryKt;
import com.quavidex.api.aegis.data.dto.AccountStatusDTO;
import com.quavidex.api.aegis.data.dto.GetAdConsentDTO;
import com.quavidex.api.aegis.data.dto.ServiceTierInfoDTO;
import com.quavidex.api.aegis.data.dto.TermsAndConditionsDTO;

import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import javax.inject.Inject;
import timber.log.Timber;

public final class PlusPlanModificationActivity extends AuthGuardActivity implements TermsBaseFragment.BillingActionListener, OldEraFragment.OldEraFragmentListener, ErrorAlertDialog.ErrorAlertDialogListener, IneligibilityActions, RemovePlanView, SettingsListener, AppleBillingFragment.AppleBillingActions, BillingPresenter.BillingView {
    @Inject
    ApiErrorHandler errorHandler;
    @Inject
    EventBus eventBus;
    @Inject
    AegisPreferences preferences;
    @Inject
    BillingPresenter billingPresenter;
    @Inject
    RemovePlanPresenter removePlanPresenter;
    @Inject
    ViewModelProvider.Factory viewModelFactory;
    /**
     * Holds the error subscription; it is cleared in onPause and rebound in onResume.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    private PlusPlanComponent component;
    private Toolbar toolbar;
    private ServicePlansViewModel servicePlansViewModel;
    /**
     * Null until the view model delivers a non-null plan set; onPlansLoaded is its only writer.
     */
    private ServicePlans servicePlans;

    public static Intent createIntent(Context context) {
        return new Intent(context, PlusPlanModificationActivity.class);
    }

    private void bindErrorHandler() {
        Preconditions.checkState(eventBus != null);
        Disposable disposable = errorHandler.observeErrors(eventBus, getSupportFragmentManager(), getLocalClassName());
        disposables.add(disposable);
    }

    /**
     * The toolbar is hidden for terms; onRemoveError shows it again.
     */
    private void showTermsScreen() {
        // The only caller is onDismissRequested, when no basic tier is saved.
        toolbar.setVisibility(View.GONE);
        showFragment(TermsAndConditionsFragment.newInstance());
    }

    private void onPlansLoaded(@Nullable ServicePlans servicePlans) {
        // A null emission keeps any earlier plans and only closes the loading dialog through
        // handleNoPlans.
        if (servicePlans != null) {
            this.servicePlans = servicePlans;
            showPlanStep();
        } else {
            handleNoPlans();
        }
    }

    @Override
    public void onContinue() {
        finish();
    }

    @Override
    public void onAdConsentStatus(GetAdConsentDTO.Status status, String consentText) {
        // consentText is ignored; only the status chooses between the ERA screen and an immediate
        // basic purchase.
        handleAdConsentStatus(status);
    }

    @Override
    public void onRemoveError() {
        toolbar.setVisibility(View.VISIBLE);
        showPlanStep();
    }

    @Override
    public void onAdConsentResult(AccountStatusDTO accountStatusDTO) {
        // Only a basic-provisioned account is persisted: tier, analytics flag (taken from the
        // trial flag) and cached status are saved, then logout runs and settings opens. Any other
        // result is only logged, and the current screen stays.
        if (accountStatusDTO.isUserProvisionedForBasic()) {
            preferences.setServiceTier(accountStatusDTO.getServiceTierInfo().getServiceTier());
            preferences.setAnalyticsEnabled(accountStatusDTO.getServiceTierInfo().isTrial());
            preferences.cacheServiceInfo(accountStatusDTO);
            preferences.logout();

            openSettingsActivity();
        } else {
            Timber.e(new IllegalStateException(), "calling getSubscriptionComplete returns a subscription that is not basic");
        }
    }

    private void onBackClicked(View v) {
        // pass through to default back navigation
        onBackPressed();
    }

    private void onIneligibleDialogDismissed(DialogInterface dialog) {
        onContinue();
    }

    @Override
    public void onEraResult(OldEraFragment.ERAResult result, String purchaseToken) {
        // Every ERA outcome shows downgrade provisioning and starts the basic purchase. SKIP stops
        // there, while ACCEPT and DECLINE are also passed to the billing presenter after the
        // purchase has started.
        showDowngradeProvisioning();
        startBasicPurchase();

        if (result == OldEraFragment.ERAResult.SKIP) return;
        billingPresenter.onEraResult(result);
    }

    private void showFragment(Fragment fragment) {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = manager.beginTransaction();
        // Whatever plan-flow fragment is showing is replaced, and no back stack entry is added.
        fragmentTransaction.replace(R.id.manage_plan_fragment_container, fragment);
        fragmentTransaction.commit();
    }

    @Override
    public void onRemoveSuccess() {
        // This activity finishes right after the base class check, whatever that check does.
        checkAuthAndRedirect();
        finish();
    }

    @Override
    public PlusPlanComponent getComponent() {
        return component;
    }

    @Override
    public void onPurchaseRequested(boolean accept, TermsAndConditionsDTO tcDTO, String purchaseToken) {
        if (accept) {
            // Accepting stores the terms DTO as a BASIC tier request and shows downgrade
            // provisioning. It then asks the billing presenter to update ad consent with the plan
            // eligibility and token. Declining only finishes.
            preferences.saveTierRequest(tcDTO, ServiceTierInfoDTO.ServiceTier.BASIC);

            showDowngradeProvisioning();

            billingPresenter.updateAdConsent(servicePlans.isEligible(), purchaseToken);
        } else finish();
    }

    @Override
    public void onErrorAction(ApiErrorType errorType, int okLabel, int resultCode) {
        // Every acknowledged error closes the activity; the log line reads the code from the error
        // type.
        finish();
        Timber.d("Error dialog has been acknowledged Error Code %d", errorType.getErrorCodeCode());
    }

    private void observePlans() {
        // Observed with this activity as lifecycle owner; each emission goes to onPlansLoaded.
        servicePlansViewModel.getServicePlans().observe(this, this::onPlansLoaded);
    }

    private void handleNoPlans() {
        hideLoadingDialog();
    }

    private void showPlanStep() {
        Timber.d("servicePlans.billingMethod = %s", servicePlans.getBillingMethod());

        hideLoadingDialog();

        applyBillingMethod(servicePlans);

        // Example: a GOOGLE billing method shows GoogleBillingFragment, and any method other than
        // APPLE or GOOGLE falls back to PlanSelectFragment.
        if (ServicePlans.BillingMethod.APPLE == servicePlans.getBillingMethod()) {
            showFragment(AppleBillingFragment.newInstance());
        } else if (ServicePlans.BillingMethod.GOOGLE == servicePlans.getBillingMethod()) {
            showFragment(GoogleBillingFragment.newInstance());
        } else {
            showFragment(PlanSelectFragment.newInstance());
        }
    }

    private void handleAdConsentStatus(GetAdConsentDTO.Status status) {
        // UNAVAILABLE hides the toolbar and shows the ERA screen without a token. Its result
        // returns through onEraResult, which then starts the basic purchase. Every other status
        // starts the purchase directly.
        if (status == GetAdConsentDTO.Status.UNAVAILABLE) {
            toolbar.setVisibility(View.GONE);
            showFragment(OldEraFragment.newInstance());
        } else {
            startBasicPurchase();
        }
    }

    /**
     * Called on plan load and on every onResume. The null check makes it do nothing before plans
     * load; after that, the viewed event is sent again on each resume.
     */
    private void applyBillingMethod(@Nullable ServicePlans servicePlans) {
        // Send analytics event based on billing method
        if (servicePlans != null) {
            if (ServicePlans.BillingMethod.APPLE == servicePlans.getBillingMethod()) {
                getAnalyticsTracker2().trackAppleBillingViewed();
            } else if (ServicePlans.BillingMethod.GOOGLE == servicePlans.getBillingMethod()) {
                getAnalyticsTracker2().trackGoogleBillingViewed();
            } else {
                getAnalyticsTracker2().trackRemoveChangeServicePage();
            }
        }
    }

    private void setupToolbar() {
        toolbar.setTitle(R.string.manage_account_change_service);
        toolbar.setNavigationIcon(R.drawable.ic_back_24_dp);
        toolbar.setNavigationContentDescription(R.string.toolbar_back_description);
        toolbar.setNavigationOnClickListener(this::onBackClicked);
    }

    private void showDowngradeProvisioning() {
        showFragment(ProvisioningUpgradeFragment.newInstance(ProvisionAction.DOWNGRADE));
    }

    private void startBasicPurchase() {
        // servicePlans must already be loaded, since it goes straight to the billing presenter.
        toolbar.setVisibility(View.GONE);
        getAnalyticsTracker2().trackRemoveServiceSuccess();

        billingPresenter.purchaseBasicPlan(servicePlans);
    }

    private void openSettingsActivity() {
        // The built stack puts SettingsActivity's declared parents beneath it, so back from
        // settings walks up that hierarchy instead of returning here.
        hideLoadingDialog();

        TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);

        stackBuilder.addParentStack(SettingsActivity.class);
        stackBuilder.addNextIntent(new Intent(this, SettingsActivity.class));
        stackBuilder.startActivities();
    }

    @Override
    public void onItunesAction() {
        getAnalyticsTracker2().trackItunesOpened();
        // Opens an external subscription-management page in whatever app handles ACTION_VIEW, then
        // closes this activity.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://buy.itunes.apple.com/WebObjects/MZFinance.woa/wa/manageSubscriptions"));
        startActivity(intent);
        finish();
    }

    private void showIneligibleDowngradeDialog() {
        final IneligibleDowngradeDialogFragment fragment = IneligibleDowngradeDialogFragment.newInstance();

        // However the dialog is dismissed, onContinue runs and the activity finishes.
        fragment.setDismissListener(this::onIneligibleDialogDismissed);
        fragment.show(getSupportFragmentManager(), "ineligible_downgrade_dialog_tag");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        component = ComponentAccessor.getPlusPlanComponent();
        component.injectPlusPlanActivity(this);

        // Injection comes before super.onCreate so restored fragments can inject from
        // getComponent. The view model is created after it because it needs the injected factory.
        super.onCreate(savedInstanceState);
        servicePlansViewModel = ViewModelFactoryKt.createViewModel(this, viewModelFactory, ServicePlansViewModel.class);
        setContentView(R.layout.advanced_plan_modification_activity);

        toolbar = findViewById(R.id.toolbar);
        setupToolbar();

        // Presenters get their views here; plan observation then starts, and the loading dialog
        // stays until showPlanStep or handleNoPlans hides it.
        billingPresenter.setView(this);
        observePlans();
        showLoadingDialog(getString(R.string.advanced_login_dialog_text));

        removePlanPresenter.setView(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        disposables.clear();
    }

    @Override
    public void onResume() {
        super.onResume();
        bindErrorHandler();
        applyBillingMethod(servicePlans);
    }

    @Override
    public void onRetry() {
        // Retry hides the toolbar, shows a REMOVE provisioning screen and calls removePlan again.
        toolbar.setVisibility(View.GONE);

        showFragment(ProvisioningUpgradeFragment.newInstance(ProvisionAction.REMOVE));

        removePlanPresenter.removePlan();
    }

    @Override
    public void onDismissRequested() {
        // Both eligibility flags must be true. Otherwise the ineligible dialog is shown, and
        // dismissing it finishes the activity.
        if (servicePlans.isEligible() && servicePlans.isBasicEligible()) {

            // if there is no saved basic tier prompt user to accept terms and conditions
            if (preferences.getTierDto(ServiceTierInfoDTO.ServiceTier.BASIC) == null) {

                // With no saved basic tier, the basic Tcid goes to setUserPhone and the custom block
                // and custom call configs are cleared before terms. The other branch clears the same
                // state before provisioning.
                preferences.setUserPhone(servicePlans.getBasicTcid());
                preferences.clearCustomBlockConfig();
                preferences.clearCustomCallConfig();
                showTermsScreen();
            } else {

                // With a saved basic tier, terms are skipped and the downgrade starts at once.
                preferences.clearCustomBlockConfig();
                preferences.clearCustomCallConfig();
                showDowngradeProvisioning();
                startBasicPurchase();
            }

        } else {
            showIneligibleDowngradeDialog();
        }
    }
}
