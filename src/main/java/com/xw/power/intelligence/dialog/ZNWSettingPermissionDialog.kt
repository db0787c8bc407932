/*
 * Explains the write-settings permission on the shared znw_dialog layout and reports the user's
 * choice. Both buttons close the dialog first and then call the matching listener method. This
 * lets the caller go on to the settings page or stop.
 */
package com.xw.power.intelligence.dialog

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.widget.TextView
import com.xw.power.intelligence.R

/** Explains why the app asks to modify system settings; 去开启 or 拒绝. */
class ZNWSettingPermissionDialog(activity: Activity) : Dialog(activity) {

    interface OnClickListen {
        fun onClickAgree()
        fun onClickRefuse()
    }

    private var listen: OnClickListen? = null

    fun setOnClickListen(listen: OnClickListen) {
        this.listen = listen
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.znw_dialog)
        findViewById<TextView>(R.id.tv_dialog_title).text = "开启修改系统设置权限"
        findViewById<TextView>(R.id.tv_dialog_content).text = "调节屏幕亮度、自动旋转等省电操作需要修改系统设置的权限，请在接下来的页面中开启。"
        findViewById<TextView>(R.id.tv_dialog_sure).apply {
            text = "去开启"
            setOnClickListener { dismiss(); listen?.onClickAgree() }
        }
        findViewById<TextView>(R.id.tv_dialog_cancel).apply {
            text = "拒绝"
            // Refusal is reported to the listener. Back still closes the dialog, because
            // setCancelable is not called, and it calls neither method.
            setOnClickListener { dismiss(); listen?.onClickRefuse() }
        }
    }
}
