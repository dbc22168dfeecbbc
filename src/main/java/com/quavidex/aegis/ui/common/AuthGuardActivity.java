/*
 * Guards screens built on BaseActivity. After the base onCreate has run, it checks two preference
 * flags. When the user has neither completed onboarding nor enabled location, it relaunches
 * HomeScreenActivity with the default flags and finishes this activity's affinity stack.
 */
package com.quavidex.aegis.ui.common;

import android.content.Intent;
import android.os.Bundle;

import com.quavidex.aegis.di3.SubComponentProvider;
import com.quavidex.aegis.manager.AegisPreferences;
import com.quavidex.aegis.ui.HomeScreenActivity;
import com.quavidex.aegis.util.EventBus;
import com.quavidex.aegis.util.PendingFlags;

public abstract class AuthGuardActivity extends BaseActivity implements SubComponentProvider {
  EventBus prefs;

  AegisPreferences accountManager2;

  private void restartWithIntent(Intent intent) {
    intent.setFlags(PendingFlags.defaultFlags());
    startActivity(intent);
    finishAffinity();
  }

  public void checkAuthAndRedirect() {
    // Both conditions must hold for the redirect; either flag alone being true keeps the user on
    // this screen.
    if (!accountManager2.isOnboardingComplete() && !accountManager2.isLocationEnabled()) {
      restartWithIntent(HomeScreenActivity.newIntent(this));
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    checkAuthAndRedirect();
  }

}
