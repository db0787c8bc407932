/*
 * Stores and reads values in the private preferences file named preference, which it opens from
 * the application context on each access.
 */
package com.xw.power.intelligence.util

import android.content.Context
import android.content.SharedPreferences
import com.xw.power.intelligence.app.ZNWMyApplication

object PreferenceUtil {
    private val prefs: SharedPreferences
        get() = ZNWMyApplication.appContext().getSharedPreferences("preference", Context.MODE_PRIVATE)

    fun put(key: String, value: Any) {
        val editor = prefs.edit()
        // Booleans and ints keep their type; any other value is stored as its toString text.
        when (value) {
            is Boolean -> editor.putBoolean(key, value)
            is Int -> editor.putInt(key, value)
            else -> editor.putString(key, value.toString())
        }
        // apply saves in the background, so the call returns before the file is written.
        editor.apply()
    }

    /**
     * Absent keys read as false here and as 0 in getInt.
     */
    fun getBoolean(key: String): Boolean = prefs.getBoolean(key, false)

    fun getInt(key: String): Int = prefs.getInt(key, 0)

    fun contains(key: String): Boolean = prefs.contains(key)
}
