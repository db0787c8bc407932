/*
 * Drives the Me tab. The agreement rows must open WebActivityZNW on the server's agreement pages,
 * and the about screen must show the version. Feedback must reach the stub server. Unregistering
 * and revoking consent must exit after three seconds and bring the consent dialog back, and the
 * check switch must keep its state across launches.
 */
package com.xw.power.intelligence

import android.app.AlertDialog
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import com.xw.power.intelligence.ui.MainActivityZNW
import com.xw.power.intelligence.ui.mine.AboutUsActivityZNW
import com.xw.power.intelligence.ui.mine.FeedbackActivityZNW
import com.xw.power.intelligence.ui.web.WebActivityZNW
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.time.Duration

class MeTest : AppTestBase() {

    @Test
    fun agreementRowsOpenTheServersPagesAndAboutShowsTheVersion() {
        val main = launchAgreed(R.id.tv_tab_me).get()
        // Each row maps to the title it should show and the agreement key appended to server_url,
        // which points at the stub server on port 8899.
        mapOf(R.id.rl_invite1 to ("用户协议" to "user_agreement"), R.id.rl_ys to ("隐私政策" to "privacy_agreement"),
            R.id.rl_sdk to ("第三方SDK列表" to "sdk_list_agreement"), R.id.rl_detailed to ("收集个人信息明示清单" to "detailed_list_agreement")
        ).forEach { (row, page) ->
            click(fragmentView(main, row))
            val web = next(main, WebActivityZNW::class.java)
            assertEquals(page.first, web.findViewById<TextView>(R.id.tv_title).text.toString())
            assertEquals("http://127.0.0.1:8899/agreement/${page.second}", shadowOf(web.findViewById<WebView>(R.id.web_view)).lastLoadedUrl)
        }
        click(fragmentView(main, R.id.rl_gywm))
        // The about screen is expected to show the version prefixed with V.
        assertEquals("V1.0.0", next(main, AboutUsActivityZNW::class.java).findViewById<TextView>(R.id.tv_version).text.toString())
    }

    @Test
    fun feedbackReachesTheServerAndEmptyFeedbackOnlyToasts() {
        // Only this test starts the server: the feedback is posted to it and written into
        // feedbackFile.
        startServer()
        val main = launchAgreed(R.id.tv_tab_me).get()
        click(fragmentView(main, R.id.rl_yjfk))
        val feedback = next(main, FeedbackActivityZNW::class.java)
        // An empty submit only toasts and sends nothing.
        click(feedback, R.id.bt_submit)
        assertEquals("请输入反馈内容", toast())
        feedback.findViewById<EditText>(R.id.et_content).setText("耗电太快")
        click(feedback, R.id.bt_submit)
        // The request ends on another thread, so the looper is idled until the activity finishes.
        waitFor { feedback.isFinishing }
        assertEquals("感谢您的反馈", toast())
        assertTrue(feedbackFile.readText().contains("耗电太快"))
    }

    /**
     * Checks the delayed exit: the activity is not finishing at 2.9 seconds, is finishing once
     * another 0.2 seconds pass, and a fresh launch shows the consent AlertDialog because consent
     * was cleared.
     */
    private fun exitsAfterThreeSeconds(main: MainActivityZNW) {
        ShadowLooper.idleMainLooper(2900, java.util.concurrent.TimeUnit.MILLISECONDS)
        assertFalse(main.isFinishing)
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        assertTrue(main.isFinishing)
        // The reset makes sure the dialog checked below comes from the new launch.
        ShadowAlertDialog.reset()
        Robolectric.buildActivity(MainActivityZNW::class.java).setup()
        assertTrue((ShadowAlertDialog.getLatestAlertDialog() as AlertDialog).isShowing)
    }

    @Test
    fun unregisterAsksTwiceThenExitsAndConsentIsAskedAgain() {
        val main = launchAgreed(R.id.tv_tab_me).get()
        click(fragmentView(main, R.id.rl_account_unregist))
        // Unregistering takes two confirmations, one per dialog.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_sure))
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_sure))
        assertEquals("已注销，3s后将自动退出应用", toast())
        exitsAfterThreeSeconds(main)
    }

    @Test
    fun revokingTheAgreementExitsAndConsentIsAskedAgain() {
        val main = launchAgreed(R.id.tv_tab_me).get()
        click(fragmentView(main, R.id.rl_delete_user))
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_sure))
        assertEquals("已撤销协议，3s后将自动退出应用", toast())
        exitsAfterThreeSeconds(main)
    }

    @Test
    fun theCheckSwitchKeepsItsStateAcrossStarts() {
        val main = launchAgreed(R.id.tv_tab_me).get()
        click(fragmentView(main, R.id.iv_check))
        assertTrue(fragmentView(main, R.id.iv_check).isSelected)
        // The second launch reads the stored selection, so the state must survive a new activity.
        val again = launchAgreed(R.id.tv_tab_me).get()
        assertTrue(fragmentView(again, R.id.iv_check).isSelected)
    }
}
