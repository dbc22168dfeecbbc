/*
 * Checked exception that only carries a message, so callers must catch or declare it.
 */
package com.quavidex.aegis.exception;

public class ReputationDataNotFoundException extends Exception {
    public ReputationDataNotFoundException(String e) {
        super(e); 
    }
}
