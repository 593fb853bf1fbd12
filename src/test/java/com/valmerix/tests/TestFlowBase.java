package com.valmerix.tests;

import com.valmerix.stubserver.StubServer;

import org.junit.Before;
import org.junit.BeforeClass;

/** The base of the test-taking tests: the backend stand-in back at its seed, and Asha signed in. */
abstract class TestFlowBase {
    @BeforeClass
    public static void backend() throws Exception {
        StubServer.startForApp();
    }

    @Before
    public void setUp() {
        StubServer.reset();
        TestFlowSupport.signIn();
    }
}
