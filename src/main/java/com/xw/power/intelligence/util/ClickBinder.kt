/*
 * Wraps a view's click in a no-argument callback interface that callers implement.
 */
package com.xw.power.intelligence.util

import android.view.View

object ClickBinder {
    interface OnEventClickListener {
        fun onEventClick()
    }

    fun bind(view: View, listener: OnEventClickListener) {
        view.setOnClickListener { listener.onEventClick() }
    }
}
