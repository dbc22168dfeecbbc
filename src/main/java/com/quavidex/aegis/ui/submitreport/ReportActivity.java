/*
 * Hosts the spam report flow. It starts on the category list and, once a category is picked, swaps
 * in the submit form for the phone number carried by the launch intent. While resumed it
 * subscribes to API errors through the error handler and shows them with its fragment manager; an
 * unauthorized error logs the user out and redirects through the auth check. When opened with the
 * action "report_call" it also records that event, cancels the notification and collapses the
 * shade. The component it builds in onCreate is what its fragments read in onAttach to inject
 * themselves.
 */
package com.quavidex.aegis.ui.submitreport;

import android.annotation.SuppressLint;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.att.callprotect.R;
import com.google.common.base.Preconditions;
import com.quavidex.aegis.HiyaApplication;
import com.quavidex.aegis.di3.ComponentAccessor;
import com.quavidex.aegis.di.app.screen.activity.ReportComponent;
import com.quavidex.aegis.exception.ApiErrorType;
import com.quavidex.aegis.manager.LogoutHandler;
import com.quavidex.aegis.ui.common.AuthGuardActivity;
import com.quavidex.aegis.ui.common.errordialog.ApiErrorHandler;
import com.quavidex.aegis.ui.common.errordialog.ErrorAlertDialog;
import com.quavidex.aegis.util.EventBus;

import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;

public final class ReportActivity extends AuthGuardActivity implements ErrorAlertDialog.ErrorAlertDialogListener {
  private static final String REPORT_ACTIVITY_PHONE = "REPORT_ACTIVITY_PHONE";
  private static final String REPORT_ACTIVITY_NEED_SUB_FLOW_CODE = "REPORT_ACTIVITY_NEED_SUB_FLOW_CODE";

  private ReportComponent injectionComponent;

  private final CompositeDisposable disposables = new CompositeDisposable();

  private String phone;
  private boolean needSubFlow;

  EventBus reportContext;
  ApiErrorHandler presenter;
  LogoutHandler blockManager;



  /**
   * Plain entry point; the sub-flow flag defaults to false.
   */
  public static Intent createIntent(final Context context, final String phone) {
    return createIntentWithSubFlow(context, phone, false);
  }

  public static Intent createIntentWithSubFlow(final Context context, final String phone, final boolean needSubFlow) {
    final Intent intent = new Intent(context, ReportActivity.class);
    intent.putExtra(REPORT_ACTIVITY_PHONE, phone);
    intent.putExtra(REPORT_ACTIVITY_NEED_SUB_FLOW_CODE, needSubFlow);
    return intent;
  }

  @Override
  public ReportComponent getComponent() {
    return injectionComponent;
  }

  @Override
  public void onCreate(final Bundle savedInstanceState) {
    // The component is built and injected before super.onCreate because fragments restored during
    // that call attach inside it and read getComponent in their onAttach; doing this afterwards
    // would hand them null.
    injectionComponent = ComponentAccessor.getReportComponent();
    injectionComponent.injectReportActivity(this);

    super.onCreate(savedInstanceState);

    phone = getIntent().getStringExtra(REPORT_ACTIVITY_PHONE);
    needSubFlow = getIntent().getBooleanExtra(REPORT_ACTIVITY_NEED_SUB_FLOW_CODE,false);
    setContentView(R.layout.submit_report_layout);

    // After recreation the fragment manager restores the current fragment itself, so adding the
    // category list again would stack a second copy.
    if (savedInstanceState == null) {
      showCategoryFragment();
    }
    if(getIntent().getAction() != null && getIntent().getAction().equals("report_call")) {
      getAnalyticsTracker2().trackRichNotificationReport();
      handleNotificationIntent(getIntent());
      HiyaApplication.from(this).setReady(true);
    }
  }

  // Dismisses the notification that opened this screen and collapses the notification shade.
  @SuppressLint("MissingPermission")
  private void handleNotificationIntent(Intent intent) {

    // 0 is the default when the extra is missing, so 0 means there is no notification to cancel;
    // if the tag extra is absent, the null tag cancels the untagged notification with that id.
    int notificationId = intent.getIntExtra("notification_id",0);

    if(notificationId!=0) {
      NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
      manager.cancel(intent.getStringExtra("notification_tag"), notificationId);
    }

    // The close-dialogs broadcast is sent only below Android 12 (S), the versions where the
    // platform still lets apps send it.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
      sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));

    }
  }

  public void showCategoryFragment() {
    showFragment(SpamCategoryFragment.newInstance(), false);
  }

  public void showSubmitFragment(final int category) {
    showFragment(SubmitReportFragment.newInstance(phone, category), true);
  }

  private void subscribeReport() {
    // The error subscription needs the injected event bus, so this fails fast if injection has not
    // run.
    Preconditions.checkState(reportContext != null);
    final Disposable disposable = presenter.observeErrors(reportContext, getSupportFragmentManager(), getLocalClassName());
    disposables.add(disposable);
  }

  private void showFragment(final Fragment fragment, final boolean addToBackStack) {
    final FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
    transaction.replace(R.id.submit_report_fragment_container, fragment);
    // The category list is not added to the back stack, so back on the first screen leaves the
    // activity; the submit form is added, so back from it returns to the list.
    if (addToBackStack) {
      transaction.addToBackStack(null);
    }

    transaction.commit();
  }

  @Override
  public boolean onOptionsItemSelected(final MenuItem item) {
    if (item.getItemId() == android.R.id.home) {
      onBackPressed();
      return true;
    }

    return super.onOptionsItemSelected(item);
  }

  @Override
  protected void onPause() {
    super.onPause();
    // Cleared here and subscribed again in onResume, so errors are shown only while the activity
    // is in front, and a pause and resume cycle never leaves two subscriptions.
    disposables.clear();
  }

  @Override
  protected void onResume() {
    super.onResume();
    subscribeReport();
    // Recorded on every resume, using the flag read from the launch intent.
    getAnalyticsTracker2().trackReportCallType(needSubFlow);
  }

  @Override
  public void onErrorAction(final ApiErrorType errorType, final int httpCode, final int type) {
    // Every error type other than unauthorized is handled by the base class.
    if (errorType == ApiErrorType.UNAUTHORIZED) {
      blockManager.logout();
      checkAuthAndRedirect();
    } else {
      super.onErrorAction(errorType, httpCode, type);
    }
  }

}
