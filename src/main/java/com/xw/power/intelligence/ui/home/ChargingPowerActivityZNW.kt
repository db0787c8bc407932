/*
 * Observes battery events from a KSDBatteryViewModel and keeps the last percent and connection
 * state in fields. After each event it redraws the text from both.
 */
package com.xw.power.intelligence.ui.home

import android.os.Bundle
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.xw.power.intelligence.R
import com.xw.power.intelligence.ui.base.ZNWBaseActivity
import com.xw.power.intelligence.vm.KSDBatteryViewModel

/** 充电中: the current percent and charging state; each opening adds a record to the charging history. */
class ChargingPowerActivityZNW : ZNWBaseActivity() {

    /**
     * -1 means no percent event has arrived yet.
     */
    private var percent = -1
    private var connected = true

    override fun setLayoutId(): Int = R.layout.activity_info

    override fun initView(savedInstanceState: Bundle?) {
        initTopBar("充电")
    }

    override fun initData() {
        val battery = ViewModelProviders.of(this).get(KSDBatteryViewModel::class.java)
        battery.batteryChangeEvent().observe(this, Observer {
            // Only the first percent event after opening is recorded, so one visit adds one
            // history line even as the level changes.
            if (percent == -1) ChargingHistoryActivityZNW.record(it.percent)
            percent = it.percent
            refresh()
        })
        battery.batteryConnectEvent().observe(this, Observer {
            connected = it.isConnected
            refresh()
        })
    }

    private fun refresh() {
        // A connection event that comes before any percent draws nothing.
        if (percent == -1) return
        findViewById<TextView>(R.id.tv_info).text =
            "当前电量：$percent%\n" + if (connected) "正在充电" else "未在充电"
    }
}
