package com.valmerix.activity;

/** Hilt's injector of ContentDisplayActivity: the activity component implements it. */
public interface ContentDisplayActivity_GeneratedInjector {
    void injectContentDisplayActivity(ContentDisplayActivity activity);
}
