/*
 * Shared lifecycle plumbing for the app's activities. onCreate starts a remote-config fetch whose
 * success pushes the stored count and version code into sessionTracker. onResume registers this
 * activity as sessionTracker's callback and as the application's current screen, and onPause and
 * onDestroy undo that. A static counter shared by all instances flips the application's ready flag
 * in onStart and onStop. Subclasses also get loading-dialog helpers, fragment replacement that
 * skips redundant swaps, settings shortcuts for API errors, force-update prompt handling and
 * subscription callbacks.
 */
package com.quavidex.aegis.ui.common;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.quavidex.aegis.HiyaApplication;
import com.quavidex.aegis.analytics.EventCallbacks;
import com.quavidex.aegis.analytics.EventReporter;
import com.quavidex.aegis.config.AppConfig;
import com.quavidex.aegis.di3.BaseComponentProvider;
import com.quavidex.aegis.exception.ApiErrorType;
import com.quavidex.aegis.manager.AegisPreferences;
import com.quavidex.aegis.manager.CounterStore;
import com.quavidex.aegis.manager.LogoutHandler;
import com.quavidex.aegis.manager.RemoteConfigManager;
import com.quavidex.aegis.ui.HomeScreenActivity;
import com.quavidex.aegis.ui.MainScreenActivity;
import com.quavidex.aegis.ui.common.errordialog.ErrorAlertDialog;
import com.quavidex.aegis.ui.forceupdate.ForceUpdateDialogFragment;
import com.quavidex.aegis.ui.retirement.AppRetirementActivity;
import com.quavidex.aegis.util.ApiErrorMapper;
import com.quavidex.aegis.util.PendingFlags;
import com.quavidex.aegis.util.UserStateKt;
import com.quavidex.aegis.util.update.Listener;

import timber.log.Timber;

import java.util.concurrent.TimeUnit;

/**
 * Base activity
 */
public abstract class BaseActivity extends BaseActivity2 implements BaseComponentProvider, Listener.Callback, SubscriptionUpdateView, ErrorAlertDialog.ErrorAlertDialogListener {

  @FunctionalInterface
  public interface FragmentFactory<F extends Fragment> {
    F get();
  }

  @FunctionalInterface
  public interface TransactionConfigurer {
    void configure(FragmentTransaction transaction);
  }

  /**
   * Counts started instances across the whole process, because the field is static. Lifecycle
   * callbacks run on the main thread, so it is only touched there.
   */
  private static int startedActivities = 0;
  /**
   * Held so hideLoadingDialog can dismiss the dialog later; it is null when none has been shown,
   * after hiding, and after onDestroy.
   */
  protected ProgressDialog loadingDialog;
  protected Listener sessionTracker;
  protected CounterStore configManager;
  protected AppConfig appConfig;

  EventReporter analyticsLogger;

  RemoteConfigManager remoteConfigManager;
  
  /**
   * The last force-update dialog shown. onEvent checks it so a second prompt is not stacked on a
   * showing one, and onSaveInstanceState clears it.
   */
  private ForceUpdateDialogFragment forceUpdateDialog;
  
  SubscriptionUpdatePresenter navigationHelper;
  LogoutHandler authManager;
  EventCallbacks analyticsTracker2;

  AegisPreferences accountManager;

  /**
   * Set to true by openAppRetirement; nothing in this class sets it back to false.
   */
  protected boolean retirementPending = false;

  /**
   * Clears the application's current screen if it is this activity.
   */
  private void clearAppReference() {
    // Clears the registration only when it still points at this instance, so a screen registered
    // by another activity is left in place.
    if (this.equals(((HiyaApplication) getApplicationContext()).getCurrentScreen())) {
      ((HiyaApplication) getApplicationContext()).setCurrentScreen(null);
    }
  }

  private void loadRemoteConfig() {
    // The fetch is abandoned after 15000 ms. Success calls applyConfigSettings, while a timeout or
    // fetch error goes to logRemoteConfigError.
    remoteConfigManager.fetchConfigCompletable().timeout(15000L, TimeUnit.MILLISECONDS).subscribe(this::applyConfigSettings, this::logRemoteConfigError);
  }

  private void applyConfigSettings() {
    // Repeats the report that onResume makes, so the tracker gets a second report after the fetch
    // completes.
    sessionTracker.onStatusChanged(configManager.getCount(), appConfig.getVersionCode());
  }

  private void logRemoteConfigError(Throwable ex) {
    // Errors are logged only when Play services are available; otherwise they are dropped without
    // a trace.
    if (remoteConfigManager.isPlayServicesAvailable()) {
      Timber.e(ex, "BaseActivity : Remote config failed with exception: %s", ex.getMessage());
    }
  }

  /**
   * Binds this activity to the subscription presenter and loads the subscription.
   */
  public void startNavigation() {
    navigationHelper.bindView(this);
    navigationHelper.loadSubscription();
  }

  /**
   * Gets the analytics tracker.
   */
  protected EventCallbacks getAnalyticsTracker2() {
    return analyticsTracker2;
  }

  /**
   * Gets the navigation helper.
   */
  protected SubscriptionUpdatePresenter getNavigationHelper() {
    return navigationHelper;
  }

  /**
   * Opens the settings screen that matches the given error type.
   *
   * @param errorType the error type
   */
  protected void handleApiError(ApiErrorType errorType) {
    String action = ApiErrorMapper.getSettingsAction(errorType);
    startIntentSafely(action);
  }

  protected void startIntentSafely(String action) {
    // If no activity handles the action, this falls back to the general system settings screen.
    Intent intent = new Intent(action);
    try {
      startActivity(intent);
    } catch (ActivityNotFoundException anfe) {
      startActivity(new Intent(Settings.ACTION_SETTINGS));
    }
  }

  @Override
  public void onNoServiceTier() {
    // Logs out first, then starts HomeScreenActivity with defaultFlags. finishAffinity closes this
    // activity and those below it in the task that share its affinity.
    authManager.logout();
    Intent intent = HomeScreenActivity.newIntent(this);
    intent.setFlags(PendingFlags.defaultFlags());
    startActivity(intent);
    finishAffinity();
  }

  @Override
  public void onSubscriptionUpdated() {
    startActivityForResult(SubscriptionUpdateActivity.createIntent(getBaseContext()), 6006);
  }

  /**
   * Finishes this activity and starts the main screen.
   */
  public void recreateActivity() {
    Timber.v("%s.recreateActivity()", getClass().getSimpleName());
    // Finishes this activity and then starts MainScreenActivity, not a new instance of the current
    // class.
    finish();
    startActivity(new Intent(this, MainScreenActivity.class));
  }

  protected <T extends Fragment> void replaceFragment(int container, Class<T> fragmentType, FragmentFactory<T> factory) {
    final Fragment currentFragment = getSupportFragmentManager().findFragmentById(container);
    // Example: if the container holds a FooFragment and fragmentType is FooFragment or a subclass
    // of it, nothing happens and factory is never called. An empty container, or a fragment of an
    // unrelated class, is replaced with a new instance from factory.
    if (currentFragment == null || !currentFragment.getClass().isAssignableFrom(fragmentType)) {
      final FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
      transaction.setTransition(4097);
      transaction.replace(container, factory.get());
      transaction.commit();
    }
  }

  protected <T extends Fragment> void replaceFragmentWith(int container, Class<T> fragmentType, FragmentFactory<T> factory, TransactionConfigurer configurer) {
    final Fragment currentFragment = getSupportFragmentManager().findFragmentById(container);
    if (currentFragment == null || !currentFragment.getClass().isAssignableFrom(fragmentType)) {
      final FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
      transaction.setTransition(4097);
      transaction.replace(container, factory.get());
      // Uses the same skip check as replaceFragment. configurer runs after replace and before
      // commit, so options it adds, such as a back-stack entry, go into the same transaction.
      configurer.configure(transaction);
      transaction.commit();
    }
  }

  protected void openAppRetirement(){
    retirementPending = true;
    startActivity(AppRetirementActivity.createIntent(this));
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    openAppRetirement();
    loadRemoteConfig();
  }

  @Override
  protected void onDestroy() {
    // Detaches from sessionTracker and drops the dialog reference, so the tracker no longer holds
    // this destroyed activity as its callback.
    sessionTracker.setCallback(null);
    loadingDialog = null;
    clearAppReference();
    super.onDestroy();
  }

  @Override
  protected void onPause() {
    analyticsTracker2.pauseAnalytics();
    // Pauses analytics and unregisters as the current screen; onResume reverses both.
    clearAppReference();
    super.onPause();
  }

  @Override
  protected void onResume() {
    super.onResume();
    analyticsTracker2.flushAnalytics();

    // Registers as the callback before reporting, so a callback that this report triggers reaches
    // this activity.
    sessionTracker.setCallback(this);
    sessionTracker.onStatusChanged(configManager.getCount(), appConfig.getVersionCode());

    /* make this activity the application's current screen. */
    ((HiyaApplication) getApplicationContext()).setCurrentScreen(this);
  }

  protected void showLoadingDialog(String message) {
    // Shows a non-cancelable, indeterminate dialog only when none is showing and the activity is
    // not finishing. A second call while one is up does nothing.
    if ((loadingDialog == null || !loadingDialog.isShowing()) && !isFinishing()) {
      Timber.v("showLoading(%s)", message);
      loadingDialog = ProgressDialog.show(BaseActivity.this, null, message, true);
      loadingDialog.setCancelable(false);
    }
  }

  protected void hideLoadingDialog() {
    // Dismisses only a showing dialog; a dialog reference that is not showing is kept.
    if (loadingDialog != null && loadingDialog.isShowing()) {
      Timber.v("hideLoading()");
      loadingDialog.dismiss();
      loadingDialog = null;
    }
  }

  @Override
  public void onErrorAction(ApiErrorType errorType, int errorType2, int locationServicesEnabled) {
    // Only the airplane-mode error opens a settings screen; every acknowledged error type is
    // logged.
    if(errorType == ApiErrorType.AIRPLANE_MODE_FAILURE) {
      handleApiError(errorType);
    }
    Timber.d("Error dialog has been acknowledged Error Code %d", errorType.getErrorCodeCode());
  }

  @Override
  public void showTrialState(boolean isTrial) {

  }

  @Override
  protected void onSaveInstanceState(Bundle outState) {
    // State is about to be saved, so the dialog is dismissed with state loss allowed. It is then
    // forgotten so the next onEvent can show a new one.
    if (forceUpdateDialog != null) {
      forceUpdateDialog.dismissAllowingStateLoss();
      forceUpdateDialog = null;
    }
    super.onSaveInstanceState(outState);
  }

  @Override
  protected void onStart() {
    super.onStart();
    // Example: A starts (count 1, ready set to true), B starts (2), A stops (1), B stops (0, ready
    // set to false). The flag changes only at the 0-to-1 and 1-to-0 edges.
    startedActivities ++;
    if (startedActivities == 1) {
      /* This is the first started activity in the app. The app is ready */
      HiyaApplication.from(getApplicationContext()).setReady(true);
    }
  }

  @Override
  protected void onStop() {
    super.onStop();
    // The guard keeps the count from going below zero. A stop at zero leaves it at 0 and sets
    // ready to false again.
    if (startedActivities > 0) {
      startedActivities--;
    }

    if (startedActivities == 0) {
      /* No activity of the app is started anymore. The app is not ready */
      HiyaApplication.from(getApplicationContext()).setReady(false);
    }
  }

  @Override
  public void onEvent(String updateUrl, boolean forceUpdate, int latestVersion) {
    // The prompt is suppressed on HomeScreenActivity when isFullyConfigured says so. It
    // is also suppressed while this activity's dialog still reports getShowsDialog.
    boolean isSplit = this instanceof HomeScreenActivity && UserStateKt.isFullyConfigured(accountManager);
    boolean isShowingDialog = forceUpdateDialog != null && forceUpdateDialog.getShowsDialog();
    if (!isShowingDialog && !isSplit) {
      forceUpdateDialog = ForceUpdateDialogFragment.newInstance(updateUrl, forceUpdate, latestVersion);
      forceUpdateDialog.show(getSupportFragmentManager(), "force_update_tag");
    }
  }
}
