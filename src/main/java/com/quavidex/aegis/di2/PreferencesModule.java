/*
 * Supplies the default SharedPreferences for the given Context through the AndroidX
 * PreferenceManager.
 */
package com.quavidex.aegis.di2;

import android.content.Context;
import android.content.SharedPreferences;

public abstract class PreferencesModule {
  static SharedPreferences providePreferences(Context context) {
    return androidx.preference.PreferenceManager.getDefaultSharedPreferences(context);
  }
}
