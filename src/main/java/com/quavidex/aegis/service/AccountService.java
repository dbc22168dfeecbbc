/*
 * Bound service that exposes an account authenticator so the system AccountManager can create this
 * app's account. Only addAccount does any work; every other authenticator operation returns null.
 */
package com.quavidex.aegis.service;

import android.accounts.AbstractAccountAuthenticator;
import android.accounts.Account;
import android.accounts.AccountAuthenticatorResponse;
import android.accounts.AccountManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import timber.log.Timber;

public class AccountService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        // A new authenticator, and so a new binder, is created on each onBind call.
        AccountAuthenticator authenticator = new AccountAuthenticator(this);
        return authenticator.getIBinder();
    }

    public class AccountAuthenticator extends AbstractAccountAuthenticator {

        public AccountAuthenticator(Context context) {
            super(context);
        }

        @Override
        public Bundle addAccount(AccountAuthenticatorResponse response, String accountType,
                String authTokenType, String[] requiredFeatures, Bundle options) {
            Timber.d("addAccount called, building bundle");
            // The account name is a fixed string and the type is the one the caller requested. The
            // account is stored with a placeholder password and no user data.
            final Account account = new Account("Example Phone Guard", accountType);
            AccountManager am = AccountManager.get(AccountService.this.getBaseContext());
            am.addAccountExplicitly(account, "no-op-password", null);
            // The bundle carries only the account name and type, the keys AccountManager reads for
            // an added account. No intent is returned, so no UI is shown.
            final Bundle result = new Bundle();
            result.putString(AccountManager.KEY_ACCOUNT_NAME, "Example Phone Guard");
            result.putString(AccountManager.KEY_ACCOUNT_TYPE, accountType);
            return result;
        }

        /**
         * The remaining operations return null without using the response object.
         */
        @Override
        public Bundle confirmCredentials(AccountAuthenticatorResponse response,
                                                Account account, Bundle options) {
            return null;
        }

        @Override
        public Bundle editProperties(AccountAuthenticatorResponse response, String accountType) {
            return null;
        }

        @Override
        public Bundle getAuthToken(AccountAuthenticatorResponse response, Account account,
                String authTokenType, Bundle options) {
            return null;
        }

        @Override
        public String getAuthTokenLabel(String arg0) {
            return null;
        }

        @Override
        public Bundle hasFeatures(AccountAuthenticatorResponse response,
                Account account, String[] features) {
            return null;
        }

        @Override
        public Bundle updateCredentials(AccountAuthenticatorResponse response,
                Account account, String authTokenType, Bundle options) {
            return null;
        }
    }
}
