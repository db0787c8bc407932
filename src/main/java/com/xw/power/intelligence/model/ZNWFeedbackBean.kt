/*
 * The feedback request body, holding the trimmed text and contact.
 */
package com.xw.power.intelligence.model

data class ZNWFeedbackBean(val content: String, val contact: String)
