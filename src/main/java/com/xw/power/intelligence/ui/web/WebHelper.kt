package com.xw.power.intelligence.ui.web

import android.app.Activity
import android.content.Intent
import com.xw.power.intelligence.R

object WebHelper {
    /** Opens the agreement page that the app's server serves for key, under the given title. */
    fun showWeb(activity: Activity, key: String, title: String) {
        val url = activity.getString(R.string.server_url) + "agreement/" + key
        activity.startActivity(
            Intent(activity, WebActivityZNW::class.java).putExtra("url", url).putExtra("title", title)
        )
    }
}
