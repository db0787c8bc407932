/*
 * Reads the sticky battery broadcast once when the screen opens and shows the battery's health and
 * temperature as text. The values do not update while the screen stays open.
 */
package com.xw.power.intelligence.ui.home

import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager
import android.os.Bundle
import android.widget.TextView
import com.xw.power.intelligence.R
import com.xw.power.intelligence.ui.base.ZNWBaseActivity

/** 电池预警: the battery's health and temperature from the last battery broadcast. */
class BatteryLifeWarnActivityZNW : ZNWBaseActivity() {

    override fun setLayoutId(): Int = R.layout.activity_info

    override fun initView(savedInstanceState: Bundle?) {
        initTopBar("电池预警")
    }

    override fun initData() {
        // A null receiver only returns the last sticky ACTION_BATTERY_CHANGED intent, so nothing
        // needs unregistering; the result is null if none has been sent.
        val battery = registerReceiver(null, IntentFilter(Intent.ACTION_BATTERY_CHANGED))
        if (battery == null) {
            findViewById<TextView>(R.id.tv_info).text = "暂无电池信息"
            return
        }
        // Health codes without a label here, including BATTERY_HEALTH_UNKNOWN and a missing extra,
        // show 未知.
        val health = when (battery.getIntExtra(BatteryManager.EXTRA_HEALTH, BatteryManager.BATTERY_HEALTH_UNKNOWN)) {
            BatteryManager.BATTERY_HEALTH_GOOD -> "良好"
            BatteryManager.BATTERY_HEALTH_OVERHEAT -> "过热"
            BatteryManager.BATTERY_HEALTH_DEAD -> "损坏"
            BatteryManager.BATTERY_HEALTH_OVER_VOLTAGE -> "过压"
            BatteryManager.BATTERY_HEALTH_COLD -> "过冷"
            BatteryManager.BATTERY_HEALTH_UNSPECIFIED_FAILURE -> "故障"
            else -> "未知"
        }
        // EXTRA_TEMPERATURE is in tenths of a degree, so 312 shows 31.2℃; a missing extra shows
        // 0.0.
        val temperature = battery.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0) / 10.0
        findViewById<TextView>(R.id.tv_info).text = "电池健康：$health\n电池温度：$temperature℃"
    }
}
