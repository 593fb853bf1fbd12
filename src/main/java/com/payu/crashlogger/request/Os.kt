/*
 * Describes the OS build and kernel; name defaults to Android.
 */
package com.payu.crashlogger.request

internal data class Os(
    val build: String,
    val kernel_version: String,
    val name: String = "Android",
    val version: String
)
