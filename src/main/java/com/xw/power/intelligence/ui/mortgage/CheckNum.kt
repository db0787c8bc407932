package com.xw.power.intelligence.ui.mortgage

object CheckNum {
    /** A plain non-negative decimal: digits with at most one point. */
    fun isNumber(s: String): Boolean = Regex("\\d+(\\.\\d*)?|\\.\\d+").matches(s)
}
