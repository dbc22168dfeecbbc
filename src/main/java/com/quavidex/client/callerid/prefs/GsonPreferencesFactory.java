/*
 * Produces CallerIdPreferences from SharedPreferences and a Gson instance. Both are pulled from
 * providers on every get() and built through the static newInstance, so this factory holds no
 * instance of its own.
 */
package com.quavidex.client.callerid.prefs;

import android.content.SharedPreferences;

import com.google.gson.Gson;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class GsonPreferencesFactory implements Factory<CallerIdPreferences> {
    private final Provider<SharedPreferences> preferencesProvider;

    private final Provider<Gson> gsonProvider;

    public GsonPreferencesFactory(Provider<SharedPreferences> preferencesProvider, Provider<Gson> gsonProvider) {
        this.preferencesProvider = preferencesProvider;
        this.gsonProvider = gsonProvider;
    }

    public static GsonPreferencesFactory create(Provider<SharedPreferences> preferencesProvider, Provider<Gson> gsonProvider) {
        return new GsonPreferencesFactory(preferencesProvider, gsonProvider);
    }

    /**
     * Lets callers that already hold the preferences and the Gson instance build one without going
     * through providers.
     */
    public static CallerIdPreferences newInstance(SharedPreferences preferences, Gson gson) {
        return new CallerIdPreferences(preferences, gson);
    }

    @Override
    public CallerIdPreferences get() {
        return newInstance(preferencesProvider.get(), gsonProvider.get());
    }
}
