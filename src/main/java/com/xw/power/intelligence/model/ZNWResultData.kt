/*
 * A result holding either non-null data or the exception that ended the call.
 */
package com.xw.power.intelligence.model

abstract class ZNWResultData<out T : Any> {
    data class Success<out T : Any>(val data: T) : ZNWResultData<T>()
    data class Error(val exception: Exception) : ZNWResultData<Nothing>()
}
