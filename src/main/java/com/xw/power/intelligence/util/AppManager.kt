package com.xw.power.intelligence.util

import android.app.Activity

/** Keeps the app's open activities (ZNWBaseActivity adds and removes them) so that it can close them all. */
class AppManager private constructor() {
    private val activities = mutableListOf<Activity>()

    fun addActivity(activity: Activity) {
        activities.add(activity)
    }

    fun removeActivity(activity: Activity) {
        activities.remove(activity)
    }

    fun exitApp() {
        activities.toList().forEach { it.finish() }
        activities.clear()
    }

    companion object {
        private val instance = AppManager()
        fun getInstance() = instance
    }
}
