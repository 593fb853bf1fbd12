/*
 * Groups the app, device and OS records into one value.
 */
package com.payu.crashlogger.request

internal data class Contexts(val app: App, val device: DeviceInfo, val os: Os)
