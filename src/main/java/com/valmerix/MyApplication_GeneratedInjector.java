package com.valmerix;

/** Hilt's injector of MyApplication, implemented by the singleton component (ComponentBase). */
public interface MyApplication_GeneratedInjector {
    void injectMyApplication(MyApplication myApplication);
}
