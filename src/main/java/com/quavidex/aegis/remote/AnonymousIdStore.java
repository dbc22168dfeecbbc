/*
 * Contract for reading and clearing one stored anonymous id string.
 */
package com.quavidex.aegis.remote;

public interface AnonymousIdStore {
    String getAnonymousId();

    void clearAnonymousId();
}
