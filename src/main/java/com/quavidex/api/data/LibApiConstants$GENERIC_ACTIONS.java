package com.quavidex.api.data;

/**
 * Holds only UNDEFINED. Its name() comes from Enum and satisfies ApiAction.
 */
public enum LibApiConstants$GENERIC_ACTIONS implements ApiAction {
    UNDEFINED
}
