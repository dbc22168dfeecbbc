/*
 * Checked exception for database failures, with constructors for no detail, a message only, or a
 * message plus its underlying cause.
 */
package com.quavidex.axolotl.exception;

public class DatabaseException extends Exception {
    public DatabaseException() {
    }

    public DatabaseException(String message) {
        super(message);
    }

    public DatabaseException(String message, Throwable cause) {
        super(message, cause);
    }
}
