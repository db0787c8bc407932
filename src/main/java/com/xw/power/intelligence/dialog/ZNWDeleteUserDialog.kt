/*
 * Asks the user to confirm a revocation, using the shared znw_dialog layout with a fixed title and
 * message. The sure button closes the dialog and then calls the listener set through
 * setSureListen.
 */
package com.xw.power.intelligence.dialog

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.widget.TextView
import com.xw.power.intelligence.R

/** Asks whether to revoke the user agreement and privacy policy. */
class ZNWDeleteUserDialog(activity: Activity) : Dialog(activity) {

    interface OnClickListen {
        fun onClickSure()
    }

    private var listen: OnClickListen? = null

    fun setSureListen(listen: OnClickListen) {
        this.listen = listen
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.znw_dialog)
        findViewById<TextView>(R.id.tv_dialog_title).text = "撤销协议"
        findViewById<TextView>(R.id.tv_dialog_content).text = "撤销同意用户协议和隐私政策后将退出应用，确定撤销吗？"
        // The listener is optional; with none set, sure only closes the dialog, the same as
        // cancel.
        findViewById<TextView>(R.id.tv_dialog_sure).setOnClickListener { dismiss(); listen?.onClickSure() }
        findViewById<TextView>(R.id.tv_dialog_cancel).setOnClickListener { dismiss() }
    }
}
