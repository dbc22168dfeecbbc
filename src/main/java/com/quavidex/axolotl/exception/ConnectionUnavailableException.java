/*
 * Signals that no connection is available; the protected constructor passes a null message to the
 * API base exception.
 */
package com.quavidex.axolotl.exception;

public class ConnectionUnavailableException extends HiyaApiException {

    protected ConnectionUnavailableException() {
        super(null);
    }

}
