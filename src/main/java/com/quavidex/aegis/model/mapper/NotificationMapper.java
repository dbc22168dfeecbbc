package com.quavidex.aegis.model.mapper;

import com.google.common.base.r;
import com.quavidex.aegis.model.CallNotification;
import com.quavidex.aegis.model.TrialNotification;

import java.util.Map;

public class NotificationMapper {

    /**
     * Returns null unless both a call type and a call action are available. The map itself must
     * not be null.
     */
    public CallNotification toCallNotification(Map<String, String> notificationData) {
        String title = r.d(notificationData.get("title"));
        String callerCtn = r.d(notificationData.get("caller_ctn"));
        String message = r.d(notificationData.get("message"));
        com.google.common.base.l_2<CallNotification.CallType> optionalCallType = CallNotification.CallType.Companion.fromString(notificationData.get("call_type"));
        com.google.common.base.l_2<String> optionalCallAction = com.google.common.base.l_2.b(notificationData.get("call_action"));
        String phoneMask = r.d(notificationData.get("private_phone_mask"));

        if (optionalCallType.d() && optionalCallAction.d()) {
            return new CallNotification(title, callerCtn, message, optionalCallType.c(), optionalCallAction.c(), phoneMask);
        }

        return null;
    }

    /**
     * Always builds a notification, even when keys are missing from the map.
     */
    public TrialNotification toTrialNotification(Map<String, String> notificationData) {
        String title = r.d(notificationData.get("title"));
        String message = r.d(notificationData.get("message"));
        String campaignId = r.d(notificationData.get("campaignId"));
        String version = r.d(notificationData.get("version"));

        return new TrialNotification(title, message, campaignId, version);
    }
}
