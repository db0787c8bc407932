package com.xw.power.intelligence.model

/** percent 0 to 100; batteryTem in °C as text, null when the broadcast carries none. */
data class ZNWBatteryChangeEvent(val percent: Int, val batteryTem: String?)
