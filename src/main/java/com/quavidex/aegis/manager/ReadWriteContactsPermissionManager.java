/*
 * Decides how to obtain the read and write contacts permissions, and registers a contacts content
 * observer. Both request methods first check READ_CONTACTS. If it is missing, they either show a
 * PermissionsNeededDialog or start the system request for both permissions, and they tell the
 * consumer which path was taken before acting. The dialog is chosen when the stored rationale flag
 * in AppSettings differs from what the Activity reports. isPermissionGranted reads the outcome
 * passed to the permission result callback.
 */
package com.quavidex.aegis.manager;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.provider.ContactsContract;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import androidx.core.content.ContextCompat;

import com.google.common.base.Preconditions;
import com.quavidex.aegis.preferences.AppSettings;
import com.quavidex.aegis.service.ContactsObserver;
import com.quavidex.aegis.ui.common.errordialog.PermissionsNeededDialog;

import io.reactivex.rxjava3.disposables.CompositeDisposable;

import java.util.function.Consumer;

public class ReadWriteContactsPermissionManager {
    public enum PermissionRequest {
        PERMISSION_REQUEST_GRANTED,
        PERMISSION_REQUEST_SHOW_SYSTEM_DIALOG,
        PERMISSION_REQUEST_SHOW_CUSTOM_DIALOG
    }

    private final CallerIdHelper syncStore;
    private final AppSettings permissionStorage;

    public ReadWriteContactsPermissionManager(CallerIdHelper syncStore, AppSettings permissionStorage) {
        this.syncStore = syncStore;
        this.permissionStorage = permissionStorage;
    }

    String getReadPermission() {
        return Manifest.permission.READ_CONTACTS;
    }

    /**
     * Used by both request methods; compare it with the code delivered to the permission result
     * callback.
     */
    public int getRequestCode() {
        return 6003;
    }

    private void showCustomDialog(FragmentActivity activity) {
        PermissionsNeededDialog.newInstance().show(activity.getSupportFragmentManager(), ReadWriteContactsPermissionManager.class.getSimpleName());
    }

    /**
     * Compares the stored flag with the system's answer for READ_CONTACTS and returns true
     * whenever they disagree, for example stored false with system true, or stored true with
     * system false.
     */
    private boolean isRationaleNeeded(Activity activity) {
        return permissionStorage.shouldShowPermissionRationale() != activity.shouldShowRequestPermissionRationale(getReadPermission());
    }

    /**
     * Uses ContactPermissionChecker for the permission test, whereas the request methods use
     * isPermissionMissing, which checks READ_CONTACTS only.
     */
    public boolean shouldRequestPermission(Activity activity) {
        return !ContactPermissionChecker.hasContactPermissions(activity) && isRationaleNeeded(activity);
    }

    private String[] getPermissions() {
        return new String[]{
                Manifest.permission.READ_CONTACTS,
                Manifest.permission.WRITE_CONTACTS
        };
    }

    public boolean isPermissionMissing(Context context) {
        return ContextCompat.checkSelfPermission(context, getReadPermission()) != PackageManager.PERMISSION_GRANTED;
    }

    /**
     * The consumer hears the outcome before the dialog or request starts. The system request is
     * made through the Fragment, so its result reaches that Fragment's callback.
     */
    public void requestPermission(Fragment fragment, Consumer<PermissionRequest> consumer) {
        if (isPermissionMissing(fragment.requireActivity())) {
            if (isRationaleNeeded(fragment.requireActivity())) {
                consumer.accept(PermissionRequest.PERMISSION_REQUEST_SHOW_CUSTOM_DIALOG);
                showCustomDialog(fragment.requireActivity());
                return;
            }
            consumer.accept(PermissionRequest.PERMISSION_REQUEST_SHOW_SYSTEM_DIALOG);
            fragment.requestPermissions(getPermissions(), getRequestCode());
            return;
        }
        consumer.accept(PermissionRequest.PERMISSION_REQUEST_GRANTED);
    }

    /**
     * Makes the same decision as requestPermission, but sends the system request from the Activity
     * through ActivityCompat.
     */
    public void requestPermissionFromActivity(FragmentActivity activity, Consumer<PermissionRequest> consumer) {
        if (isPermissionMissing(activity)) {
            if (isRationaleNeeded(activity)) {
                consumer.accept(PermissionRequest.PERMISSION_REQUEST_SHOW_CUSTOM_DIALOG);
                showCustomDialog(activity);
                return;
            }
            consumer.accept(PermissionRequest.PERMISSION_REQUEST_SHOW_SYSTEM_DIALOG);
            ActivityCompat.requestPermissions(activity, getPermissions(), getRequestCode());
            return;
        }
        consumer.accept(PermissionRequest.PERMISSION_REQUEST_GRANTED);
    }

    /**
     * Skips the missing-permission and rationale checks and the consumer, and asks the system
     * directly with the caller's code.
     */
    public void requestPermissionWithCode(FragmentActivity activity, int requestCode) {
        ActivityCompat.requestPermissions(activity, getPermissions(), requestCode);
    }

    /**
     * Observes the contacts URI, including descendant URIs. new Handler() binds to the calling
     * thread's Looper, so this must run on a thread that has one. Nothing is unregistered here, so
     * each call adds another observer.
     */
    public void registerContactsObserver(Context context, CompositeDisposable contactManager) {
        context.getContentResolver().registerContentObserver(
                ContactsContract.Contacts.CONTENT_URI, true,
                new ContactsObserver(new Handler(), contactManager, syncStore));
    }


    /**
     * Only the first result is checked, which lines up with READ_CONTACTS being first in the
     * requested array. An empty array, as after a cancelled request, gives false.
     */
    public boolean isPermissionGranted(int[] grantResults) {
        Preconditions.checkArgument(grantResults != null);
        return grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
    }
}
