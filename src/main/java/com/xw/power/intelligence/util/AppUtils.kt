/*
 * Reads the installed app's version name through the application context, or an empty string when
 * there is none.
 */
package com.xw.power.intelligence.util

import com.xw.power.intelligence.app.ZNWMyApplication

object AppUtils {
    fun getVersionName(): String {
        val context = ZNWMyApplication.appContext()
        return context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
    }
}
