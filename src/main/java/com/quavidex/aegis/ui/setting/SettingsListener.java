/*
 * Callback interface with two notifications: a dismissal request and a retry request.
 */
package com.quavidex.aegis.ui.setting;

public interface SettingsListener {
    void onDismissRequested();

    void onRetry();
}
