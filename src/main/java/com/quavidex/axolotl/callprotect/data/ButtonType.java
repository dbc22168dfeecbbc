/*
 * Kinds of action a dynamic button performs, each with a display string. `fromString` matches that
 * string ignoring case and returns null when nothing matches.
 */
package com.quavidex.axolotl.callprotect.data;

public enum ButtonType {

    CALL("Call"),
    TEXT("Text"),
    LINK("Link");

    ButtonType(String type) {
        this.type = type;
    }

    private String type;

    public static ButtonType fromString(String value) {
        for (ButtonType type : ButtonType.values()) {
            if (type.type.equalsIgnoreCase(value)) {
                return type;
            }
        }
        return null;
    }

    public String getType() {
        return type;
    }
}
