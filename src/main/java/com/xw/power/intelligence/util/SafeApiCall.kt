package com.xw.power.intelligence.util

import com.xw.power.intelligence.model.ZNWResultData

object SafeApiCall {
    /** Runs a remote call; whatever it throws comes back as ZNWResultData.Error. */
    suspend fun <T : Any> execute(call: suspend () -> ZNWResultData<T>): ZNWResultData<T> {
        return try {
            call()
        } catch (e: Exception) {
            ZNWResultData.Error(e)
        }
    }
}
