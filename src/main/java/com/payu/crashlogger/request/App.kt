/*
 * Holds the app's build, identifier and version as one record.
 */
package com.payu.crashlogger.request

internal data class App(val app_build: String, val app_identifier: String, val app_version: String)
