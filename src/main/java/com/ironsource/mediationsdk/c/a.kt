/*
 * Returns a value or its fallback, and checks for null with error logging.
 */
package com.ironsource.mediationsdk.c

import com.ironsource.mediationsdk.logger.IronLog

object a {

    @JvmStatic
    fun <T> a(value: T?, fallback: T?): T? {
        return value ?: fallback
    }

    @JvmStatic
    fun a(value: Any?, errorMessage: String): Boolean {
        // A null value logs the message and returns false.
        if (value == null) {
            IronLog.API.error(errorMessage)
            return false
        }

        return true
    }
}
