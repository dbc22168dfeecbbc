package host;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;

import standin.server.StandInServer;

/**
 * Base of the tests that run the app against the stand-in server. Before Robolectric creates the
 * Application the setting points the app at the server's port and the JVM trusts its certificate;
 * each test then gets a fresh server on that port.
 */
public abstract class ServerTest {
    private static int port;
    protected StandInServer server;

    @BeforeClass
    public static void pointAtServer() {
        port = AppHost.pointAppAtServer();
    }

    @AfterClass
    public static void forgetServer() {
        System.clearProperty("aegis.server");
    }

    @Before
    public void startServer() {
        server = StandInServer.start(port);
    }

    @After
    public void stopServer() {
        server.stop();
    }
}
