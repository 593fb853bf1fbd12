package com.valmerix.activity;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.valmerix.callback.CourseSelectCallback;
import com.valmerix.fragment.AttemptedTestFragment2;
import com.google.firebase.components.ComponentRegistrar;
import com.google.firebase.components.ComponentRegistrarProcessor;

import java.util.List;
import java.util.concurrent.TimeoutException;

/**
 * Shared implementation of several callbacks; {@link #type} selects the branch where they differ.
 */
// (R8 had merged Facebook SDK and Material internals into this class too: their interfaces and the d / c methods are
// dropped here, the libraries bring their own.)
public final class MultiCallbackAdapter implements
        com.github.barteksc.pdfviewer.listener.OnErrorListener,
        io.reactivex.rxjava3.functions.Function,
        ViewPager.PageTransformer,
        com.google.android.gms.tasks.OnCompleteListener,
        ComponentRegistrarProcessor
{
    public final int type;

    /**
     * type picks the branch in apply; the other methods ignore it.
     */
    public MultiCallbackAdapter(int type) {
        this.type = type;
    }

    @Override
    public final void onComplete(com.google.android.gms.tasks.Task value) {
    }

    @Override
    public final Object apply(Object arg) {
        switch (type) {
            case 1: {
                Throwable th = (Throwable) arg;
                int i = JoinNewCourseActivity.INIT_MARKER;
                return th instanceof TimeoutException ?
                        androidx.activity.m.errorObservable("API request timed out") :
                        io.reactivex.rxjava3.core.Observable.error(th);
            }
            default: {
                Throwable th = (Throwable) arg;
                CourseSelectCallback courseSelectCallback = AttemptedTestFragment2.sharedCourseCallback;
                return th instanceof TimeoutException ?
                        androidx.activity.m.errorObservable("API request timed out") :
                        io.reactivex.rxjava3.core.Observable.error(th);
            }
        }
    }

    // Scales pages down the further they are from the centre
    @Override
    public final void transformPage(View page, float position) {
        // Position 0 gives 1.0, ±0.5 gives 0.75, and ±1 gives 0.5. Past ±1 the scale grows again,
        // so ±2 gives 1.0.
        float scale = Math.abs(Math.abs(position) - 1.0f) / 2.0f + 0.5f;
        page.setScaleX(scale);
        page.setScaleY(scale);
    }

    @Override
    public final void onError(Throwable th) {
        // Every error is handed to DocViewerActivity.handleError.
        DocViewerActivity.handleError(th);
    }

    @Override
    public final List processRegistrar(ComponentRegistrar componentRegistrar) {
        // Returns the registrar's components unchanged.
        return componentRegistrar.getComponents();
    }
}
