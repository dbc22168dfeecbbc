/*
 * Caches the Firebase Installations id in default shared preferences. The constructor starts an
 * async lookup whose successful result is written under a fixed key, and getInstanceId reads that
 * key on each call.
 */
package com.quavidex.aegis.manager;

import android.app.Application;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.android.gms.tasks.Task;
import com.google.common.base.Preconditions;
import com.google.firebase.installations.FirebaseInstallations;

public class InstanceIdStore {
    private SharedPreferences preferences;

    public InstanceIdStore(Application application) {
        this.preferences = PreferenceManager.getDefaultSharedPreferences(application);
        // The lookup completes later, so until it does getInstanceId returns the last stored id,
        // or the default.
        FirebaseInstallations.getInstance().getId().addOnCompleteListener(task -> onInstanceIdComplete(task));
    }

    private String loadInstanceId() {
        return this.preferences.getString("HIYA_INSTANCE_ID", "");
    }

    private void onInstanceIdComplete(Task<String> task) {
        // A failed lookup keeps whatever id was stored before.
        if (!task.isSuccessful()) {
            return;
        }
        saveInstanceId(task.getResult());
    }

    private void saveInstanceId(String instanceId) {
        Preconditions.checkArgument(instanceId != null);
        Preconditions.checkArgument(!instanceId.isEmpty());
        SharedPreferences.Editor editor = this.preferences.edit();
        editor.putString("HIYA_INSTANCE_ID", instanceId);
        // apply writes to disk asynchronously, but reads through the same preferences object see
        // the value at once.
        editor.apply();
    }

    public String getInstanceId() {
        return loadInstanceId();
    }
}
