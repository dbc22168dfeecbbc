package com.quavidex.aegis.integration;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.quavidex.axolotl.callprotect.data.callerprofile.ExtendedPhoneNumber;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import host.AppHost;
import host.ServerTest;

import static host.AppHost.runUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The v1 and v2 caller-ID services, bound as another app binds them and called
 * through their binder transactions (the wire of the "IHiyaService" interface both serve), before
 * sign-in and for a line signed in to Basic.
 */
@RunWith(RobolectricTestRunner.class)
public class IntegrationServiceTest extends ServerTest {
    private static final String DESCRIPTOR = "com.quavidex.axolotl.callprotect.data.IHiyaService";

    @Test
    public void v1ServiceAnswersItsVersionAndRefusesLookupsBeforeSignIn() throws Exception {
        check(com.quavidex.aegis.integration.v1.HiyaService.class);
    }

    @Test
    public void v2ServiceAnswersItsVersionAndRefusesLookupsBeforeSignIn() throws Exception {
        check(com.quavidex.aegis.integration.v2.HiyaService.class);
    }

    @Test
    public void aReportedCallIsLookedUpByBothServicesPostedAndBlockedForASignedInLine() throws Exception {
        server.addProfile("1/2065550166", "Fraud Caller", "FRAUD");
        AppHost.signInToBasic(server);
        IBinder v1 = bind(com.quavidex.aegis.integration.v1.HiyaService.class);
        IBinder v2 = bind(com.quavidex.aegis.integration.v2.HiyaService.class);

        // the dialer reports an incoming call: the caller's ID comes from the server and is kept
        assertTrue(result(call(v2, 17, callEvent("INCOMING", "2065550166"))).contains("Fraud Caller"));
        // an outgoing call to a number with no kept caller ID gets an empty one
        for (IBinder service : List.of(v1, v2)) {
            assertTrue(result(call(service, 17, callEvent("OUTGOING", "2065550177"))).contains("displayName=''"));
        }

        for (IBinder service : List.of(v1, v2)) {
            assertTrue(result(call(service, 24, lookupRequest("2065550166"))).contains("Fraud Caller"));
        }

        // the dialer posts the ended call: it reaches the server (a failed send is queued for the repost job)
        Parcel post = Parcel.obtain();
        post.writeInt(1);
        post.writeString("PHONE_CALL");
        post.writeString("INCOMING");
        post.writeParcelable(ExtendedPhoneNumber.CREATOR.createFromParcel(number("2065550166")), 0);
        post.writeInt(30);
        post.writeByte((byte) 0);
        post.writeByte((byte) 0);
        post.writeByte((byte) 0);
        post.writeLong(System.currentTimeMillis());
        post.writeString("");
        post.writeInt(0);
        post.writeInt(0);
        Parcel posted = call(v2, 19, post);
        assertEquals(1, posted.readInt());
        assertEquals(0, posted.readByte());
        assertTrue(runUntil(() -> server.requestLog().contains("POST /ingestion/v2/phone_numbers/events 204")));

        call(v2, 26, blockRequest("2065550166", true));
        assertTrue(runUntil(() -> server.denyList(server.line()).toString().contains("2065550166")));
        assertEquals("BLOCKED", blockStatus(v1, "2065550166"));
        call(v2, 26, blockRequest("2065550166", false));
        assertTrue(runUntil(() -> !server.denyList(server.line()).toString().contains("2065550166")));
        assertEquals("UNBLOCKED", blockStatus(v1, "2065550166"));
        // a rule the line made elsewhere reads blocked before any screen has loaded the rules
        server.addDenyRule(server.line(), "+12065550188", null, "Pushy seller");
        assertEquals("BLOCKED", blockStatus(v1, "2065550188"));
    }

    /** A call event as the dialer reports it. */
    private static Parcel callEvent(String direction, String phone) {
        Parcel event = Parcel.obtain();
        event.writeInt(1);
        event.writeByte((byte) 0);
        event.writeString("PHONE_CALL");
        event.writeString(direction);
        event.writeParcelable(ExtendedPhoneNumber.CREATOR.createFromParcel(number(phone)), 0);
        event.writeLong(System.currentTimeMillis());
        event.writeByte((byte) 0);
        return event;
    }

    private static String blockStatus(IBinder service, String phone) throws Exception {
        Parcel request = Parcel.obtain();
        request.writeString(phone);
        return call(service, 25, request).readString();
    }

    private static Parcel blockRequest(String phone, boolean block) {
        Parcel request = Parcel.obtain();
        request.writeString(phone);
        request.writeInt(block ? 1 : 0);
        request.writeLong(System.currentTimeMillis());
        return request;
    }

    /** A phone number as the dialer writes it. */
    private static Parcel number(String phone) {
        Parcel number = Parcel.obtain();
        number.writeString(phone);
        number.writeString("US");
        number.writeString("PHONE_NUMBER_RAW");
        number.setDataPosition(0);
        return number;
    }

    /** The lookup call's arguments: a present phone number. */
    private static Parcel lookupRequest(String phone) {
        Parcel lookup = Parcel.obtain();
        lookup.writeInt(1);
        ExtendedPhoneNumber.CREATOR.createFromParcel(number(phone)).writeToParcel(lookup, 0);
        return lookup;
    }

    /** A response's result, as text, after its presence and an absent exception. */
    private static String result(Parcel reply) {
        assertEquals(1, reply.readInt());
        assertEquals(0, reply.readByte());
        assertEquals(1, reply.readByte());
        Class<?> type = (Class<?>) reply.readSerializable();
        return String.valueOf(reply.readParcelable(type.getClassLoader()));
    }

    private static IBinder bind(Class<? extends Service> service) {
        return Robolectric.buildService(service).create().get()
                .onBind(new Intent().putExtra("HEADLESS_AAR_VERSION_KEY", "1.0"));
    }

    private static void check(Class<? extends Service> service) throws Exception {
        IBinder binder = bind(service);
        Parcel reply = call(binder, 1, Parcel.obtain());
        assertEquals("3.37.1-2629", reply.readString());

        reply = call(binder, 24, lookupRequest("2065550100"));
        assertEquals(1, reply.readInt());
        // the response's exception marker: the user is not signed in to a plan, so it is an error
        assertEquals(1, reply.readByte());
    }

    /** A call from another app: it arrives on a binder thread, not on the app's main thread. */
    private static Parcel call(IBinder binder, int code, Parcel arguments) throws Exception {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(DESCRIPTOR);
        data.appendFrom(arguments, 0, arguments.dataSize());
        Parcel reply = Parcel.obtain();
        Thread binderThread = new Thread(() -> {
            try {
                binder.transact(code, data, reply, 0);
            } catch (RemoteException e) {
                throw new IllegalStateException(e);
            }
        });
        binderThread.start();
        runUntil(() -> !binderThread.isAlive());
        reply.setDataPosition(0);
        reply.readException();
        return reply;
    }
}
