/*
 * Stateless helpers for the screens. They check for an active connection, test whether text is an
 * 11-digit number starting with 1, show a short toast, and read the debuggable flag from the app's
 * own info.
 */
package com.jallevo.app.qqk.app

import android.content.Context
import android.content.pm.ApplicationInfo
import android.net.ConnectivityManager
import android.widget.Toast

object AppUtils {
    fun isNetworkAvailable(context: Context): Boolean {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // With no active network the safe call yields null, which is not equal to true, so the
        // result is false.
        return manager.activeNetworkInfo?.isConnected == true
    }

    /**
     * A mainland mobile number: 11 digits starting with 1.
     */
    fun isPhoneNumber(text: String): Boolean {
        // matches needs the whole text to fit, so "13800138000" passes while "1380013800" (10
        // digits) and "+8613800138000" fail.
        return Regex("1\\d{10}").matches(text)
    }

    fun showToast(text: String, context: Context) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show()
    }

    fun isDebug(context: Context): Boolean {
        return context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0
    }
}
