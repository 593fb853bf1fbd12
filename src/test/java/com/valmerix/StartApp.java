package com.valmerix;

import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * README's start command: runs the app's start under Robolectric (StartTest's launcher test)
 * outside the test suite: the backend stand-in starts on a loopback port with the app's base URL
 * (system property valmerix.baseUrl) pointed at it, the manifest's launcher intent is launched,
 * the splash routes, and the screen reached is printed and saved as a PNG.
 */
public final class StartApp {
    private StartApp() {
    }

    public static void main(String[] args) {
        JUnitCore core = new JUnitCore();
        core.addListener(new UrlFactoryReset());
        Result result = core.run(Request.method(StartTest.class, "launcherReachesOnboarding"));
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.out.println("Backend stand-in: " + System.getProperty("valmerix.baseUrl"));
        System.out.println(result.wasSuccessful() ? "Start: OK" : "Start: FAILED");
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
