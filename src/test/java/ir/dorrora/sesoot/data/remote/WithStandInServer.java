package ir.dorrora.sesoot.data.remote;

import org.junit.AfterClass;
import org.junit.BeforeClass;

import ir.dorrora.sesoot.standin.StandInServer;

/**
 * The tests of a class that talks to the server: the stand-in server runs on its default port
 * (where the settings point the app) from the first test of the class to the last.
 */
public abstract class WithStandInServer {

    protected static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new StandInServer(StandInServer.DEFAULT_PORT);
        server.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }
}
