/*
 * Lazily creates one shared SdkSingleton whose delegate field carries an SdkDelegate between
 * callers.
 */
package com.paytm.pgsdk;

public final class SdkSingleton {
    public static SdkSingleton instance;
    public SdkDelegate delegate;

    public static synchronized SdkSingleton getInstance() {
        if (instance == null) {
            instance = new SdkSingleton();
        }
        return instance;
    }
}
