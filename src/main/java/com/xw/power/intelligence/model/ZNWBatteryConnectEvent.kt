/*
 * Carries whether a charger is connected.
 */
package com.xw.power.intelligence.model

data class ZNWBatteryConnectEvent(val isConnected: Boolean)
