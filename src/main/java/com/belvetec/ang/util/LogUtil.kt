/*
 * Logs an error, with an optional throwable, through Android's Log.e.
 */
package com.belvetec.ang.util

import android.util.Log

object LogUtil {
    fun e(tag: String, message: String, throwable: Throwable? = null) {
        Log.e(tag, message, throwable)
    }
}
