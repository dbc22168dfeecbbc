/*
 * Runs an ad-consent check after a version upgrade. onCreate injects from its component, registers
 * itself as the AdConsentPresenter callback, and starts loadAdConsent behind a loading dialog. If
 * consent is unavailable it shows the ERA screen without a token; on a presenter error it opens
 * the main screen and finishes. API errors from the event bus are shown by ApiErrorHandler while
 * the activity is resumed, and an UNAUTHORIZED error logs the user out and restarts at the home
 * screen.
 */
package com.quavidex.aegis.ui.login;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.att.callprotect.R;
import com.quavidex.aegis.di3.ComponentAccessor;
import com.quavidex.aegis.di.app.screen.activity.VersionUpgradeComponent;
import com.quavidex.aegis.exception.ApiErrorType;
import com.quavidex.aegis.manager.LogoutHandler;
import com.quavidex.aegis.ui.HomeScreenActivity;
import com.quavidex.aegis.ui.MainScreenActivity;
import com.quavidex.aegis.ui.common.BaseActivity;
import com.quavidex.aegis.ui.common.errordialog.ApiErrorHandler;
import com.quavidex.aegis.ui.common.errordialog.ErrorAlertDialog;
import com.quavidex.aegis.util.EventBus;
import com.quavidex.aegis.util.PendingFlags;

import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;

import javax.inject.Inject;

public final class VersionUpgradeActivity extends BaseActivity implements AdConsentPresenter.AdConsentCallback, ErrorAlertDialog.ErrorAlertDialogListener {

    @Inject
    LogoutHandler logoutHandler;
    @Inject
    ApiErrorHandler errorHandler;
    @Inject
    EventBus eventBus;
    @Inject
    AdConsentPresenter adConsentPresenter;
    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Set before super.onCreate so fragments, including a restored OldEraFragment, can inject from
     * getComponent in onAttach.
     */
    private VersionUpgradeComponent component;

    private void bindErrorHandler() {
        // Rebound on each onResume and cleared on each onPause, so only one subscription is active
        // at a time.
        Disposable disposable = errorHandler.observeErrors(eventBus, getSupportFragmentManager(), getLocalClassName());
        disposables.add(disposable);
    }

    private void showFragment(Fragment fragment) {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = manager.beginTransaction();
        fragmentTransaction.replace(R.id.login_fragment_container, fragment);
        fragmentTransaction.commit();
    }

    private void launchHomeScreen() {
        Intent intent = HomeScreenActivity.newIntent(this);

        // After starting home with these flags, finishAffinity closes this activity and those
        // below it with the same affinity in the task.
        intent.setFlags(PendingFlags.defaultFlags());

        startActivity(intent);
        finishAffinity();
    }

    private void launchMainScreen() {
        Intent intent = new Intent(this, MainScreenActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void showUnavailable() {
        hideLoadingDialog();
        // The dialog is hidden first so it does not cover the ERA screen.
        showFragment(OldEraFragment.newInstance());
    }

    @Override
    public void showError() {
        hideLoadingDialog();
        launchMainScreen();
    }

    @Override
    public VersionUpgradeComponent getComponent() {
        return component;
    }

    @Override
    public void onErrorAction(ApiErrorType errorType, int okLabel, int resultCode) {
        // Only UNAUTHORIZED is handled here, by logging out before home is launched; every other
        // type gets the base class behavior.
        if (errorType == ApiErrorType.UNAUTHORIZED) {
            logoutHandler.logout();
            launchHomeScreen();
        } else {
            super.onErrorAction(errorType, okLabel, resultCode);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        component = ComponentAccessor.getVersionUpgradeComponent();
        component.injectVersionUpgradeActivity(this);
        super.onCreate(savedInstanceState);
        adConsentPresenter.setCallback(this);
        setContentView(R.layout.activity_login);
        // Both showUnavailable and showError hide this dialog when the presenter reports back.
        showLoadingDialog(getString(R.string.progress_dialog_text));
        adConsentPresenter.loadAdConsent();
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
    }
}
