package com.xw.power.intelligence.model

/** A remote config entry: status 1 means active, configValue holds the JSON of ZNWUpdateInfoBean. */
data class ZNWUpdateBean(val configValue: String?, val status: Int)
