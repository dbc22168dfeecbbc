// Stand-in for com.google.firebase.messaging.RemoteMessage (firebase-messaging, not served here).
// A message is its data map (getData()). Entries "gcm.notification.title" / "gcm.notification.body",
// if any, make up getNotification() and are left out of getData(); otherwise getNotification() is null.
package com.google.firebase.messaging;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class RemoteMessage {
    private static final String NOTIFICATION_PREFIX = "gcm.notification.";

    private final Map<String, String> data;
    private final Notification notification;

    public RemoteMessage(Map<String, String> message) {
        Map<String, String> d = new HashMap<>();
        String title = null, body = null;
        boolean hasNotification = false;
        for (Map.Entry<String, String> e : message.entrySet()) {
            String k = e.getKey();
            if (k.startsWith(NOTIFICATION_PREFIX)) {
                hasNotification = true;
                if (k.equals(NOTIFICATION_PREFIX + "title")) title = e.getValue();
                if (k.equals(NOTIFICATION_PREFIX + "body")) body = e.getValue();
            } else {
                d.put(k, e.getValue());
            }
        }
        this.data = Collections.unmodifiableMap(d);
        this.notification = hasNotification ? new Notification(title, body) : null;
    }

    public Map<String, String> getData() {
        return data;
    }

    public Notification getNotification() {
        return notification;
    }

    /**
     * Only a title and a body are kept here; the real Notification also offers further fields,
     * such as the icon, the channel id and the click action.
     */
    public static class Notification {
        private final String title;
        private final String body;

        Notification(String title, String body) {
            this.title = title;
            this.body = body;
        }

        public String getTitle() {
            return title;
        }

        public String getBody() {
            return body;
        }
    }
}
