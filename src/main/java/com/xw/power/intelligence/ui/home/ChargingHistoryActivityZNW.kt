/*
 * Keeps the charging history as one newline-separated string in the charging_history preferences.
 * record adds a line at the front, and the screen shows the whole string unchanged.
 */
package com.xw.power.intelligence.ui.home

import android.content.Context
import android.os.Bundle
import android.widget.TextView
import com.xw.power.intelligence.R
import com.xw.power.intelligence.app.ZNWMyApplication
import com.xw.power.intelligence.ui.base.ZNWBaseActivity
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** 充电记录: the time and percent of each charge, newest first. */
class ChargingHistoryActivityZNW : ZNWBaseActivity() {

    override fun setLayoutId(): Int = R.layout.activity_info

    override fun initView(savedInstanceState: Bundle?) {
        initTopBar("充电记录")
    }

    override fun initData() {
        // The default covers a missing key, and only non-null strings are ever stored, so the !!
        // holds.
        val records = prefs().getString(KEY, "")!!
        findViewById<TextView>(R.id.tv_info).text = if (records.isEmpty()) "暂无充电记录" else records
    }

    companion object {
        private const val KEY = "records"

        private fun prefs() =
            ZNWMyApplication.appContext().getSharedPreferences("charging_history", Context.MODE_PRIVATE)

        /** Puts a charge that starts now at the given percent before the older ones. */
        fun record(percent: Int) {
            // The time is taken when record is called, to the minute.
            val time = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(Date())
            val old = prefs().getString(KEY, "")!!
            val line = "$time  开始充电，电量$percent%"
            // The first record is stored alone so the text has no stray newline, and later ones go
            // in front. For example, a line at 45% ends up above an earlier one at 80%.
            prefs().edit().putString(KEY, if (old.isEmpty()) line else "$line\n$old").apply()
        }
    }
}
