/*
 * Main settings screen: it hosts MainSettingsFragment and pushes nested fragments (plan details,
 * an ineligible notice, removal progress) onto a back stack, while acting as the view for
 * RemovePlanPresenter and as the listener for error dialogs. onCreate injects the component before
 * super.onCreate, builds the TierProvider that picks the plan-details fragment, and binds the
 * presenter, which onDestroy unbinds. Each onResume subscribes to API errors and onPause clears
 * that subscription; an extra_manage_account extra makes resume open product details.
 */
package com.quavidex.aegis.ui.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.att.callprotect.R;
import com.google.common.base.Preconditions;
import com.quavidex.aegis.di3.ComponentAccessor;
import com.quavidex.aegis.di.app.screen.activity.SettingsComponent;
import com.quavidex.aegis.exception.ApiErrorType;
import com.quavidex.aegis.manager.AegisPreferences;
import com.quavidex.aegis.manager.LogoutHandler;
import com.quavidex.aegis.ui.common.AuthGuardActivity;
import com.quavidex.aegis.ui.common.errordialog.ApiErrorHandler;
import com.quavidex.aegis.ui.common.errordialog.ErrorAlertDialog;
import com.quavidex.aegis.ui.common.tier.TierProvider;
import com.quavidex.aegis.ui.common.tier.TierProviderFactory;
import com.quavidex.aegis.ui.comparison.CompareServicesActivity;
import com.quavidex.aegis.ui.login.IneligibilityActions;
import com.quavidex.aegis.ui.login.IneligibleFragment;
import com.quavidex.aegis.ui.login.LoginFlowActions;
import com.quavidex.aegis.ui.login.ProvisioningUpgradeFragment;
import com.quavidex.aegis.ui.movingpage.WereMovingActivity;
import com.quavidex.aegis.util.EventBus;

import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;

public final class SettingsActivity extends AuthGuardActivity implements MainSettingsFragment.NestedSettingsCallback, ErrorAlertDialog.ErrorAlertDialogListener, LoginFlowActions, IneligibilityActions, RemovePlanView, SettingsListener {
  private SettingsComponent component;

  Toolbar toolbar;

  LogoutHandler sessionManager;
  EventBus accountInfo;
  RemovePlanPresenter sessionPresenter;
  ApiErrorHandler subscriptionHelper;
  TierProviderFactory tierProviderFactory;
  AegisPreferences planManager;

  /**
   * Created in onCreate, and showPlanDetails depends on it, so plan details cannot be shown before
   * onCreate has run.
   */
  private TierProvider subscriptionComponent;
  /**
   * Holds the subscription made in onResume; it is cleared, not disposed, in onPause so it can be
   * reused on the next resume.
   */
  private final CompositeDisposable disposables = new CompositeDisposable();

  private void showFragment(Fragment fragment, String tag) {
    FragmentManager transaction = getSupportFragmentManager();
    FragmentTransaction addToBackStack =
        transaction.beginTransaction()
            .replace(R.id.settings_fragment_container, fragment, tag)
            .addToBackStack(tag);
    addToBackStack.commit();
  }

  /**
   * True only when the link fragment exists and is visible; onBackPressed uses it to decide
   * whether to reset the title.
   */
  private boolean isWebViewLinkShown() {
    Fragment f = getSupportFragmentManager().findFragmentByTag("web_view_link_fragment_tag");
    return f != null && f.isVisible();
  }

  private void onBackClicked(View view) {
    onBackPressed();
  }

  private void onCloseClicked(View view) {
    finish();
  }

  /**
   * Gets the fragment that matches the current trial state from the tier provider and pushes it
   * onto the back stack.
   */
  private void showPlanDetails() {
    boolean isTrialActive = planManager.isTrialActive();
    Fragment fragment = subscriptionComponent.getSettingsFragment(isTrialActive);
    showFragment(fragment, "plan_details_fragment_tag");
  }

  /**
   * Keeps the existing icon but redirects the navigation button to go back one fragment instead of
   * closing the screen.
   */
  private void setupSubToolbar(Toolbar toolbar, String title) {
    toolbar.setTitle(title);
    toolbar.setNavigationOnClickListener((v) -> onBackClicked(v));
  }

  private void setupToolbar(Toolbar toolbar) {
    toolbar.setTitle(R.string.setting_activity_title);
    toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
    toolbar.setNavigationContentDescription(R.string.toolbar_back_description);
    toolbar.setNavigationOnClickListener((it) -> onCloseClicked(it));
  }

  @Override
  public void showWereMovingPage() {
    Intent intent = WereMovingActivity.createIntent(getBaseContext());
    startActivity(intent);
  }

  @Override
  public void showComparison() {
    startActivity(CompareServicesActivity.createIntent(getBaseContext()));
  }

  @Override
  public void onContinue() {
    showPlanDetails();
  }

  @Override
  public void showIneligible() {
    showFragment(IneligibleFragment.newInstance(), null);
  }

  @Override
  public void onRemoveError() {
    toolbar.setVisibility(View.VISIBLE);
    showPlanDetails();
  }

  @Override
  public void onRemoveSuccess() {
    checkAuthAndRedirect();
    finish();
  }

  /**
   * Keys are compared with string resources: the About key opens AboutSettingsActivity, the
   * product-details key retitles the toolbar and shows plan details, and any other key is ignored.
   */
  @Override
  public void onNestedPreferenceSelected(String key) {
    if (key.equals(getString(R.string.settings_key_about_call_protect))) {
      Intent intent = new Intent(getBaseContext(), AboutSettingsActivity.class);
      startActivity(intent);
    } else if (key.equals(getString(R.string.settings_key_product_details))) {
      setupSubToolbar(toolbar, getString(R.string.settings_product_details));
      showPlanDetails();
    }
  }

  @Override
  public SettingsComponent getComponent() {
    return component;
  }

  /**
   * Puts extra_manage_account on the current intent and relaunches it, so onResume of the new
   * instance opens product details directly.
   */
  public void restartActivity() {
    Intent intent=getIntent();
    intent.putExtra("extra_manage_account", "");
    finish();
    startActivity(intent);
  }

  /**
   * UNAUTHORIZED logs out and re-runs the auth check; every other error type goes to the base
   * handling.
   */
  @Override
  public void onErrorAction(ApiErrorType errorType, int responseCode, int errorTitle) {
    if(errorType == ApiErrorType.UNAUTHORIZED) {
      sessionManager.logout();
      checkAuthAndRedirect();
    } else {
      super.onErrorAction(errorType, responseCode, errorTitle);
    }
  }

  /**
   * With an empty back stack the base behaviour runs. Otherwise it shows the toolbar again
   * (onRetry may have hidden it), pops the top fragment synchronously so the later check sees the
   * new top, announces the window change for accessibility, and resets the title unless the web
   * link fragment is now visible.
   */
  @Override
  public void onBackPressed() {
    if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
      super.onBackPressed();
    } else {
      toolbar.setVisibility(View.VISIBLE);
      getSupportFragmentManager().popBackStackImmediate();
      if (getWindow() != null) {
        getWindow().getDecorView();
        getWindow().getDecorView().sendAccessibilityEvent(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);
      }
      if (!isWebViewLinkShown()) {
        toolbar.setTitle(getString(R.string.setting_activity_title));
      }
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    component = ComponentAccessor.getSettingsComponent();
    component.injectSettingsActivity(this);
    super.onCreate(savedInstanceState);
    setContentView(R.layout.settings_activity);

    toolbar = findViewById(R.id.toolbar);
    setupToolbar(toolbar);

    // Only on a fresh start; after recreation the fragment manager restores the fragments and back
    // stack itself.
    if (savedInstanceState == null) {
      MainSettingsFragment fragment = MainSettingsFragment.newInstance();
      FragmentManager transaction = getSupportFragmentManager();
      FragmentTransaction add =
          transaction.beginTransaction()
              .add(R.id.settings_fragment_container, fragment);
      add.commit();
    }

    subscriptionComponent = tierProviderFactory.createProvider();
    // onDestroy replaces this view with an empty one, so the presenter keeps no reference to a
    // destroyed activity.
    sessionPresenter.setView(this);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    sessionPresenter.setView(RemovePlanView.createEmpty());
  }

  @Override
  protected void onPause() {
    super.onPause();
    disposables.clear();
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Paired with the clear in onPause, so subscriptions do not pile up across resumes.
    subscribeToPlanStatus();
    toolbar.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
    // The extra is removed before navigating, so later resumes of the same instance don't reopen
    // product details.
    if(getIntent().hasExtra("extra_manage_account")){
      getIntent().removeExtra("extra_manage_account");
      onNestedPreferenceSelected(getString(R.string.settings_key_product_details));
    }
  }

  @Override
  public void onDismissRequested() {
  }

  /**
   * Hides the toolbar and shows the removal progress fragment before asking the presenter to
   * remove the plan; onRemoveError makes the toolbar visible again.
   */
  @Override
  public void onRetry() {
    toolbar.setVisibility(View.GONE);
    showFragment(ProvisioningUpgradeFragment.newInstance(ProvisioningUpgradeFragment.ProvisionAction.REMOVE), "");
    sessionPresenter.removePlan();
  }

  private void subscribeToPlanStatus() {
    // Guava throws IllegalStateException here if the EventBus was not injected in onCreate.
    Preconditions.checkState(accountInfo != null);

    Disposable disposable = subscriptionHelper.observeErrors(
            accountInfo,
        getSupportFragmentManager(),
        getLocalClassName()
    );

    disposables.add(disposable);
  }
}
