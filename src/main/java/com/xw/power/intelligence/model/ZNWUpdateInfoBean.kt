/*
 * Update details parsed from a config value; every field may be null.
 */
package com.xw.power.intelligence.model

data class ZNWUpdateInfoBean(
    val versionId: String?,
    val versionBody: String?,
    val downloadUrl: String?,
    val mustUpdate: Boolean?
)
