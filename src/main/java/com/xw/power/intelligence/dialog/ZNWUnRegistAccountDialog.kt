/*
 * Serves both steps of unregistering. The caller's type picks the title and message on the shared
 * znw_dialog layout, and sure closes the dialog and calls the optional listener.
 */
package com.xw.power.intelligence.dialog

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.widget.TextView
import com.xw.power.intelligence.R

/** type 0 asks whether to unregister; type 1 asks to confirm it again. */
class ZNWUnRegistAccountDialog(activity: Activity, private val type: Int) : Dialog(activity) {

    interface OnClickListen {
        fun onClickAgree()
    }

    private var listen: OnClickListen? = null

    fun setSureListen(listen: OnClickListen) {
        this.listen = listen
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.znw_dialog)
        // Any type other than 0 shows the second, final confirmation text.
        findViewById<TextView>(R.id.tv_dialog_title).text = if (type == 0) "注销账号" else "再次确认"
        findViewById<TextView>(R.id.tv_dialog_content).text =
            if (type == 0) "注销后将清除您在本应用中的数据，确定要注销账号吗？" else "注销后无法恢复，确定继续注销吗？"
        findViewById<TextView>(R.id.tv_dialog_sure).setOnClickListener { dismiss(); listen?.onClickAgree() }
        findViewById<TextView>(R.id.tv_dialog_cancel).setOnClickListener { dismiss() }
    }
}
