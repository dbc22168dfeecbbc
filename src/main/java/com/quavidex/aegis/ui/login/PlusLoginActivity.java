/*
 * Hosts the login upgrade flow. It injects itself from the login component, attaches as the
 * LoginNavigator of PlusUpgradePresenter, and swaps fragments in one container as the presenter
 * asks for terms, ERA, provisioning or ineligibility screens. Fragment callbacks such as ERA
 * results and terms acceptance are forwarded back to the presenter, so control loops between the
 * presenter and the screens. The flow starts in onStart and stops in onStop along with the error
 * subscription, and onDestroy replaces the navigator with the empty one. Key screen changes are
 * also reported through EventReporter.
 */
package com.quavidex.aegis.ui.login;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.att.callprotect.R;
import com.google.common.base.Preconditions;
import com.quavidex.aegis.analytics.EventReporter;
import com.quavidex.aegis.di3.ComponentAccessor;
import com.quavidex.aegis.di.app.screen.activity.LoginComponent;
import com.quavidex.aegis.exception.ApiErrorType;
import com.quavidex.aegis.ui.HomeScreenActivity;
import com.quavidex.aegis.ui.common.AuthGuardActivity;
import com.quavidex.aegis.ui.common.BaseFragment2;
import com.quavidex.aegis.ui.common.errordialog.ApiErrorHandler;
import com.quavidex.aegis.ui.common.errordialog.ErrorAlertDialog;
import com.quavidex.aegis.ui.login.ProvisioningUpgradeFragment.ProvisionAction;
import com.quavidex.aegis.util.EventBus;
import com.quavidex.api.aegis.data.dto.TermsAndConditionsDTO;

import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;

import javax.inject.Inject;

public final class PlusLoginActivity extends AuthGuardActivity implements LoginNavigator,
        TermsBaseFragment.BillingActionListener, OldEraFragment.OldEraFragmentListener,
        ErrorAlertDialog.ErrorAlertDialogListener, IneligibilityActions {
    /**
     * Holds the error-handler subscription; it is cleared in onStop and refilled by
     * bindErrorHandler on the next onStart.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    @Inject
    PlusUpgradePresenter plusUpgradePresenter;
    @Inject
    EventReporter eventReporter;
    @Inject
    ApiErrorHandler errorHandler;
    @Inject
    EventBus eventBus;
    /**
     * Set in onCreate before super.onCreate; fragments read it through getComponent during their
     * onAttach.
     */
    private LoginComponent component;
    private void bindErrorHandler() {
        // Injection in onCreate must already have run, otherwise this check throws
        // IllegalStateException.
        Preconditions.checkState(eventBus != null);
        Disposable disposable = errorHandler.observeErrors(eventBus, getSupportFragmentManager(), getLocalClassName());
        disposables.add(disposable);
    }

    private void replaceFragment(BaseFragment2 fragment) {
        // Every screen change first runs hideLoadingDialog.
        hideLoadingDialog();

        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = manager.beginTransaction();

        // replace removes whatever fragment is in the container, so only one flow screen shows at
        // a time; commit schedules the change rather than applying it immediately.
        fragmentTransaction.replace(R.id.advanced_login_fragment_container, fragment);
        fragmentTransaction.commit();
    }

    @Override
    public void onContinue() {
        finish();
    }

    @Override
    public void showOldEra(String purchaseToken) {
        replaceFragment(OldEraFragment.newInstance(purchaseToken));
    }

    @Override
    public void onEraResult(OldEraFragment.ERAResult result, @Nullable String purchaseToken) {
        // The activity only relays the result; the presenter decides the next screen.
        plusUpgradePresenter.onEraResult(result, purchaseToken);
    }

    @Override
    public void hideLoadingDialog() {
        super.hideLoadingDialog();
    }

    @Override
    public LoginComponent getComponent() {
        return component;
    }

    public void showLoginProgress() {
        super.showLoadingDialog(getString(R.string.advanced_login_dialog_text));
    }

    @Override
    public void showTermsScreen() {
        replaceFragment(UpgradePlusTermsFragment.newInstance());
        eventReporter.onUpgradeToAdvanced("Terms and Conditions Visible");
    }

    @Override
    public void showProvisioning() {
        replaceFragment(ProvisioningUpgradeFragment.newInstance(ProvisionAction.STANDARD));
        eventReporter.onUpgradeToAdvanced("Provisioning Visible");
    }

    @Override
    public void onPurchaseRequested(boolean accept, TermsAndConditionsDTO tcDTO, String purchaseToken) {
        // Accepting passes the terms and token on to the presenter. Rejecting ends the activity,
        // and the event is still reported because finish only schedules the close.
        if (accept) {
            plusUpgradePresenter.onTermsAccepted(tcDTO, purchaseToken);
            eventReporter.onUpgradeToAdvanced("Terms and Conditions Accept");
        } else {
            finish();
            eventReporter.onUpgradeToAdvanced("Terms and Conditions Reject");
        }
    }

    @Override
    public void onErrorAction(ApiErrorType errorType, int okLabel, int resultCode) {
        // Every error type, INCORRECT_ACCOUNT_UPGRADE included, reaches finish.
        switch (errorType){
            case INCORRECT_ACCOUNT_UPGRADE:
            default:
                finish();
        }
    }

    @Override
    public void showIneligible() {
        replaceFragment(IneligibleFragment.newInstance());
        eventReporter.onUpgradeToAdvanced("Ineligible Visible");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The component must inject fields before super.onCreate, because fragments restored
        // during super.onCreate attach and call getComponent for their own injection.
        component = ComponentAccessor.getLoginComponent();
        component.injectPlusLoginActivity(this);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advanced_login);

        // From here on the presenter may call navigator methods; the view is attached before
        // startFlow runs in onStart.
        plusUpgradePresenter.attachView(this);
        eventReporter.onUpgradeToAdvanced("Tguard Login Visible");
    }

    @Override
    protected void onDestroy() {
        // Swapping in the no-op navigator stops the presenter from calling into a destroyed
        // activity.
        plusUpgradePresenter.attachView(LoginNavigator.emptyNavigator());
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The loading dialog is shown on each start and hidden by the next replaceFragment or in
        // onStop.
        showLoginProgress();
        bindErrorHandler();
        plusUpgradePresenter.startFlow();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Undoes each step of onStart: the presenter flow stops, the dialog is hidden, and the
        // error subscription is disposed.
        plusUpgradePresenter.stopFlow();
        hideLoadingDialog();
        disposables.clear();
    }

    @Override
    public void navigateHome(boolean isShowBlockList) {
        // The flag is passed to newIntentWithBlockTab; finish removes this activity, so back does
        // not return to login.
        startActivity(HomeScreenActivity.newIntentWithBlockTab(this, isShowBlockList));
        finish();
    }
}
