package com.xw.power.intelligence.model

/** The server's reply: a code (200 on success), a message and the data. */
data class ZNWResponse<out T>(val code: Int, val message: String?, val data: T)
