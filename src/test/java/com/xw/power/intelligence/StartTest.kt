/*
 * Checks the consent dialog at launch. Accepting it shows the main tabs and is remembered, so a
 * second launch shows no dialog and the Me tab shows V 1.0.0. Refusing it finishes the activity.
 */
package com.xw.power.intelligence

import android.app.AlertDialog
import android.content.DialogInterface
import android.widget.TextView
import com.xw.power.intelligence.ui.MainActivityZNW
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowAlertDialog

class StartTest : AppTestBase() {

    @Test
    fun firstStartAsksConsentThenShowsTabs() {
        startServer()
        val first = Robolectric.buildActivity(MainActivityZNW::class.java).setup().get()
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        assertTrue(dialog.isShowing)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        assertNotNull(fragmentView(first, R.id.tv_electricity_top))

        // Without this reset the first launch's dialog would still be returned below, so the null
        // proves the second launch showed none.
        ShadowAlertDialog.reset()
        val second = Robolectric.buildActivity(MainActivityZNW::class.java).setup().get()
        assertNull(ShadowAlertDialog.getLatestAlertDialog())
        click(second, R.id.tv_tab_me)
        assertEquals("V 1.0.0", (fragmentView(second, R.id.tv_version) as TextView).text.toString())
    }

    @Test
    fun refusingConsentClosesTheApp() {
        val activity = Robolectric.buildActivity(MainActivityZNW::class.java).setup().get()
        (ShadowAlertDialog.getLatestAlertDialog() as AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        // Lets the work queued by the click run before isFinishing is read.
        idle()
        assertTrue(activity.isFinishing)
    }
}
