package com.quavidex.aegis.integration;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/**
 * Jobs 40 and 41: the v1 and v2 caller-ID services, bound as another app binds them and called
 * through their binder transactions (the wire of the "IHiyaService" interface both serve).
 */
@RunWith(RobolectricTestRunner.class)
public class IntegrationServiceTest {
    private static final String DESCRIPTOR = "com.quavidex.axolotl.callprotect.data.IHiyaService";

    @Test
    public void v1ServiceAnswersItsVersionAndRefusesLookupsBeforeSignIn() throws Exception {
        check(com.quavidex.aegis.integration.v1.HiyaService.class);
    }

    @Test
    public void v2ServiceAnswersItsVersionAndRefusesLookupsBeforeSignIn() throws Exception {
        check(com.quavidex.aegis.integration.v2.HiyaService.class);
    }

    private static void check(Class<? extends Service> service) throws Exception {
        IBinder binder = Robolectric.buildService(service).create().get()
                .onBind(new Intent().putExtra("HEADLESS_AAR_VERSION_KEY", "1.0"));

        Parcel reply = call(binder, 1, Parcel.obtain());
        assertEquals("3.37.1-2629", reply.readString());

        Parcel number = Parcel.obtain();
        number.writeInt(1);
        number.writeString("2065550100");
        number.writeString("US");
        number.writeString("PHONE_NUMBER_RAW");
        reply = call(binder, 24, number);
        assertEquals(1, reply.readInt());
        // the response's exception marker: the user is not signed in to a plan, so it is an error
        assertEquals(1, reply.readByte());
    }

    private static Parcel call(IBinder binder, int code, Parcel arguments) throws Exception {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(DESCRIPTOR);
        data.appendFrom(arguments, 0, arguments.dataSize());
        Parcel reply = Parcel.obtain();
        binder.transact(code, data, reply, 0);
        reply.setDataPosition(0);
        reply.readException();
        return reply;
    }
}
