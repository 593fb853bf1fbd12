/*
 * Holds the dependency-injection components beneath the app component, together with the builders
 * that create them. The chain runs from the app component to the activity-retained component, then
 * the activity component, then the fragment component, each builder handing its parent down. The
 * view-model and service builders also start from the app component. SubCourseActivity,
 * CourseActivity, PaymentCardsActivity and PaymentOptionActivity each get a new MainRepository
 * built on the app component's retrofit service. The other injectors leave their targets
 * untouched, and the view-model map and key set are empty.
 */
package com.valmerix;

import android.app.Activity;
import android.app.Service;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;

import java.util.Map;
import java.util.Set;

import javax.inject.Provider;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.internal.GeneratedComponent;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

/**
 * The component builders and the activity-retained, activity and view-model components that Hilt
 * generates below the singleton component (AppComponent), in the form of
 * DaggerMyApplication_HiltComponents_SingletonC. The service component is TimerNotificationComponent.
 */
final class HiltComponents {
    /**
     * The private constructor means the class only groups the nested types and cannot be
     * instantiated from outside.
     */
    private HiltComponents() {
    }

    static final class ActivityRetainedCBuilder implements ActivityRetainedComponentBuilder {
        /**
         * The app component is passed down unchanged through every builder and component below; it
         * is the only source of the retrofit service used by the injectors.
         */
        private final AppComponent singletonC;

        ActivityRetainedCBuilder(AppComponent singletonC) {
            this.singletonC = singletonC;
        }

        @Override
        public ActivityRetainedComponent build() {
            // Needs no further input, so build can be called as soon as the builder exists; each
            // call yields a separate retained component.
            return new ActivityRetainedCImpl(singletonC);
        }
    }

    static final class ActivityRetainedCImpl implements ActivityRetainedComponent,
            ActivityComponentManager.ActivityComponentBuilderEntryPoint,
            HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint,
            GeneratedComponent {
        private final AppComponent singletonC;
        /**
         * DoubleCheck makes the first get create the lifecycle and every later get on this
         * component return that same instance, using double-checked locking for thread safety.
         */
        private final Provider<ActivityRetainedLifecycle> provideActivityRetainedLifecycleProvider =
                DoubleCheck.provider(ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory.create());

        ActivityRetainedCImpl(AppComponent singletonC) {
            this.singletonC = singletonC;
        }

        @Override
        public ActivityComponentBuilder activityComponentBuilder() {
            // Each call returns a new builder tied to this retained component, so each activity
            // instance gets its own activity component under the shared retained one.
            return new ActivityCBuilder(singletonC, this);
        }

        @Override
        public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
            // Always the single lifecycle instance cached by the provider above.
            return provideActivityRetainedLifecycleProvider.get();
        }
    }

    static final class ActivityCBuilder implements ActivityComponentBuilder {
        private final AppComponent singletonC;
        private final ActivityRetainedCImpl activityRetainedC;
        /**
         * Null until activity() is called; build refuses to run while it is still null.
         */
        private Activity activity;

        ActivityCBuilder(AppComponent singletonC, ActivityRetainedCImpl activityRetainedC) {
            this.singletonC = singletonC;
            this.activityRetainedC = activityRetainedC;
        }

        @Override
        public ActivityCBuilder activity(Activity activity) {
            // checkNotNull throws NullPointerException for a null activity, so the error surfaces
            // at this call rather than inside a component.
            this.activity = Preconditions.checkNotNull(activity);
            return this;
        }

        @Override
        public ActivityComponent build() {
            // checkBuilderRequirement throws IllegalStateException when activity() was never
            // called.
            Preconditions.checkBuilderRequirement(activity, Activity.class);
            return new ActivityCImpl(singletonC, activityRetainedC, activity);
        }
    }

    /** The activity component: the injectors of the app's Hilt activities and Hilt's view-model entry points. */
    static final class ActivityCImpl implements ActivityComponent,
            com.valmerix.activity.TestResultComponent,
            com.valmerix.activity.GroupChatComponent,
            com.valmerix.activity.PaymentBaseActivity_GeneratedInjector,
            com.valmerix.PaymentCardsActivity_GeneratedInjector,
            com.valmerix.activity.PaymentOptionActivity_GeneratedInjector,
            com.valmerix.activity.ErrorActivityInjector,
            dagger.hilt.android.internal.managers.FragmentComponentManager.FragmentComponentBuilderEntryPoint,
            DefaultViewModelFactories.ActivityEntryPoint,
            HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
            com.valmerix.activity.ContentDisplayActivity_GeneratedInjector,
            com.valmerix.activity.DocViewerActivity_GeneratedInjector,
            com.valmerix.Course.SubCourseActivity_GeneratedInjector,
            com.valmerix.Course.CourseActivity_GeneratedInjector,
            GeneratedComponent {
        private final AppComponent singletonC;
        private final ActivityRetainedCImpl activityRetainedC;

        ActivityCImpl(AppComponent singletonC, ActivityRetainedCImpl activityRetainedC, Activity activity) {
            this.singletonC = singletonC;
            this.activityRetainedC = activityRetainedC;
        }

        @Override
        public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
            // Pairs the view-model key set with a new view-model component builder. The key set
            // decides which view-model classes go through that component, and here it is empty.
            return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(getViewModelKeys(), new ViewModelCBuilder(singletonC, activityRetainedC));
        }

        /** TestResultActivity and GroupChatActivity have nothing to inject. */
        @Override
        public void inject() {
        }

        /** The app has no Hilt view models. */
        @Override
        public Set<String> getViewModelKeys() {
            return ImmutableSet.<String>of();
        }

        @Override
        public ViewModelComponentBuilder getViewModelComponentBuilder() {
            return new ViewModelCBuilder(singletonC, activityRetainedC);
        }

        @Override
        public void injectContentDisplayActivity(com.valmerix.activity.ContentDisplayActivity activity) {
        }

        @Override
        public void injectDocViewerActivity(com.valmerix.activity.DocViewerActivity activity) {
        }

        @Override
        public void injectSubCourseActivity(com.valmerix.Course.SubCourseActivity activity) {
            // Each injection builds a new MainRepository around the app component's retrofit
            // service, so two activities never share a repository even though they share the
            // service.
            activity.mainRepository = new com.valmerix.remote.repository.MainRepository(singletonC.retrofitApiService());
        }

        @Override
        public void injectCourseActivity(com.valmerix.Course.CourseActivity activity) {
            // Same wiring as SubCourseActivity: a new repository on every injection.
            activity.mainRepository = new com.valmerix.remote.repository.MainRepository(singletonC.retrofitApiService());
        }

        /** PaymentBaseActivity has nothing to inject. */
        @Override
        public void injectPaymentBaseActivity(com.valmerix.activity.PaymentBaseActivity activity) {
        }

        /** PaymentCardsActivity's @Inject field: the repository its view model is built with. */
        @Override
        public void injectPaymentCardsActivity(com.valmerix.PaymentCardsActivity activity) {
            // A new repository on every injection, just as for the course activities.
            activity.mainRepository = new com.valmerix.remote.repository.MainRepository(singletonC.retrofitApiService());
        }

        /** PaymentOptionActivity's @Inject field: the repository its view model is built with. */
        @Override
        public void injectPaymentOptionActivity(com.valmerix.activity.PaymentOptionActivity activity) {
            // Same construction as PaymentCardsActivity: a new repository each time.
            activity.mainRepository = new com.valmerix.remote.repository.MainRepository(singletonC.retrofitApiService());
        }

        /** ErrorActivity has nothing to inject. */
        @Override
        public void injectErrorActivity() {
        }

        @Override
        public dagger.hilt.android.internal.builders.FragmentComponentBuilder fragmentComponentBuilder() {
            // A new fragment builder per call, tied to this activity component.
            return new FragmentCBuilder(this);
        }
    }

    static final class FragmentCBuilder implements dagger.hilt.android.internal.builders.FragmentComponentBuilder {
        private final ActivityCImpl activityC;
        /**
         * Null until fragment() is called; build throws IllegalStateException while it is still
         * null.
         */
        private androidx.fragment.app.Fragment fragment;

        FragmentCBuilder(ActivityCImpl activityC) {
            this.activityC = activityC;
        }

        @Override
        public FragmentCBuilder fragment(androidx.fragment.app.Fragment fragment) {
            this.fragment = Preconditions.checkNotNull(fragment);
            return this;
        }

        @Override
        public dagger.hilt.android.components.FragmentComponent build() {
            Preconditions.checkBuilderRequirement(fragment, androidx.fragment.app.Fragment.class);
            // Only the activity component is handed on, and the fragment component reaches
            // everything else through it.
            return new FragmentCImpl(activityC);
        }
    }

    /** The fragment component: the injector of PlansPurchaseFragment (nothing to inject) and Hilt's view-model entry point. */
    static final class FragmentCImpl implements dagger.hilt.android.components.FragmentComponent,
            com.valmerix.activity.PlansPurchaseListener,
            DefaultViewModelFactories.FragmentEntryPoint,
            GeneratedComponent {
        private final ActivityCImpl activityC;

        FragmentCImpl(ActivityCImpl activityC) {
            this.activityC = activityC;
        }

        @Override
        public void onPlanSelected(com.valmerix.activity.PlansPurchaseFragment fragment) {
        }

        @Override
        public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
            // Fragments reuse the activity's view-model factory setup, so both resolve the same
            // key set.
            return activityC.getHiltInternalFactoryFactory();
        }
    }

    static final class ViewModelCBuilder implements ViewModelComponentBuilder {
        private final AppComponent singletonC;
        private final ActivityRetainedCImpl activityRetainedC;
        /**
         * Both the saved-state handle and the lifecycle must be supplied before build; each setter
         * rejects null with NullPointerException.
         */
        private SavedStateHandle savedStateHandle;
        private ViewModelLifecycle viewModelLifecycle;

        ViewModelCBuilder(AppComponent singletonC, ActivityRetainedCImpl activityRetainedC) {
            this.singletonC = singletonC;
            this.activityRetainedC = activityRetainedC;
        }

        @Override
        public ViewModelCBuilder savedStateHandle(SavedStateHandle handle) {
            this.savedStateHandle = Preconditions.checkNotNull(handle);
            return this;
        }

        @Override
        public ViewModelCBuilder viewModelLifecycle(ViewModelLifecycle viewModelLifecycle) {
            this.viewModelLifecycle = Preconditions.checkNotNull(viewModelLifecycle);
            return this;
        }

        @Override
        public ViewModelComponent build() {
            // These checks throw IllegalStateException if either setter was skipped, even though
            // the component built next takes no arguments.
            Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
            Preconditions.checkBuilderRequirement(viewModelLifecycle, ViewModelLifecycle.class);
            return new ViewModelCImpl();
        }
    }

    static final class ViewModelCImpl implements ViewModelComponent,
            HiltViewModelFactory.ViewModelFactoriesEntryPoint,
            GeneratedComponent {
        @Override
        public Map<String, Provider<ViewModel>> getHiltViewModelMap() {
            // With an empty map, HiltViewModelFactory has no provider for any view-model class.
            return ImmutableMap.<String, Provider<ViewModel>>of();
        }
    }

    static final class ServiceCBuilder implements ServiceComponentBuilder {
        private final AppComponent singletonC;
        private Service service;

        ServiceCBuilder(AppComponent singletonC) {
            this.singletonC = singletonC;
        }

        @Override
        public ServiceCBuilder service(Service service) {
            // A null service is rejected here with NullPointerException.
            this.service = Preconditions.checkNotNull(service);
            return this;
        }

        @Override
        public ServiceComponent build() {
            Preconditions.checkBuilderRequirement(service, Service.class);
            // The service component is TimerNotificationComponent, built from the app component
            // and the checked service.
            return new TimerNotificationComponent(singletonC, service);
        }
    }
}
