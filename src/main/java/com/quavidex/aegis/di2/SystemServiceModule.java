/*
 * Looks up Android system objects from a Context: the connectivity service and the content
 * resolver.
 */
package com.quavidex.aegis.di2;

import android.content.ContentResolver;
import android.content.Context;
import android.net.ConnectivityManager;

import java.util.Objects;

public interface SystemServiceModule {
    public static ConnectivityManager provideConnectivityManager(Context context) {
        // getSystemService may return null, so the lookup fails fast with a named
        // NullPointerException before the cast.
        Object ret = context.getSystemService(Context.CONNECTIVITY_SERVICE);
        Objects.requireNonNull(ret, "ConnectivityManager cannot be null");
        return (ConnectivityManager) ret;
    }

    public static ContentResolver provideContentResolver(Context context) {
        return context.getContentResolver();
    }
}
