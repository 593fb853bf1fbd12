package com.valmerix;

import com.valmerix.service.NotificationService;

import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.internal.GeneratedComponent;

/**
 * Hilt's service component (MyApplication_HiltComponents.ServiceC) with the injector of the
 * app's Hilt service. TimerNotificationComponent implements it.
 */
public abstract class ServiceInjector implements ServiceComponent, GeneratedComponent {
    public abstract void injectNotificationService(NotificationService notificationService);
}
