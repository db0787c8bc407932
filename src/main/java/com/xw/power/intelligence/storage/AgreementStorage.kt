/*
 * Stores and reads the user's agreement consent flag in app_config preferences.
 */
package com.xw.power.intelligence.storage

import com.xw.power.intelligence.util.SharedPrefs

object AgreementStorage {
    // 隐私政策服务协议 是否同意（同意：true，所有人都默认不同意）
    fun setAgreementStatus(agreed: Boolean) {
        // Both methods share this prefs name and key; changing one alone loses the stored flag.
        SharedPrefs.getPrefs("app_config").putBoolean("agreement_status", agreed)
    }

    fun getAgreementStatus(): Boolean {
        return SharedPrefs.getPrefs("app_config").getBoolean("agreement_status", false)
    }
}
