/*
 * Reads brightness and auto-rotate from the system settings once, on opening. Its button writes
 * low-power values to those settings and returns RESULT_OK to the caller.
 */
package com.xw.power.intelligence.ui.phonecool

import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.widget.TextView
import com.xw.power.intelligence.R
import com.xw.power.intelligence.ui.base.ZNWBaseActivity

/** 电池优化: shows the brightness and auto-rotate; 一键省电 dims the screen and stops auto-rotate. */
class PowerOptimizationActivityZNW : ZNWBaseActivity() {

    override fun setLayoutId(): Int = R.layout.activity_info

    override fun initView(savedInstanceState: Bundle?) {
        initTopBar("电池优化")
    }

    override fun initData() {
        // The raw system brightness value; 0 if the setting is missing.
        val brightness = Settings.System.getInt(contentResolver, Settings.System.SCREEN_BRIGHTNESS, 0)
        // A stored 1 means auto-rotate is on.
        val rotation = Settings.System.getInt(contentResolver, Settings.System.ACCELEROMETER_ROTATION, 0) == 1
        findViewById<TextView>(R.id.tv_info).text =
            "屏幕亮度：$brightness\n自动旋转：" + if (rotation) "开启" else "关闭"
        findViewById<TextView>(R.id.bt_action).apply {
            text = "一键省电"
            visibility = View.VISIBLE
            setOnClickListener {
                // Manual mode is set first, or automatic brightness would override the level
                // written next. These writes need the write-settings permission and throw without
                // it.
                Settings.System.putInt(contentResolver, Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL)
                Settings.System.putInt(contentResolver, Settings.System.SCREEN_BRIGHTNESS, 63)
                Settings.System.putInt(contentResolver, Settings.System.ACCELEROMETER_ROTATION, 0)
                setResult(RESULT_OK)
                finish()
            }
        }
    }
}
