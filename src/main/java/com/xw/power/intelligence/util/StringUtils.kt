/*
 * True for null or a zero-length string; whitespace counts as content.
 */
package com.xw.power.intelligence.util

object StringUtils {
    fun isEmpty(s: String?): Boolean = s == null || s.isEmpty()
}
