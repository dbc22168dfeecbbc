/*
 * Screen promoting a mobile security app. Its button logs an open event, opens the app or its
 * store page through UiUtils, and finishes. The toolbar back action logs a cancel event and
 * navigates back, and each resume logs a page view. Views are looked up after setContentView and
 * before the listeners that use them are attached.
 */
package com.quavidex.aegis.ui.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.Toolbar;

import com.att.callprotect.R;
import com.quavidex.aegis.di3.ComponentAccessor;
import com.quavidex.aegis.di.app.screen.activity.AddMobileSecurityComponent;
import com.quavidex.aegis.ui.common.BaseActivity;
import com.quavidex.aegis.util.UiUtils;

public final class AddMobileSecurityActivity extends BaseActivity {
  private AddMobileSecurityComponent component;

  Button openAppButton;
  Toolbar toolbar;

  private void onNavigationBack(View v) {
    getAnalyticsTracker2().trackCancelMobileSecurity();
    onBackPressed();
  }

  /**
   * Calling finish() after the launch removes this screen, so returning from the other app lands
   * on the previous screen.
   */
  private void onOpenAppClicked(View v) {
    getAnalyticsTracker2().trackUpgradeMobileSecurityOpen();
    UiUtils.openAppOrStore(this);
    finish();
  }

  private void setupToolbar() {
    toolbar.setTitle(R.string.menu_mobile_security);
    toolbar.setNavigationIcon(R.drawable.ic_back_24_dp);
    toolbar.setNavigationContentDescription(R.string.toolbar_back_description);
    toolbar.setNavigationOnClickListener((it) -> onNavigationBack(it));
  }

  private void setupListeners() {
    openAppButton.setOnClickListener((it) -> onOpenAppClicked(it));
  }

  @Override
  public AddMobileSecurityComponent getComponent() {
    return component;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    component = ComponentAccessor.getAddMobileSecurityComponent();
    component.injectAddMobileSecurityActivity(this);

    super.onCreate(savedInstanceState);
    setContentView(R.layout.add_mobile_security);

    openAppButton = findViewById(R.id.open_app_button);
    toolbar = findViewById(R.id.toolbar);

    setupToolbar();
    setupListeners();
  }

  /**
   * Tracked in onResume rather than onCreate, so the page view is logged each time the screen
   * returns to the foreground.
   */
  @Override
  protected void onResume() {
    super.onResume();
    getAnalyticsTracker2().trackUpgradeWithMobileSecurityPage();
  }
}
