/*
 * Hosts the plan comparison screen. onCreate injects through the compare-services component, sets
 * up the toolbar and places the tier's comparison fragment in the container. The activity serves
 * as LoginFlowActions for its fragments, swapping in the ineligible fragment or starting the
 * moving-page activity. As the error dialog listener it logs out on UNAUTHORIZED. API errors are
 * observed from the bus only while the activity is resumed: the subscription is made in onResume
 * and cleared in onPause, so throttled error dialogs appear only on a visible screen.
 */
package com.quavidex.aegis.ui.comparison;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;

import com.att.callprotect.R;
import com.google.common.base.Preconditions;
import com.quavidex.aegis.di.app.screen.activity.CompareServicesComponent;
import com.quavidex.aegis.exception.ApiErrorType;
import com.quavidex.aegis.di3.ComponentAccessor;
import com.quavidex.aegis.manager.LogoutHandler;
import com.quavidex.aegis.ui.common.AuthGuardActivity;
import com.quavidex.aegis.ui.common.errordialog.ApiErrorHandler;
import com.quavidex.aegis.ui.common.errordialog.ErrorAlertDialog;
import com.quavidex.aegis.ui.common.tier.TierProvider;
import com.quavidex.aegis.ui.common.tier.TierProviderFactory;
import com.quavidex.aegis.ui.login.IneligibilityActions;
import com.quavidex.aegis.ui.login.IneligibleFragment;
import com.quavidex.aegis.ui.login.LoginFlowActions;
import com.quavidex.aegis.ui.movingpage.WereMovingActivity;
import com.quavidex.aegis.util.EventBus;

import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;

public final class CompareServicesActivity extends AuthGuardActivity implements LoginFlowActions, IneligibilityActions, ErrorAlertDialog.ErrorAlertDialogListener {

    ApiErrorHandler errorHandler;
    EventBus bus;
    LogoutHandler sessionManager;
    TierProviderFactory planManager;
    private Toolbar toolbar;
    /**
     * Kept so that fragments and dialogs hosted here can inject themselves through getComponent in
     * their onAttach.
     */
    private CompareServicesComponent component;
    /**
     * Chooses the fragment that showComparison places; it is created once in onCreate.
     */
    private TierProvider viewState;
    private final CompositeDisposable disposables = new CompositeDisposable();

    public static Intent createIntent(Context context) {
        return new Intent(context, CompareServicesActivity.class);
    }

    /**
     * checkState throws IllegalStateException if injection left bus unset. The local class name
     * serves as the dialog tag.
     */
    private void subscribeToErrors() {
        Preconditions.checkState(bus != null);
        Disposable disposable = errorHandler.observeErrors(bus, getSupportFragmentManager(), getLocalClassName());
        disposables.add(disposable);
    }

    private void onBackClicked(View view) {
        onBackPressed();
    }

    private void setupToolbar() {
        toolbar.setTitle(R.string.compare_plans_title);
        toolbar.setNavigationIcon(R.drawable.ic_back_24_dp);
        toolbar.setNavigationContentDescription(R.string.toolbar_back_description);
        toolbar.setNavigationOnClickListener(this::onBackClicked);

    }

    @Override
    public void showWereMovingPage() {
        startActivity(WereMovingActivity.createIntent(this));
    }

    /**
     * replace discards whatever fragment is in the container, which is how onContinue returns from
     * the ineligible screen. Nothing is added to the back stack, so back leaves the activity
     * instead of undoing the swap.
     */
    @Override
    public void showComparison() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.login_fragment_container, viewState.getComparisonFragment());
        transaction.commit();
    }

    @Override
    public void onContinue() {
        showComparison();
    }

    @Override
    public void showIneligible() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.login_fragment_container, IneligibleFragment.newInstance());
        transaction.commit();
    }

    @Override
    public CompareServicesComponent getComponent() {
        return component;
    }

    /**
     * UNAUTHORIZED clears the session and re-runs the inherited auth check; every other type goes
     * to the superclass handling.
     */
    @Override
    public void onErrorAction(ApiErrorType apiErrorType, int requestCode, int resultCode) {
        if (apiErrorType == ApiErrorType.UNAUTHORIZED) {
            sessionManager.logout();
            checkAuthAndRedirect();
        } else {
            super.onErrorAction(apiErrorType, requestCode, resultCode);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The component is injected before super.onCreate, so getComponent and the injected fields
        // are set before restored fragments attach during that call and look up the component.
        component = ComponentAccessor.getCompareServicesComponent();
        component.injectCompareServicesActivity(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.compare_services_activity);
        toolbar = findViewById(R.id.toolbar);
        viewState = planManager.createProvider();
        setupToolbar();
        // Runs on every onCreate, including recreation, so it replaces any fragment the system
        // restored into the container.
        showComparison();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // clear() rather than dispose keeps the container reusable for the next onResume.
        disposables.clear();
    }

    @Override
    public void onResume() {
        super.onResume();
        subscribeToErrors();
    }
}
