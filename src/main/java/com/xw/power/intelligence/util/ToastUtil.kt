/*
 * Shows a short toast through the application context, so no activity is needed.
 */
package com.xw.power.intelligence.util

import android.widget.Toast
import com.xw.power.intelligence.app.ZNWMyApplication

object ToastUtil {
    fun showToast(msg: String) {
        Toast.makeText(ZNWMyApplication.appContext(), msg, Toast.LENGTH_SHORT).show()
    }
}
