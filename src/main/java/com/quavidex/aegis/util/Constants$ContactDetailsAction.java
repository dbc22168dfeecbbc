package com.quavidex.aegis.util;

/**
 * Plain enum without fields. Constants are identified only by name and declaration order.
 */
public enum Constants$ContactDetailsAction {
    SAVE_CONTACTS,
    BLOCK,
    UPSELL,
    UPSELL_DISMISS,
    VIEW_ALL_ACTIVITY,
    SEE_ALL_REPORTS
}
