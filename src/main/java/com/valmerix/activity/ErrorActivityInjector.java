package com.valmerix.activity;

/** Hilt's injector of ErrorActivity (implemented by the activity component); the activity has nothing injected. */
public interface ErrorActivityInjector {
    void injectErrorActivity();
}
