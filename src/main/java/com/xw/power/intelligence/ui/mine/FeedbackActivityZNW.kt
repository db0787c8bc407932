/*
 * Sends feedback through a KSDFeedbackViewModel from Koin. Submit checks the text and calls
 * getFeedback, and whatever the view model posts to feedback is toasted before the screen closes.
 */
package com.xw.power.intelligence.ui.mine

import android.os.Bundle
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.Observer
import com.xw.power.intelligence.R
import com.xw.power.intelligence.model.ZNWFeedbackBean
import com.xw.power.intelligence.ui.base.ZNWBaseActivity
import com.xw.power.intelligence.util.ClickBinder
import com.xw.power.intelligence.util.ToastUtil
import com.xw.power.intelligence.vm.KSDFeedbackViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel

/** 意见反馈 */
class FeedbackActivityZNW : ZNWBaseActivity() {

    override fun setLayoutId(): Int = R.layout.activity_feedback

    override fun initView(savedInstanceState: Bundle?) {
        initTopBar("意见反馈")
    }

    override fun initData() {
        val viewModel = getViewModel(KSDFeedbackViewModel::class)
        // Any posted value is shown and then closes the screen; this observer does not tell
        // success from failure.
        viewModel.feedback.observe(this, Observer {
            ToastUtil.showToast(it)
            finish()
        })
        ClickBinder.bind(findViewById<TextView>(R.id.bt_submit), object : ClickBinder.OnEventClickListener {
            override fun onEventClick() {
                val content = findViewById<EditText>(R.id.et_content).text.toString().trim()
                // Blank or whitespace-only content is refused here; the contact may be empty.
                if (content.isEmpty()) {
                    ToastUtil.showToast("请输入反馈内容")
                    return
                }
                // Both fields are trimmed before sending.
                viewModel.getFeedback(ZNWFeedbackBean(content, findViewById<EditText>(R.id.et_contact).text.toString().trim()))
            }
        })
    }
}
