package com.xw.power.intelligence.util

import android.app.Activity
import android.content.pm.PackageManager

object ChannelUtil {
    /** The channel that the manifest's UMENG_CHANNEL meta-data names. */
    fun getChannel(activity: Activity): String {
        val info = activity.packageManager.getApplicationInfo(activity.packageName, PackageManager.GET_META_DATA)
        return info.metaData?.getString("UMENG_CHANNEL") ?: ""
    }
}
