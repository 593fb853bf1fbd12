/*
 * Wraps exception entries; toString labels them Exception, not ExceptionBody.
 */
package com.payu.crashlogger.request

internal data class ExceptionBody(val values: List<ExceptionInfo>) {
    override fun toString(): String {
        return "Exception(values=$values)"
    }
}
