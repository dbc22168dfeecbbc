/*
 * Converts a name-lookup Intent into a CallLookupRequest, and that request into the client's event
 * objects. fromIntent keeps the direction as the raw extra string, and both toClient methods
 * convert it on each call through toEventDirection. Both also stamp the current system time in
 * milliseconds at conversion, not the call's own time, and use the "US" region.
 */
package com.quavidex.aegis.model.mapper;

import android.content.Intent;
import android.os.ResultReceiver;

import com.quavidex.aegis.data.dto.CallLookupRequest;
import com.quavidex.aegis.util.PhoneNumbers;
import com.quavidex.client.model.EventData2;
import com.quavidex.axolotl.callprotect.data.callerprofile.EventDirection;
import com.quavidex.axolotl.callprotect.data.callerprofile.EventType;
import com.quavidex.client.model.PostEventData2;

import timber.log.Timber;

public class NameIdRequestMapper {
    /**
     * Matches "incall" and "outcall" exactly, case included; any other value, null too, is logged
     * and treated as INCOMING, so "OUTCALL" becomes INCOMING.
     */
    private EventDirection toEventDirection(String value) {
        if ("incall".equals(value)) {
            return EventDirection.INCOMING;
        } else if ("outcall".equals(value)) {
            return EventDirection.OUTGOING;
        } else {
            Timber.e(new IllegalStateException(), "Unknown direction in toEventDirectionFromString: %s", value);
            return EventDirection.INCOMING;
        }
    }

    public CallLookupRequest fromIntent(Intent intent) {
        ResultReceiver resultReceiver = intent.getParcelableExtra("NAME_ID_RESULT_RECEIVER_KEY");
        CallLookupRequest.Builder builder = new CallLookupRequest.Builder();

        // The phone extra is normalised to E.164 for region "US", and a missing contact ID extra
        // reads as 0.
        return builder.phone(PhoneNumbers.toE164(intent.getStringExtra("NAME_ID_PHONE_KEY"), "US"))
                .contactID(intent.getLongExtra("NAME_ID_CONTACT_ID_KEY", 0L))
                .cnapName(intent.getStringExtra("NAME_ID_CNAM_KEY"))
                .direction(intent.getStringExtra("NAME_ID_COMUNICATION_TYPE_KEY"))
                .resultReceiver(resultReceiver)
                .build();
    }

    public EventData2 toClientEvent(CallLookupRequest callLookupRequest) {
        return new EventData2(false, EventType.PHONE_CALL, toEventDirection(callLookupRequest.getDirection()), callLookupRequest.getPhone(), "US", System.currentTimeMillis(), null);
    }

    public PostEventData2 toClientEventInfo(CallLookupRequest callLookupRequest, boolean inContacts, String carrierId) {
        return new PostEventData2(
                EventType.PHONE_CALL,
                toEventDirection(callLookupRequest.getDirection()),
                callLookupRequest.getPhone(),
                "US",
                0,
                false, false, inContacts, System.currentTimeMillis(), carrierId, 0, 0);
    }
}
