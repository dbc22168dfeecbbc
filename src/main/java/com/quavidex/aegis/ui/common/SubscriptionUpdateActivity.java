/*
 * Hosts the terms fragment and waits for its billing decision. A premium choice returns result
 * code 9003 with the accepted terms and finishes the activity. A non-premium choice, back press or
 * error dialog action logs out and runs the auth redirect check. Error observation is subscribed
 * in onResume and cleared in onPause, so it is active only while the screen is in the foreground.
 */
package com.quavidex.aegis.ui.common;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.att.callprotect.R;
import com.quavidex.aegis.di3.ComponentAccessor;
import com.quavidex.aegis.di.app.screen.activity.SubscriptionUpdateComponent;
import com.quavidex.aegis.exception.ApiErrorType;
import com.quavidex.aegis.manager.LogoutHandler;
import com.quavidex.aegis.ui.common.errordialog.ApiErrorHandler;
import com.quavidex.aegis.ui.common.errordialog.ErrorAlertDialog;
import com.quavidex.aegis.ui.login.TermsAndConditionsFragment;
import com.quavidex.aegis.ui.login.TermsBaseFragment;
import com.quavidex.aegis.util.EventBus;
import com.quavidex.api.aegis.data.dto.TermsAndConditionsDTO;

import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;

public final class SubscriptionUpdateActivity extends AuthGuardActivity implements TermsBaseFragment.BillingActionListener, ErrorAlertDialog.ErrorAlertDialogListener {

    /**
     * These three fields are package-private so that SubscriptionUpdateInjector can assign them.
     * They must be set before onResume.
     */
    LogoutHandler accountManager;
    ApiErrorHandler presenter;
    EventBus appUtils;

    private SubscriptionUpdateComponent injectorComponent;
    private final CompositeDisposable disposables = new CompositeDisposable();


    public static Intent createIntent(Context context) {
        return new Intent(context, SubscriptionUpdateActivity.class);
    }

    private void subscribePresenter() {
        // The disposable is added to the container that onPause clears, so each resume makes a
        // fresh subscription.
        Disposable disposable = presenter.observeErrors(appUtils, getSupportFragmentManager(), getLocalClassName());
        disposables.add(disposable);
    }

    private void cancelUpdate() {
        accountManager.logout();
        // Logging out first means the auth check from AuthGuardActivity sees a signed-out state.
        checkAuthAndRedirect();
    }

    @Override
    public SubscriptionUpdateComponent getComponent() {
        return injectorComponent;
    }

    private void showTermsFragment() {
        androidx.fragment.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.terms_and_conditions_fragment_container, TermsAndConditionsFragment.newInstance());
        transaction.commit();
    }

    @Override
    public void onPurchaseRequested(boolean isPremium, TermsAndConditionsDTO termsAccepted, String imei) {
        if (isPremium) {
            Intent onSubscriptionChanged = new Intent();
            // The caller reads the accepted terms from the "terms_accepted_data" extra of the
            // result.
            onSubscriptionChanged.putExtra("terms_accepted_data", termsAccepted);

            setResult(9003, onSubscriptionChanged);

            finish();
        } else {
            cancelUpdate();
        }
    }

    @Override
    public void onErrorAction(ApiErrorType errorType, int onPositive, int onNegative) {
        accountManager.logout();
        checkAuthAndRedirect();
    }

    @Override
    public void onBackPressed() {
        cancelUpdate();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        injectorComponent = ComponentAccessor.getSubscriptionUpdateComponent();
        // Injection happens before super.onCreate, so getComponent and the fields are ready for
        // any fragment that is restored during base-class creation.
        injectorComponent.injectSubscriptionUpdateActivity(this);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.terms_and_conditions_container);
        // After recreation, the fragment manager restores the existing fragment, so adding it
        // again would create a duplicate.
        if (savedInstanceState == null) {
            showTermsFragment();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // clear, rather than dispose, keeps the container usable for the next onResume
        // subscription.
        disposables.clear();
    }

    @Override
    protected void onResume() {
        super.onResume();
        subscribePresenter();
    }

}
