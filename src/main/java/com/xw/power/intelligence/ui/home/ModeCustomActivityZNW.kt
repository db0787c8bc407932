package com.xw.power.intelligence.ui.home

import android.os.Bundle
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView
import com.xw.power.intelligence.R
import com.xw.power.intelligence.ui.base.ZNWBaseActivity
import com.xw.power.intelligence.util.LayoutHelper
import com.xw.power.intelligence.util.PreferenceUtil

/** 自定义模式: the values the power modes store, each saved as soon as it changes. */
class ModeCustomActivityZNW : ZNWBaseActivity() {

    override fun setLayoutId(): Int = R.layout.activity_mode_custom

    override fun initView(savedInstanceState: Bundle?) {
        LayoutHelper.setup(this, findViewById<RelativeLayout>(R.id.rl_top))
        LayoutHelper.fitStatusBar(this, true)
        findViewById<TextView>(R.id.tv_title).text = "自定义模式"
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }
    }

    override fun initData() {
        findViewById<SeekBar>(R.id.sb_light_level).apply {
            progress = PreferenceUtil.getInt("light_level")
            setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                    PreferenceUtil.put("light_level", progress)
                }

                override fun onStartTrackingTouch(seekBar: SeekBar) {}

                override fun onStopTrackingTouch(seekBar: SeekBar) {}
            })
        }
        mapOf(
            R.id.cb_shock to "shock", R.id.cb_synchro to "synchro",
            R.id.cb_bluetooth to "bluetooth", R.id.cb_screen_rotation to "screen_rotation"
        ).forEach { (id, key) ->
            findViewById<CheckBox>(id).apply {
                isChecked = PreferenceUtil.getBoolean(key)
                setOnCheckedChangeListener { _, checked -> PreferenceUtil.put(key, checked) }
            }
        }
    }
}
