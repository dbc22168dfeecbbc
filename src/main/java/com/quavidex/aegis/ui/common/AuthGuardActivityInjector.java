/*
 * Static setters that fill AuthGuardActivity's package-private fields. accountManager2 is a
 * separate field from BaseActivity's accountManager, so it needs its own call before
 * checkAuthAndRedirect reads it.
 */
package com.quavidex.aegis.ui.common;

import com.quavidex.aegis.manager.AegisPreferences;
import com.quavidex.aegis.util.EventBus;

public final class AuthGuardActivityInjector {
  public static void setPrefs(AuthGuardActivity instance, EventBus prefs) {
    instance.prefs = prefs;
  }

  public static void setAccountManager(AuthGuardActivity instance,
      AegisPreferences accountManager) {
    instance.accountManager2 = accountManager;
  }
}
