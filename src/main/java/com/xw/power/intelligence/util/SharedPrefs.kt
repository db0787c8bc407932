/*
 * Wraps one named preferences file for boolean reads and writes. getPrefs opens the file by name
 * through the application context, so each name is a separate file.
 */
package com.xw.power.intelligence.util

import android.content.Context
import android.content.SharedPreferences
import com.xw.power.intelligence.app.ZNWMyApplication

class SharedPrefs private constructor(private val prefs: SharedPreferences) {
    fun putBoolean(key: String, value: Boolean) {
        // apply saves asynchronously.
        prefs.edit().putBoolean(key, value).apply()
    }

    fun getBoolean(key: String, defValue: Boolean): Boolean = prefs.getBoolean(key, defValue)

    companion object {
        fun getPrefs(name: String): SharedPrefs =
            SharedPrefs(ZNWMyApplication.appContext().getSharedPreferences(name, Context.MODE_PRIVATE))
    }
}
