/*
 * Sets a no-argument lambda as a view's click listener.
 */
package com.xw.power.intelligence.ext

import android.view.View

object ViewBinder {
    fun bind(view: View, onClick: () -> Unit) {
        view.setOnClickListener { onClick() }
    }
}
