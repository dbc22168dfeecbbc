// Stand-in for com.google.firebase.installations.FirebaseInstallationsException (not served here).
// The app only tests for it with instanceof; this stand-in never throws it.
package com.google.firebase.installations;

import com.google.firebase.FirebaseException;

public class FirebaseInstallationsException extends FirebaseException {
    public FirebaseInstallationsException(String message) {
        super(message);
    }
}
