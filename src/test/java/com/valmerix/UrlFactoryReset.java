package com.valmerix;

import java.lang.reflect.Field;
import java.net.URL;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

import sun.misc.Unsafe;

/**
 * MyApplication.onCreate sets the JVM's URL stream handler factory, which a JVM accepts once. Tests
 * start a fresh application for every test in one JVM, so before each test this listener clears
 * the factory the previous test's application set. Registered for surefire in app/pom.xml and by
 * StartApp.
 */
public class UrlFactoryReset extends RunListener {
    @Override
    public void testStarted(Description description) throws Exception {
        Field theUnsafe = Unsafe.class.getDeclaredField("theUnsafe");
        theUnsafe.setAccessible(true);
        Unsafe unsafe = (Unsafe) theUnsafe.get(null);
        Field factory = URL.class.getDeclaredField("factory");
        unsafe.putObjectVolatile(unsafe.staticFieldBase(factory), unsafe.staticFieldOffset(factory), null);
    }
}
