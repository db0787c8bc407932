/*
 * Tests the version check against a local server, with each test setting the stored version and
 * status first. A newer version shows the update dialog at start and from the Me tab. An equal
 * version, an inactive entry or an unreachable server all give the already-latest toast. Server
 * refusals come back from RemoteDataSource as Error results.
 */
package com.xw.power.intelligence

import android.content.Intent
import android.view.View
import android.widget.TextView
import com.xw.power.intelligence.model.ZNWFeedbackBean
import com.xw.power.intelligence.model.ZNWResultData
import com.xw.power.intelligence.model.ZNWUpdateRequest
import com.xw.power.intelligence.repository.datasource.RemoteDataSource
import com.xw.power.intelligence.util.VersionUtil
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

class UpdateTest : AppTestBase() {

    private fun checkFromMe(): String? {
        val main = launchAgreed(R.id.tv_tab_me).get()
        // The reset keeps a dialog left by the start-up check from being taken for one shown by
        // this click.
        ShadowDialog.reset()
        click(fragmentView(main, R.id.rl_update1))
        waitFor { ShadowDialog.getLatestDialog() != null || toast() != null }
        // Null means the click showed a dialog rather than a toast.
        return toast()
    }

    @Test
    fun aNewerVersionShowsTheDialogOnStartAndUpdateOpensTheDownload() {
        storeVersion("9.0.0")
        startServer()
        val main = launchAgreed().get()
        waitFor { ShadowDialog.getLatestDialog() != null }
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals("发现新版本 V9.0.0", dialog.findViewById<TextView>(R.id.tv_dialog_title).text.toString())
        assertEquals(View.VISIBLE, dialog.findViewById<View>(R.id.tv_dialog_cancel).visibility)
        click(dialog.findViewById(R.id.tv_dialog_sure))
        val view = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, view.action)
        assertEquals("http://127.0.0.1:8899/app.apk", view.dataString)
    }

    @Test
    fun checkFromMeShowsTheDialogForANewerVersion() {
        storeVersion("1.10.0")
        startServer()
        assertNull(checkFromMe())
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
    }

    @Test
    fun sameVersionInactiveEntryOrNoServerAreTheLatest() {
        storeVersion("1.0.0")
        startServer()
        launchAgreed()
        // A condition that never holds gives the start-up check the whole wait, so the null below
        // means no dialog came, not that none had come yet.
        waitFor { false }
        assertNull(ShadowDialog.getLatestDialog())
        assertEquals("您已是最新版本", checkFromMe())
        stopServer()

        // Status 0 makes even a newer version count as the latest.
        storeVersion("2.0.0", status = 0)
        startServer()
        assertEquals("您已是最新版本", checkFromMe())
        stopServer()

        // With the server stopped the request fails, and that too ends in the already-latest
        // toast.
        assertEquals("您已是最新版本", checkFromMe())
    }

    @Test
    fun versionsCompareByNumberedParts() {
        // The second argument is tested as newer than the first, and parts compare as numbers, so
        // 10 beats 9 and 1.0 counts as older than 1.0.1.
        assertTrue(VersionUtil.isNewer("1.9.2", "1.10.0"))
        assertTrue(VersionUtil.isNewer("1.0", "1.0.1"))
        assertFalse(VersionUtil.isNewer("1.0.0", "1.0.0"))
        assertFalse(VersionUtil.isNewer("1.10.0", "1.9.9"))
    }

    @Test
    fun serverErrorsBecomeErrorResults() = runBlocking {
        startServer()
        val unknownKey = ZNWUpdateRequest().apply { configKey = "no_such_key" }
        // Both requests ask for something the server refuses: a config key with no entry, and
        // feedback with empty content. After stopServer the same request cannot connect at all.
        assertTrue(RemoteDataSource().getUpdateStatus(unknownKey) is ZNWResultData.Error)
        assertTrue(RemoteDataSource().feedback(ZNWFeedbackBean("", "")) is ZNWResultData.Error)
        stopServer()
        assertTrue(RemoteDataSource().getUpdateStatus(unknownKey) is ZNWResultData.Error)
    }
}
