/*
 * Drives the launcher's home tab with fake battery broadcasts and clicks. It checks the level and
 * time texts, the progress background, the stored temperature, the charging screen and history,
 * the screen each home button opens, and the power-optimization flow with and without the
 * write-settings permission. Every test first gives consent through launchAgreed. next() builds
 * whichever activity the main activity started last.
 */
package com.xw.power.intelligence

import android.app.Activity
import android.app.AppOpsManager
import android.content.Intent
import android.os.BatteryManager
import android.os.Process
import android.provider.Settings
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import com.xw.power.intelligence.ui.MainActivityZNW
import com.xw.power.intelligence.ui.home.BatteryLifeWarnActivityZNW
import com.xw.power.intelligence.ui.home.ChargingHistoryActivityZNW
import com.xw.power.intelligence.ui.home.ChargingPowerActivityZNW
import com.xw.power.intelligence.ui.home.ModeActivityZNW
import com.xw.power.intelligence.ui.mortgage.MortgageActivityZNW
import com.xw.power.intelligence.ui.phonecool.PhoneCoolingActivityZNW
import com.xw.power.intelligence.ui.phonecool.PowerOptimizationActivityZNW
import com.xw.power.intelligence.ui.tax.TaxFragmentSL
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

class HomeTest : AppTestBase() {

    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * Sends a sticky battery-changed broadcast with scale 100 and temperature 452, that is 45.2
     * degrees. It then idles the looper so that receivers and observers run before the asserts.
     */
    private fun battery(level: Int, plugged: Int) {
        app.sendStickyBroadcast(Intent(Intent.ACTION_BATTERY_CHANGED)
            .putExtra(BatteryManager.EXTRA_LEVEL, level).putExtra(BatteryManager.EXTRA_SCALE, 100)
            .putExtra(BatteryManager.EXTRA_PLUGGED, plugged).putExtra(BatteryManager.EXTRA_TEMPERATURE, 452)
            .putExtra(BatteryManager.EXTRA_HEALTH, BatteryManager.BATTERY_HEALTH_GOOD))
        idle()
    }

    /**
     * Reads a text view from the visible fragment of the main activity.
     */
    private fun text(activity: Activity, id: Int) = (fragmentView(activity as MainActivityZNW, id) as TextView).text.toString()

    private fun info(activity: Activity) = activity.findViewById<TextView>(R.id.tv_info).text.toString()

    @Test
    fun levelTimesChargingAndHistoryFollowTheBroadcasts() {
        val main = launchAgreed().get()
        // Unplugged at 45%, the tab must show the level and a remaining-time estimate, and the
        // temperature must reach the config singleton.
        battery(45, 0)
        assertEquals("45", text(main, R.id.tv_electricity_top))
        assertEquals("预计可用7小时30分钟", text(main, R.id.tv_time))
        assertEquals(R.mipmap.icon_home_progress, shadowOf(fragmentView(main, R.id.ll_home_top).background).createdFromResId)
        assertEquals(45.2, com.xw.power.intelligence.storage.ZNWAConfig.getInstance().temperature, 0.0)
        // Running on battery must not start any screen.
        assertNull(shadowOf(main).peekNextStartedActivity())

        // Plugging in at 40% switches the text to a time-to-full and starts the charging screen.
        battery(40, BatteryManager.BATTERY_PLUGGED_AC)
        assertEquals("预计需要10小时0分钟充满", text(main, R.id.tv_time))
        val charging = next(main, ChargingPowerActivityZNW::class.java)
        assertEquals("当前电量：40%\n正在充电", info(charging))

        // At 100% while plugged in, the tab shows the full tip and the fourth progress background.
        battery(100, BatteryManager.BATTERY_PLUGGED_AC)
        assertEquals("已充满", text(main, R.id.tv_power_tip))
        assertEquals(R.mipmap.icon_home_progress_4, shadowOf(fragmentView(main, R.id.ll_home_top).background).createdFromResId)

        click(fragmentView(main, R.id.iv_home_cdjl))
        // The history entry records the charge that started at 40%.
        assertTrue(info(next(main, ChargingHistoryActivityZNW::class.java)).endsWith("开始充电，电量40%"))
    }

    @Test
    fun historyWithoutChargesSaysSo() {
        val main = launchAgreed().get()
        click(fragmentView(main, R.id.iv_home_cdjl))
        assertEquals("暂无充电记录", info(next(main, ChargingHistoryActivityZNW::class.java)))
    }

    @Test
    fun eachButtonOpensItsScreen() {
        val main = launchAgreed().get()
        battery(60, 0)
        click(fragmentView(main, R.id.iv_home_dcyj))
        assertEquals("电池健康：良好\n电池温度：45.2℃", info(next(main, BatteryLifeWarnActivityZNW::class.java)))
        click(fragmentView(main, R.id.iv_home_wdgj))
        assertEquals("电池温度：45.2℃", info(next(main, PhoneCoolingActivityZNW::class.java)))
        click(fragmentView(main, R.id.iv_home_dcyc))
        next(main, ModeActivityZNW::class.java)
        click(fragmentView(main, R.id.iv_home_mortgage))
        next(main, MortgageActivityZNW::class.java)
        click(fragmentView(main, R.id.iv_home_tab))
        next(main, TaxFragmentSL::class.java)

        // Rotation is on beforehand, so the optimization screen has a setting to list and to turn
        // off.
        Settings.System.putInt(app.contentResolver, Settings.System.ACCELEROMETER_ROTATION, 1)
        click(fragmentView(main, R.id.rl_dcycjc))
        // Peeking leaves the started intent queued, so next() below still builds the optimization
        // screen from it.
        val started = shadowOf(main).peekNextStartedActivityForResult()
        val optimization = next(main, PowerOptimizationActivityZNW::class.java)
        // Requests started from a fragment carry the fragment's index in the upper 16 bits, so
        // only the low 16 bits are compared with 888.
        assertTrue(started.requestCode and 0xffff == 888)
        assertTrue(info(optimization).endsWith("自动旋转：开启"))
        // The action must set brightness 63, turn rotation off and finish with RESULT_OK.
        click(optimization, R.id.bt_action)
        assertEquals(Activity.RESULT_OK, shadowOf(optimization).resultCode)
        assertEquals(63, Settings.System.getInt(app.contentResolver, Settings.System.SCREEN_BRIGHTNESS))
        assertEquals(0, Settings.System.getInt(app.contentResolver, Settings.System.ACCELEROMETER_ROTATION))
    }

    @Test
    fun withoutWriteSettingsTheDialogAsksAndARefusalOnlyToasts() {
        // Denying WRITE_SETTINGS through app ops makes the app see the permission as missing.
        shadowOf(app.getSystemService(AppOpsManager::class.java)!!)
            .setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), app.packageName, AppOpsManager.MODE_ERRORED)
        val main = launchAgreed().get()
        click(fragmentView(main, R.id.rl_dcycjc))
        val dialog = ShadowDialog.getLatestDialog()
        // Confirming the dialog opens the system's manage-write-settings page for a result.
        click(dialog.findViewById(R.id.tv_dialog_sure))
        val settings = shadowOf(main).nextStartedActivityForResult
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, settings.intent.action)
        // A cancelled return only produces the permission toast.
        shadowOf(main).receiveResult(settings.intent, Activity.RESULT_CANCELED, null)
        assertEquals("此功能需要开启权限才可使用", toast())
        // Clearing here means the final null check sees only starts made after this point.
        shadowOf(main).clearNextStartedActivities()

        click(fragmentView(main, R.id.rl_dcycjc))
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_cancel))
        // The reset clears the latest dialog, so the null check below proves that the next tap
        // shows no dialog at all.
        ShadowDialog.reset()
        click(fragmentView(main, R.id.rl_dcycjc))
        assertNull(ShadowDialog.getLatestDialog())
        // After one cancel, further taps only toast a pointer to the settings and start nothing.
        assertEquals("请到设置-应用-权限管理中开启修改系统设置权限", toast())
        assertNull(shadowOf(main).peekNextStartedActivity())
    }
}
