package com.xw.power.intelligence.ui.phonecool

import android.os.Bundle
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.xw.power.intelligence.R
import com.xw.power.intelligence.storage.ZNWAConfig
import com.xw.power.intelligence.ui.base.ZNWBaseActivity
import com.xw.power.intelligence.util.LayoutHelper

/** 温度管家: the battery temperature that the home screen stored. */
class PhoneCoolingActivityZNW : ZNWBaseActivity() {

    override fun setLayoutId(): Int = R.layout.activity_info

    override fun initView(savedInstanceState: Bundle?) {
        LayoutHelper.setup(this, findViewById<RelativeLayout>(R.id.rl_top))
        LayoutHelper.fitStatusBar(this, true)
        findViewById<TextView>(R.id.tv_title).text = "温度管家"
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }
    }

    override fun initData() {
        findViewById<TextView>(R.id.tv_info).text = "电池温度：${ZNWAConfig.getInstance().temperature}℃"
    }
}
