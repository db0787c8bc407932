/*
 * Shows an about screen: a back icon that closes it, a fixed title and the app version. The layout
 * id comes from setLayoutId, and the views are wired in initView and initData.
 */
package com.xw.power.intelligence.ui.mine

import android.os.Bundle
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.xw.power.intelligence.R
import com.xw.power.intelligence.ui.base.ZNWBaseActivity
import com.xw.power.intelligence.util.AppUtils
import com.xw.power.intelligence.util.LayoutHelper

/** 关于 */
class AboutUsActivityZNW : ZNWBaseActivity() {

    override fun setLayoutId(): Int {
        return R.layout.sj_activity_about_us
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Tapping the back icon finishes this activity.
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }
    }

    override fun initData() {
        LayoutHelper.setup(this, findViewById<RelativeLayout>(R.id.rl_top))
        LayoutHelper.fitStatusBar(this)
        findViewById<TextView>(R.id.tv_title).text = "关于我们"
        // A version name of 1.2.0 is shown as V1.2.0.
        findViewById<TextView>(R.id.tv_version).text = "V${AppUtils.getVersionName()}"
    }
}
