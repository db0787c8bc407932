/*
 * Base of the app's screens. onCreate registers the activity with AppManager, sets the layout,
 * then calls initView before initData, and onDestroy unregisters it.
 */
package com.xw.power.intelligence.ui.base

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.xw.power.intelligence.R
import com.xw.power.intelligence.util.AppManager
import com.xw.power.intelligence.util.LayoutHelper

abstract class ZNWBaseActivity : FragmentActivity() {

    abstract fun setLayoutId(): Int

    abstract fun initView(savedInstanceState: Bundle?)

    abstract fun initData()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppManager.getInstance().addActivity(this)
        // The layout must be set before initView, which looks up views by id; initData may rely on
        // views prepared there.
        setContentView(setLayoutId())
        initView(savedInstanceState)
        initData()
    }

    /** The top bar of a screen: below the status bar, its title, and the back button that closes it. */
    protected fun initTopBar(title: String?) {
        // Needs a layout containing tv_title and iv_back, or the calls below fail on a missing
        // view.
        LayoutHelper.setup(this, findViewById<View>(R.id.rl_top))
        LayoutHelper.fitStatusBar(this, true)
        findViewById<TextView>(R.id.tv_title).text = title
        findViewById<View>(R.id.iv_back).setOnClickListener { finish() }
    }

    override fun onDestroy() {
        // Removed before super.onDestroy so AppManager stops listing the activity as it goes.
        AppManager.getInstance().removeActivity(this)
        super.onDestroy()
    }
}
