// Stand-in for io.realm.exceptions.RealmError (Realm Java, not served here).
package io.realm.exceptions;

public class RealmError extends Error {
    public RealmError(String message) {
        super(message);
    }

    public RealmError(String message, Throwable cause) {
        super(message, cause);
    }
}
