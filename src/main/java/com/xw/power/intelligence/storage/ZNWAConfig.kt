/*
 * A singleton over the app_config preferences file. Each property reads or writes the file
 * directly, with no cached copy.
 */
package com.xw.power.intelligence.storage

import android.content.Context
import android.content.SharedPreferences
import com.xw.power.intelligence.app.ZNWMyApplication

/** The app's settings, kept across starts: the last battery temperature (°C) and the 我的 check switch. */
class ZNWAConfig private constructor() {
    /**
     * Looked up on each access, so the application's onCreate must already have run.
     */
    private val prefs: SharedPreferences
        get() = ZNWMyApplication.appContext().getSharedPreferences("app_config", Context.MODE_PRIVATE)

    var temperature: Double
        get() = prefs.getString("temperature", null)?.toDouble() ?: 0.0
        set(value) = prefs.edit().putString("temperature", value.toString()).apply()

    var checkState: Boolean
        get() = prefs.getBoolean("check_state", false)
        set(value) = prefs.edit().putBoolean("check_state", value).apply()

    companion object {
        private val instance = ZNWAConfig()
        fun getInstance() = instance
    }
}
