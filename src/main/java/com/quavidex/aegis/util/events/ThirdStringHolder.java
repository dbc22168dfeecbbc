/*
 * Concrete StringHolder subtype whose constructor passes the given string up unchanged.
 */
package com.quavidex.aegis.util.events;

public class ThirdStringHolder extends StringHolder {
    public ThirdStringHolder(String value) {
        super(value);
    }
}
