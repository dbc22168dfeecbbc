/*
 * Concrete StringHolder subtype whose constructor passes the given string up unchanged.
 */
package com.quavidex.aegis.util.events;

public class SecondStringHolder extends StringHolder {
    public SecondStringHolder(String value) {
        super(value);
    }
}
