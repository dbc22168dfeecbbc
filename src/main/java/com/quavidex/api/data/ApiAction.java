/*
 * Common supertype for the action enums; each enum's built-in name() implements it.
 */
package com.quavidex.api.data;

public interface ApiAction {
    String name();
}
