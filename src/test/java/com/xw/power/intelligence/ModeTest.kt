/*
 * Drives the power-mode screen opened from the home tab. Modes 4 and 2 write system settings and
 * preferences after a confirm dialog. The custom mode keeps values set on its own screen. Without
 * the write-settings permission, choosing a mode only shows the permission dialog.
 */
package com.xw.power.intelligence

import android.app.Activity
import android.app.AppOpsManager
import android.os.Process
import android.provider.Settings
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.SeekBar
import com.xw.power.intelligence.ui.home.ModeActivityZNW
import com.xw.power.intelligence.ui.home.ModeCustomActivityZNW
import com.xw.power.intelligence.util.PreferenceUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import com.xw.power.intelligence.dialog.ZNWSettingPermissionDialog
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

class ModeTest : AppTestBase() {

    private val resolver get() = RuntimeEnvironment.getApplication().contentResolver

    /**
     * Opens the mode screen from the home button after consent.
     */
    private fun openModes(): ModeActivityZNW {
        val main = launchAgreed().get()
        click(fragmentView(main, R.id.iv_home_dcyc))
        return next(main, ModeActivityZNW::class.java)
    }

    /**
     * Selection states of the four mode images, in order from mode1 to mode4.
     */
    private fun selected(activity: Activity) =
        listOf(R.id.image_mode1, R.id.image_mode2, R.id.image_mode3, R.id.image_mode4).map { activity.findViewById<ImageView>(it).isSelected }

    @Test
    fun superSavingAndSmartModesWriteTheirSettings() {
        val modes = openModes()
        // Mode 4 asks first; confirming sets manual brightness 63, turns rotation off and stores
        // mode_type 4.
        click(modes, R.id.ll_mode4)
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_sure))
        assertEquals(Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL, Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS_MODE))
        assertEquals(63, Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS))
        assertEquals(0, Settings.System.getInt(resolver, Settings.System.ACCELEROMETER_ROTATION))
        assertEquals(4, PreferenceUtil.getInt("mode_type"))
        assertEquals(listOf(false, false, false, true), selected(modes))

        // Switching to mode 2 sets automatic brightness and the shock flag, and the selection
        // moves to mode 2.
        click(modes, R.id.ll_mode2)
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_sure))
        assertEquals(Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC, Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS_MODE))
        assertTrue(PreferenceUtil.getBoolean("shock"))
        assertEquals(listOf(false, true, false, false), selected(modes))
    }

    @Test
    fun customModeKeepsTheValuesSetOnItsScreen() {
        val modes = openModes()
        click(modes, R.id.ll_mode1)
        val started = shadowOf(modes).nextStartedActivityForResult
        // The for-result start is only recorded, so the custom screen is built here from its
        // intent.
        val custom = Robolectric.buildActivity(ModeCustomActivityZNW::class.java, started.intent).setup().get()
        custom.findViewById<SeekBar>(R.id.sb_light_level).progress = 2
        click(custom, R.id.cb_bluetooth)
        custom.finish()
        // The result is cancelled, so the stored values and the mode 1 selection must not depend
        // on RESULT_OK.
        shadowOf(modes).receiveResult(started.intent, Activity.RESULT_CANCELED, null)
        assertEquals(2, PreferenceUtil.getInt("light_level"))
        assertTrue(PreferenceUtil.getBoolean("bluetooth"))
        assertEquals(listOf(true, false, false, false), selected(modes))

        // A new custom screen started without an intent must read the saved values back.
        val again = Robolectric.buildActivity(ModeCustomActivityZNW::class.java).setup().get()
        assertTrue(again.findViewById<CheckBox>(R.id.cb_bluetooth).isChecked)
        assertEquals(2, again.findViewById<SeekBar>(R.id.sb_light_level).progress)
    }

    @Test
    fun withoutWriteSettingsTheModeAsksFirst() {
        val app = RuntimeEnvironment.getApplication()
        val modes = openModes()
        // The permission is denied after the screen opens, so the check must happen when a mode is
        // tapped.
        shadowOf(app.getSystemService(AppOpsManager::class.java)!!)
            .setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), app.packageName, AppOpsManager.MODE_ERRORED)
        click(modes, R.id.ll_mode3)
        assertTrue(ShadowDialog.getLatestDialog() is ZNWSettingPermissionDialog)
        // Nothing is stored before permission is granted, so mode_type still reads its default of
        // 0.
        assertEquals(0, PreferenceUtil.getInt("mode_type"))
    }
}
