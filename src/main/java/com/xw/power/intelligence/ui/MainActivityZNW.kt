/*
 * The entry screen hosts two fragments in one container and switches by hiding and showing them,
 * so each keeps its state once added. Consent is checked in initData. Until consent is given no
 * tab is shown, and refusing closes the activity.
 */
package com.xw.power.intelligence.ui

import android.app.AlertDialog
import android.os.Bundle
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.xw.power.intelligence.R
import com.xw.power.intelligence.storage.AgreementStorage
import com.xw.power.intelligence.ui.base.ZNWBaseActivity
import com.xw.power.intelligence.ui.home.HomeFragmentNewZNW
import com.xw.power.intelligence.ui.mine.MeActivityZNW

/** The launcher: asks for consent to the agreements until it is given, then shows the tabs 首页 and 我的. */
class MainActivityZNW : ZNWBaseActivity() {

    /**
     * Created once with the activity; showTab compares against these exact instances by identity.
     */
    private val home = HomeFragmentNewZNW()
    private val me = MeActivityZNW()

    override fun setLayoutId(): Int = R.layout.activity_main

    override fun initView(savedInstanceState: Bundle?) {
        findViewById<TextView>(R.id.tv_tab_home).setOnClickListener { showTab(home) }
        findViewById<TextView>(R.id.tv_tab_me).setOnClickListener { showTab(me) }
    }

    override fun initData() {
        // A stored consent skips the dialog and goes straight to the home tab.
        if (AgreementStorage.getAgreementStatus()) {
            showTab(home)
            return
        }
        AlertDialog.Builder(this)
            .setTitle("用户协议和隐私政策")
            .setMessage("请您阅读并同意《用户协议》和《隐私政策》后再使用本应用。")
            .setCancelable(false)
            .setPositiveButton("同意") { _, _ ->
                AgreementStorage.setAgreementStatus(true)
                showTab(home)
            }
            .setNegativeButton("不同意") { _, _ -> finish() }
            .show()
    }

    private fun showTab(tab: Fragment) {
        findViewById<TextView>(R.id.tv_tab_home).isSelected = tab === home
        findViewById<TextView>(R.id.tv_tab_me).isSelected = tab === me
        val transaction = supportFragmentManager.beginTransaction()
        // Only added fragments are hidden, so the first call adds home without touching me.
        listOf(home, me).filter { it !== tab && it.isAdded }.forEach { transaction.hide(it) }
        // A tab is added the first time it is shown and only shown after that, so it is never
        // added twice.
        if (tab.isAdded) transaction.show(tab) else transaction.add(R.id.fl_content, tab)
        // commitNow applies the change at once, so isAdded is already true on the next tap.
        transaction.commitNow()
    }
}
