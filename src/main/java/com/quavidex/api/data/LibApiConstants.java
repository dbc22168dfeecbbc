/*
 * Groups action names into three enums by where the action runs: local storage, generic, and HTTP.
 * Each enum implements ApiAction, so code can take any of them as one type and read the constant's
 * name(). Each enum ends with an UNDEFINED constant.
 */
package com.quavidex.api.data;

/**
 * Action names, grouped by where the action runs.
 */
public final class LibApiConstants {

/**
 * MATERIALIZE_CALL_LOGS, GET_DENY_LIST and GET_ALLOW_LIST also appear in HTTP_ACTIONS. The
 * constants are still distinct values, so telling them apart needs the enum type, not name()
 * alone.
 */
public enum DB_ACTIONS implements ApiAction {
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

public enum GENERIC_ACTIONS implements ApiAction {
    UNDEFINED
}

public enum HTTP_ACTIONS implements ApiAction {
    GET_CATEGORIES,
    GET_DIRECTORY_RESULTS,
    GET_DIRECTORY_DETAILS,
    POST_TRACK_EVENT,
    POST_DENY_LIST_ITEM,
    GET_DENY_LIST,
    DELETE_DENY_LIST_ITEM,
    POST_ALLOW_LIST_ITEM,
    GET_ALLOW_LIST,
    DELETE_ALLOW_LIST_ITEM,
    GET_SPAM_BLOCKING_CONFIG,
    PUT_SPAM_BLOCKING_CONFIG,
    GET_DEFAULT_SPAM_CATEGORY_SETTINGS,
    MATERIALIZE_CALL_LOGS, 
    POST_EVENT_PROFILES, 
    POST_FEEDBACK,
    GET_CATEGORIES_CACHE,
    GET_REPORT_CATEGORIES,
    POST_PHONE_REPORT_ITEM, 
    GET_PHONE_REPORTS, 
    POST_USER_FEEDBACK, 
    GET_PHONE_STATISTICS_ITEM,
    POST_SETTINGS,
    POST_AUTH,
    SNAP_TOKEN,
    GET_SUBSCRIPTION,
    POST_SUBSCRIPTION,
    DELETE_SUBSCRIPTION,
    GET_SERVICE_PLANS,
    POST_SUBSCRIBE,
    GET_TERMS_AND_CONDITIONS,
    POST_TERMS_AND_CONDITIONS,
    GET_CALL_LOGS,
    DELETE_CALL_LOGS,
    GET_CALLER_ID,
    REGISTER_FCM_TOKEN,
    REMOVE_FCM_TOKEN,
    GET_AD_CONSENT,
    POST_AD_CONSENT,
    GET_TRIAL,
    POST_TRIAL,
    DELETE_TRIAL,
    UNDEFINED
}
}
