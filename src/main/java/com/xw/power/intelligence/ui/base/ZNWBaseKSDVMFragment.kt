/*
 * Adds a view model to the base fragment. The model is created and observed before the base runs
 * initView and initData, so both can use mViewModel.
 */
package com.xw.power.intelligence.ui.base

import android.os.Bundle
import android.view.View
import com.xw.power.intelligence.vm.base.KSDBaseViewModel

abstract class ZNWBaseKSDVMFragment<VM : KSDBaseViewModel> : ZNWBaseFragment() {

    protected lateinit var mViewModel: VM

    abstract fun initVM(): VM

    abstract fun startObserve()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        mViewModel = initVM()
        startObserve()
        super.onViewCreated(view, savedInstanceState)
    }
}
