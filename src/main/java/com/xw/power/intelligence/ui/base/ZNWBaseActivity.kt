package com.xw.power.intelligence.ui.base

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.xw.power.intelligence.util.AppManager

abstract class ZNWBaseActivity : FragmentActivity() {

    abstract fun setLayoutId(): Int

    abstract fun initView(savedInstanceState: Bundle?)

    abstract fun initData()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppManager.getInstance().addActivity(this)
        setContentView(setLayoutId())
        initView(savedInstanceState)
        initData()
    }

    override fun onDestroy() {
        AppManager.getInstance().removeActivity(this)
        super.onDestroy()
    }
}
