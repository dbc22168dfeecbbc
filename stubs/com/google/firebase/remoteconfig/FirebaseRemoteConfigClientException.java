// Stand-in for com.google.firebase.remoteconfig.FirebaseRemoteConfigClientException (firebase-config,
// not served here): the failure of a fetch on the client's side; its cause is the IOException.
package com.google.firebase.remoteconfig;

import com.google.firebase.FirebaseException;

public class FirebaseRemoteConfigClientException extends FirebaseException {
    public FirebaseRemoteConfigClientException(String message) {
        super(message);
    }

    public FirebaseRemoteConfigClientException(String message, Throwable cause) {
        super(message, cause);
    }
}
