/*
 * Shows an update's version and notes on the shared znw_dialog layout, and mustUpdate decides
 * whether the user can leave. A forced update hides cancel and blocks back and outside touches. It
 * also keeps the dialog open after the download link opens.
 */
package com.xw.power.intelligence.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.xw.power.intelligence.R

/** Offers a newer version: 立即更新 opens downloadUrl; 取消 only when the update is not a must. */
class ZNWNewVersionDialog(
    private val activity: Activity,
    private val versionId: String?,
    private val versionBody: String?,
    private val downloadUrl: String?,
    private val mustUpdate: Boolean?
) : Dialog(activity) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.znw_dialog)
        // A null mustUpdate counts as false, so the update is then optional.
        val must = mustUpdate == true
        setCancelable(!must)
        findViewById<TextView>(R.id.tv_dialog_title).text = "发现新版本 V$versionId"
        findViewById<TextView>(R.id.tv_dialog_content).text = versionBody ?: ""
        findViewById<TextView>(R.id.tv_dialog_sure).apply {
            text = "立即更新"
            setOnClickListener {
                activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(downloadUrl)))
                // With a forced update the dialog stays up, so on returning to the app the user
                // still cannot get past it.
                if (!must) dismiss()
            }
        }
        findViewById<TextView>(R.id.tv_dialog_cancel).apply {
            visibility = if (must) View.GONE else View.VISIBLE
            setOnClickListener { dismiss() }
        }
    }
}
