/*
 * Watches contact changes and, for each change not delivered as a self change, runs
 * CallerIdHelper's blocked-contacts validation on the io scheduler. Each run's subscription goes
 * into a CompositeDisposable owned by the caller, so disposing that container stops runs still in
 * flight.
 */
package com.quavidex.aegis.service;

import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;

import com.quavidex.aegis.manager.CallerIdHelper;

import io.reactivex.rxjava3.disposables.CompositeDisposable;

import timber.log.Timber;

public class ContactsObserver extends ContentObserver {
    private final CallerIdHelper contactManager;
    private final CompositeDisposable disposables;

    public ContactsObserver(Handler handler, CompositeDisposable disposables, CallerIdHelper contactManager) {
        super(handler);
        this.disposables = disposables;
        this.contactManager = contactManager;
    }

    @Override
    public boolean deliverSelfNotifications() {
        return false;
    }

    @Override
    public void onChange(boolean selfChange, Uri uri) {
        super.onChange(selfChange, uri);
        if (selfChange) {
            Timber.i("ContactsObserver onchange self call");
        } else {
            // Each change starts its own run; a burst of edits is not merged.
            disposables.add(contactManager.getBlockedContacts()
                    .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                    .subscribe(() -> Timber.d("Hidden contacts validation completed successfully in " +
                                    "observer"),
                            failure -> Timber.e(failure, "Failed to validate Hidden contacts" +
                                    " in observer")));
        }
    }
}
