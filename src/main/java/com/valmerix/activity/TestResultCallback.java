/*
 * ResultListener that only keeps a reference to the test result activity and declares no methods
 * of its own.
 */
package com.valmerix.activity;

import com.valmerix.callback.ResultListener;

public final class TestResultCallback implements ResultListener {
    public final TestResultActivity activity;

    public TestResultCallback(TestResultActivity testResultActivity) {
        this.activity = testResultActivity;
    }
}
