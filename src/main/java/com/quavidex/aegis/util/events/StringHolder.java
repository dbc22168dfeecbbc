/*
 * Abstract base that keeps one string from its constructor and returns it through getValue.
 */
package com.quavidex.aegis.util.events;

public abstract class StringHolder {
    protected String value;

    public StringHolder(String s) {
        value = s;
    }

    public String getValue() {
        return value;
    }
}
