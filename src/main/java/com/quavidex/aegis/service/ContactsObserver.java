package com.quavidex.aegis.service;

import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;

import com.quavidex.aegis.manager.CallerIdHelper;

import e.b.p.c.b_2;

import m.a.a;

public class ContactsObserver extends ContentObserver {
    private final CallerIdHelper contactManager;
    private final b_2 disposables;

    public ContactsObserver(Handler handler, b_2 disposables, CallerIdHelper contactManager) {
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
            a.h("ContactsObserver onchange self call");
        } else {
            disposables.d(contactManager.getBlockedContacts()
                    .D(e.b.p.j.a.d())
                    .B(() -> a.a("Hidden contacts validation completed successfully in " +
                                    "observer"),
                            failure -> a.f(failure, "Failed to validate Hidden contacts" +
                                    " in observer")));
        }
    }
}
