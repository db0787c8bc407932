/*
 * Shows the battery temperature stored in ZNWAConfig instead of reading the battery. It is only as
 * current as the last stored value, and shows 0.0 before any has been stored.
 */
package com.xw.power.intelligence.ui.phonecool

import android.os.Bundle
import android.widget.TextView
import com.xw.power.intelligence.R
import com.xw.power.intelligence.storage.ZNWAConfig
import com.xw.power.intelligence.ui.base.ZNWBaseActivity

/** 温度管家: the battery temperature that the home screen stored. */
class PhoneCoolingActivityZNW : ZNWBaseActivity() {

    override fun setLayoutId(): Int = R.layout.activity_info

    override fun initView(savedInstanceState: Bundle?) {
        initTopBar("温度管家")
    }

    override fun initData() {
        findViewById<TextView>(R.id.tv_info).text = "电池温度：${ZNWAConfig.getInstance().temperature}℃"
    }
}
