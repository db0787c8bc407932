/*
 * Binds a brightness slider and four check boxes straight to PreferenceUtil keys. Each view starts
 * from the stored value and writes back on every change, with no save step.
 */
package com.xw.power.intelligence.ui.home

import android.os.Bundle
import android.widget.CheckBox
import android.widget.SeekBar
import com.xw.power.intelligence.R
import com.xw.power.intelligence.ui.base.ZNWBaseActivity
import com.xw.power.intelligence.util.PreferenceUtil

/** 自定义模式: the values the power modes store, each saved as soon as it changes. */
class ModeCustomActivityZNW : ZNWBaseActivity() {

    override fun setLayoutId(): Int = R.layout.activity_mode_custom

    override fun initView(savedInstanceState: Bundle?) {
        initTopBar("自定义模式")
    }

    override fun initData() {
        findViewById<SeekBar>(R.id.sb_light_level).apply {
            // Progress is set before the listener is attached, so the stored value is not written
            // back.
            progress = PreferenceUtil.getInt("light_level")
            setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                    // Written on every step of a drag, not only when it ends.
                    PreferenceUtil.put("light_level", progress)
                }

                override fun onStartTrackingTouch(seekBar: SeekBar) {}

                override fun onStopTrackingTouch(seekBar: SeekBar) {}
            })
        }
        // Maps each check box id to its preference key; to add a switch, add a pair here.
        mapOf(
            R.id.cb_shock to "shock", R.id.cb_synchro to "synchro",
            R.id.cb_bluetooth to "bluetooth", R.id.cb_screen_rotation to "screen_rotation"
        ).forEach { (id, key) ->
            findViewById<CheckBox>(id).apply {
                isChecked = PreferenceUtil.getBoolean(key)
                // Attached after isChecked is set, for the same reason as the slider.
                setOnCheckedChangeListener { _, checked -> PreferenceUtil.put(key, checked) }
            }
        }
    }
}
