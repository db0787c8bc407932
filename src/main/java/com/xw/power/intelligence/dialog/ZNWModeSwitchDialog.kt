/*
 * Asks the user to confirm a power mode switch, using the shared znw_dialog layout. The mode type
 * picks the title and the list of settings, and the same type goes back to the listener when the
 * user agrees.
 */
package com.xw.power.intelligence.dialog

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.widget.TextView
import com.xw.power.intelligence.R

/** Asks before switching to power mode 2, 3 or 4, and lists what that mode sets. */
class ZNWModeSwitchDialog(activity: Activity, private val type: Int) : Dialog(activity) {

    interface OnClickListen {
        fun onClickAgree(modeType: Int)
    }

    private var listen: OnClickListen? = null

    fun setOnClickListen(listen: OnClickListen) {
        this.listen = listen
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.znw_dialog)
        val common = "关闭同步\n关闭蓝牙\n关闭自动旋转\n定位开启时打开定位设置"
        // Any type other than 2 or 3 falls to the super power-saving text, so 4 or any unexpected
        // value shows the dimmed manual brightness.
        val (title, content) = when (type) {
            2 -> "切换到智能模式" to "亮度：自动调节\n振动：开启\n$common"
            3 -> "切换到长效模式" to "亮度：自动调节\n振动：关闭\n$common"
            else -> "切换到超级省电模式" to "亮度：手动，调暗\n振动：关闭\n$common"
        }
        findViewById<TextView>(R.id.tv_dialog_title).text = title
        findViewById<TextView>(R.id.tv_dialog_content).text = content
        // Passes back the type given to the constructor, not a value read from the views.
        findViewById<TextView>(R.id.tv_dialog_sure).setOnClickListener { dismiss(); listen?.onClickAgree(type) }
        findViewById<TextView>(R.id.tv_dialog_cancel).setOnClickListener { dismiss() }
    }
}
