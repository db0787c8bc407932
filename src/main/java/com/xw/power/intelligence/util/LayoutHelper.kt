package com.xw.power.intelligence.util

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.view.View

object LayoutHelper {
    /** Pads the top bar so that it sits below the status bar. */
    fun setup(context: Context, view: View) {
        val id = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        val height = if (id > 0) context.resources.getDimensionPixelSize(id) else 0
        view.setPadding(view.paddingLeft, height, view.paddingRight, view.paddingBottom)
    }

    /** A see-through status bar over the content; dark icons when light is true. */
    fun fitStatusBar(activity: Activity, light: Boolean = false) {
        var flags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        if (light) flags = flags or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        activity.window.decorView.systemUiVisibility = flags
        activity.window.statusBarColor = Color.TRANSPARENT
    }
}
