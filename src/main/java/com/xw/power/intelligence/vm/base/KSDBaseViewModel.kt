package com.xw.power.intelligence.vm.base

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

open class KSDBaseViewModel : ViewModel() {
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    /** Runs the block on the main thread until it ends or the view model is cleared. */
    fun launch(block: suspend CoroutineScope.() -> Unit) = scope.launch { block() }

    override fun onCleared() {
        scope.cancel()
    }
}
