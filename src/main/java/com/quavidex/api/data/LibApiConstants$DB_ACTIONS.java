package com.quavidex.api.data;

/**
 * Each constant's name() comes from Enum and fulfils ApiAction, so renaming a constant changes the
 * action name.
 */
public enum LibApiConstants$DB_ACTIONS implements ApiAction {
    READ_CONTACTS,
    MATERIALIZE_CALL_LOGS,
    ADD_DENY_LIST_ITEM,
    ADD_ALLOW_LIST_ITEM,
    REMOVE_DENY_LIST_ITEM,
    REMOVE_ALLOW_LIST_ITEM,
    GET_DENY_LIST,
    GET_ALLOW_LIST,
    UNDEFINED
}
