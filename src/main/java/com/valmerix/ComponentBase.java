package com.valmerix;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;

/**
 * Hilt's singleton component of MyApplication (MyApplication_HiltComponents.SingletonC): the
 * application's injector and the entry points the Hilt runtime looks up on the application.
 * AppComponent implements it.
 */
public abstract class ComponentBase implements MyApplication_GeneratedInjector,
        FragmentGetContextFix.FragmentGetContextFixEntryPoint,
        HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
        ServiceComponentManager.ServiceComponentBuilderEntryPoint,
        SingletonComponent,
        GeneratedComponent {

    /** MyApplication has no injected members. */
    @Override
    public void injectMyApplication(MyApplication myApplication) {
    }
}
