package com.valmerix.activity;

/** Hilt's injector of TestResultActivity (it has no injected fields); the activity component implements it. */
public interface TestResultComponent {
    void inject();
}
