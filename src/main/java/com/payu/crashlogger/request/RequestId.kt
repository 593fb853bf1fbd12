/*
 * Wraps a UUID, random unless one is given, as a request identifier; equality and hash both follow
 * the UUID's value.
 */
package com.payu.crashlogger.request

import java.util.UUID

class RequestId(val uuid: UUID = UUID.randomUUID()) {

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other == null || RequestId::class.java != other.javaClass) {
            return false
        }
        return uuid.compareTo((other as RequestId).uuid) == 0
    }

    override fun hashCode(): Int {
        return uuid.hashCode()
    }

    override fun toString(): String {
        // Dropping the four dashes leaves the UUID's 32 hex digits.
        return uuid.toString().replace("-", "")
    }

    companion object {

        val NIL = RequestId(UUID(0, 0))
    }
}
