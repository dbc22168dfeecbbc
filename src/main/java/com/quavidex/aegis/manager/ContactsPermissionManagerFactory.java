/*
 * Dagger factory that builds a ReadWriteContactsPermissionManager from a CallerIdHelper and
 * AppSettings. get() pulls both from their providers and hands them to newInstance, so each call
 * yields a new manager.
 */
package com.quavidex.aegis.manager;

import com.quavidex.aegis.preferences.AppSettings;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ContactsPermissionManagerFactory implements Factory<ReadWriteContactsPermissionManager> {
    private final Provider<CallerIdHelper> firstProvider;
    private final Provider<AppSettings> contactsProvider;

    public ContactsPermissionManagerFactory(Provider<CallerIdHelper> firstProvider, Provider<AppSettings> contactsProvider) {
        this.firstProvider = firstProvider;
        this.contactsProvider = contactsProvider;
    }

    public static ContactsPermissionManagerFactory create(Provider<CallerIdHelper> firstProvider, Provider<AppSettings> contactsProvider) {
        return new ContactsPermissionManagerFactory(firstProvider, contactsProvider);
    }

    @Override
    public ReadWriteContactsPermissionManager get() {
        return newInstance(firstProvider.get(), contactsProvider.get());
    }

    /**
     * Builds the manager directly from dependencies already at hand, in the manager's constructor
     * order.
     */
    public static ReadWriteContactsPermissionManager newInstance(CallerIdHelper first, AppSettings contactsProvider) {
        return new ReadWriteContactsPermissionManager(first, contactsProvider);
    }
}
