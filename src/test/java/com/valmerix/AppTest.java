package com.valmerix;

import com.valmerix.stubserver.StubServer;

import org.junit.BeforeClass;

/**
 * The base of the app's Robolectric tests: starts the backend stand-in inside the test's sandbox
 * before the Application is created (it sets valmerix.baseUrl, which RestClient reads once).
 */
public abstract class AppTest {
    @BeforeClass
    public static void backend() throws Exception {
        StubServer.startForApp();
    }
}
