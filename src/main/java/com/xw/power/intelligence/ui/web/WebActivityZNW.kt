package com.xw.power.intelligence.ui.web

import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.xw.power.intelligence.R
import com.xw.power.intelligence.ui.base.ZNWBaseActivity
import com.xw.power.intelligence.util.LayoutHelper

class WebActivityZNW : ZNWBaseActivity() {

    override fun setLayoutId(): Int = R.layout.activity_web

    override fun initView(savedInstanceState: Bundle?) {
        LayoutHelper.setup(this, findViewById<RelativeLayout>(R.id.rl_top))
        LayoutHelper.fitStatusBar(this, true)
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }
        findViewById<TextView>(R.id.tv_title).text = intent.getStringExtra("title")
    }

    override fun initData() {
        val webView = findViewById<WebView>(R.id.web_view)
        webView.webViewClient = WebViewClient()
        webView.loadUrl(intent.getStringExtra("url") ?: return)
    }
}
