/*
 * Builds call or trial notifications from a push message's string key-value data; absent title,
 * message and similar text fields become empty strings, and the map itself must be non-null.
 */
package com.quavidex.aegis.model.mapper;

import com.google.common.base.Optional;
import com.google.common.base.Strings;
import com.quavidex.aegis.model.CallNotification;
import com.quavidex.aegis.model.TrialNotification;

import java.util.Map;

public class NotificationMapper {

    /**
     * Returns null unless call_type parses and call_action is present, so callers must check; for
     * example, data with a valid call_type but no call_action yields null, while an empty
     * call_action still counts as present.
     */
    public CallNotification toCallNotification(Map<String, String> notificationData) {
        String title = Strings.nullToEmpty(notificationData.get("title"));
        String callerCtn = Strings.nullToEmpty(notificationData.get("caller_ctn"));
        String message = Strings.nullToEmpty(notificationData.get("message"));
        Optional<CallNotification.CallType> optionalCallType = CallNotification.CallType.Companion.parse(notificationData.get("call_type"));
        Optional<String> optionalCallAction = Optional.fromNullable(notificationData.get("call_action"));
        String phoneMask = Strings.nullToEmpty(notificationData.get("private_phone_mask"));

        if (optionalCallType.isPresent() && optionalCallAction.isPresent()) {
            return new CallNotification(title, callerCtn, message, optionalCallType.get(), optionalCallAction.get(), phoneMask);
        }

        return null;
    }

    /**
     * Never returns null: an empty map yields a notification with four empty strings.
     */
    public TrialNotification toTrialNotification(Map<String, String> notificationData) {
        String title = Strings.nullToEmpty(notificationData.get("title"));
        String message = Strings.nullToEmpty(notificationData.get("message"));
        String campaignId = Strings.nullToEmpty(notificationData.get("campaignId"));
        String version = Strings.nullToEmpty(notificationData.get("version"));

        return new TrialNotification(title, message, campaignId, version);
    }
}
