package com.ironsource.mediationsdk.c

import com.ironsource.mediationsdk.logger.IronLog

object a {

    /**
     * Returns the first argument unless it is null, then the second.
     */
    @JvmStatic
    fun <T> a(o: T?, o1: T?): T? {
        return o ?: o1
    }

    @JvmStatic
    fun a(o: Any?, errorMessage: String): Boolean {
        if (o == null) {
            IronLog.API.error(errorMessage)
            return false
        }

        return true
    }
}
