package com.xw.power.intelligence.util

object VersionUtil {
    /** True when remote is a later dotted version than local, each part compared as a number. */
    fun isNewer(local: String, remote: String): Boolean {
        val l = local.split(".").map { it.trim().toIntOrNull() ?: 0 }
        val r = remote.split(".").map { it.trim().toIntOrNull() ?: 0 }
        for (i in 0 until maxOf(l.size, r.size)) {
            val a = l.getOrElse(i) { 0 }
            val b = r.getOrElse(i) { 0 }
            if (a != b) return b > a
        }
        return false
    }
}
