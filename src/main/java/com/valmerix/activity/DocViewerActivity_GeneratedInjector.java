package com.valmerix.activity;

/** Hilt's injector of DocViewerActivity: the activity component implements it. */
public interface DocViewerActivity_GeneratedInjector {
    void injectDocViewerActivity(DocViewerActivity activity);
}
