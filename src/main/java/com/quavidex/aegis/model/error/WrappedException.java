/*
 * Holds a throwable for its subclasses. The class does not extend Throwable, so it cannot itself
 * be thrown.
 */
package com.quavidex.aegis.model.error;

public abstract class WrappedException {
    protected final Throwable cause;

    public WrappedException(Throwable cause) {
        this.cause = cause;
    }

    public Throwable getCause() {
        return this.cause;
    }
}
