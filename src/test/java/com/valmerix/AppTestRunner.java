package com.valmerix;

import java.lang.reflect.Method;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.AndroidSandbox;
import org.robolectric.internal.TestEnvironment;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;
import org.robolectric.internal.bytecode.Sandbox;

/**
 * The Robolectric runner for the app's tests. Each test starts the app as a fresh process on a
 * device does: the content providers the manifest names (FirebaseInitProvider,
 * FacebookInitProvider) are installed before Application.onCreate (plain Robolectric creates them
 * only when first queried), and the previous test's Firebase apps and late answers are cleared first. The app's
 * R8 outline class kotlin.jvm.internal.f0 takes Android types, so it is loaded inside the sandbox
 * although Robolectric leaves the rest of the kotlin package to the outer class loader.
 */
public class AppTestRunner extends RobolectricTestRunner {
    public AppTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected void beforeTest(Sandbox sandbox, FrameworkMethod method, Method bootstrappedMethod) throws Throwable {
        TestEnvironment environment = ((AndroidSandbox) sandbox).getTestEnvironment();
        environment.getClass().getMethod("setInstallContentProviders", boolean.class).invoke(environment, true);
        sandbox.getRobolectricClassLoader().loadClass("com.google.firebase.FirebaseApp")
                .getMethod("clearInstancesForTest").invoke(null);
        dropEarlierAnswers(sandbox.getRobolectricClassLoader());
        super.beforeTest(sandbox, method, bootstrappedMethod);
    }

    /**
     * The main looper outlives a test, and the network and Rx threads of an earlier test can still hand it their answers
     * after that test is over; run in the next test's start, before its Application exists, such an answer lays out the
     * earlier test's screen and fails. A short wait lets the last answers arrive; then they are dropped.
     */
    private static void dropEarlierAnswers(ClassLoader cl) throws Exception {
        Thread.sleep(100);
        Object looper = cl.loadClass("android.os.Looper").getMethod("getMainLooper").invoke(null);
        if (looper == null) return; // the sandbox's first test
        Object queue = looper.getClass().getMethod("getQueue").invoke(looper);
        Object shadow = cl.loadClass("org.robolectric.shadow.api.Shadow").getMethod("extract", Object.class).invoke(null, queue);
        shadow.getClass().getMethod("reset").invoke(shadow);
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        InstrumentationConfiguration.Builder b = new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method));
        return new InstrumentationConfiguration(b.classNameTranslations, b.interceptedMethods, b.instrumentedPackages,
                b.instrumentedClasses, b.classesToNotAcquire, b.packagesToNotAcquire, b.classesToNotInstrument,
                b.packagesToNotInstrument, b.classesToNotInstrumentRegex) {
            @Override
            public boolean shouldAcquire(String name) {
                return name.equals("kotlin.jvm.internal.f0") || super.shouldAcquire(name);
            }
        };
    }
}
