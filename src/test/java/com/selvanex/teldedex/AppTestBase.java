package com.selvanex.teldedex;

import com.selvanex.stubserver.StubServer;

import org.junit.BeforeClass;

/**
 * Base of the app's Robolectric tests: the replacement REST server runs on localhost and the app's base URL
 * (system property app.server.url) points at it before the application is created.
 */
public abstract class AppTestBase {
    protected static final StubServer SERVER;

    static {
        try {
            SERVER = StubServer.start(0);
        } catch (java.io.IOException e) {
            throw new ExceptionInInitializerError(e);
        }
        System.setProperty("app.server.url", SERVER.baseUrl());
    }

    /** Loads this class (and so starts the server) before Robolectric creates the application. */
    @BeforeClass
    public static void pointTheAppAtTheServer() {
        System.setProperty("app.server.url", SERVER.baseUrl());
    }
}
