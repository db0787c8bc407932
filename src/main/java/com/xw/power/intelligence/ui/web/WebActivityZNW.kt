/*
 * Shows a web page in a WebView, with the top-bar title and the address both taken from the intent
 * extras that WebHelper sets.
 */
package com.xw.power.intelligence.ui.web

import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import com.xw.power.intelligence.R
import com.xw.power.intelligence.ui.base.ZNWBaseActivity

class WebActivityZNW : ZNWBaseActivity() {

    override fun setLayoutId(): Int = R.layout.activity_web

    override fun initView(savedInstanceState: Bundle?) {
        initTopBar(intent.getStringExtra("title"))
    }

    override fun initData() {
        val webView = findViewById<WebView>(R.id.web_view)
        // A plain WebViewClient keeps followed links inside this view instead of handing them to a
        // browser.
        webView.webViewClient = WebViewClient()
        // Without a url extra, nothing is loaded.
        webView.loadUrl(intent.getStringExtra("url") ?: return)
    }
}
