/*
 * Wraps a throwable that has no error type; only the cause is kept.
 */
package com.quavidex.aegis.model.error;

public class UnknownException extends WrappedException {
    public UnknownException(Throwable throwable) {
        super(throwable);
    }
}
