/*
 * Lets the user pick one of four power modes and applies each mode's system settings. Every row
 * tap first goes through checkAndRequestPermission, which either runs the chosen action right away
 * or saves it in mthen until the user comes back from the system write-settings screen. Mode 1
 * opens a custom screen and is recorded when that screen returns. Modes 2 to 4 are confirmed in a
 * dialog and then applied by refreshData. The chosen mode is kept under "mode_type", and refreshUI
 * reads that key to mark which mode is selected.
 */
package com.xw.power.intelligence.ui.home

import android.content.Context
import android.content.Intent
import android.location.LocationManager
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout

import com.xw.power.intelligence.R
import com.xw.power.intelligence.app.ZNWMyApplication
import com.xw.power.intelligence.dialog.ZNWModeSwitchDialog
import com.xw.power.intelligence.dialog.ZNWSettingPermissionDialog
import com.xw.power.intelligence.ui.base.ZNWBaseActivity
import com.xw.power.intelligence.util.ClickBinder
import com.xw.power.intelligence.util.LayoutHelper
import com.xw.power.intelligence.util.PreferenceUtil
import com.xw.power.intelligence.util.ToastUtil

class ModeActivityZNW : ZNWBaseActivity() {
    /**
     * Holds the action waiting for write-settings permission. Every check overwrites it, so
     * onActivityResult resumes only the most recent request.
     */
    private var mthen: (() -> Unit)? = null

    override fun setLayoutId(): Int {
        return R.layout.sj_activity_mode
    }

    override fun initView(savedInstanceState: Bundle?) {
        val rlTop = findViewById<RelativeLayout>(R.id.rl_top)
        LayoutHelper.setup(this, rlTop)
        LayoutHelper.fitStatusBar(this)
        // Sets "isFirst1" to true every time this screen is built.
        PreferenceUtil.put("isFirst1", true)

        val ivBack = findViewById<ImageView>(R.id.iv_back)
        ivBack.setOnClickListener { finish() }
    }

    override fun initData() {
        val llMode1 = findViewById<LinearLayout>(R.id.ll_mode1)
        // Each of the four rows passes a fixed mode number to showModeDialog. Row 1 leads to the
        // custom screen and rows 2 to 4 lead to a confirmation dialog.
        ClickBinder.bind(llMode1, object : ClickBinder.OnEventClickListener {
            override fun onEventClick() {
                showModeDialog(1)
            }
        })
        val llMode2 = findViewById<LinearLayout>(R.id.ll_mode2)
        ClickBinder.bind(llMode2, object : ClickBinder.OnEventClickListener {
            override fun onEventClick() {
                showModeDialog(2)
            }
        })
        val llMode3 = findViewById<LinearLayout>(R.id.ll_mode3)
        ClickBinder.bind(llMode3, object : ClickBinder.OnEventClickListener {
            override fun onEventClick() {
                showModeDialog(3)
            }
        })
        val llMode4 = findViewById<LinearLayout>(R.id.ll_mode4)
        ClickBinder.bind(llMode4, object : ClickBinder.OnEventClickListener {
            override fun onEventClick() {
                showModeDialog(4)
            }
        })
        // Marks the stored mode when the screen opens, so the earlier choice shows as selected.
        refreshUI()
    }

    /**
     * Runs then at once if the app may write system settings. Otherwise it shows the explanation
     * dialog. The check is contains, not the stored value, so after one refusal only the toast
     * appears, the dialog never shows again and then is never run.
     */
    private fun checkAndRequestPermission(then: (() -> Unit)? = null) {
        mthen = then
        if (Settings.System.canWrite(ZNWMyApplication.instance)) {
            then?.let { then() }
        } else {
            if (PreferenceUtil.contains("isRefuse")) {
                ToastUtil.showToast("\u8bf7\u5230\u8bbe\u7f6e-\u5e94\u7528-\u6743\u9650\u7ba1\u7406\u4e2d\u5f00\u542f\u4fee\u6539\u7cfb\u7edf\u8bbe\u7f6e\u6743\u9650")
                return
            }

            val permissionAlertDialog = ZNWSettingPermissionDialog(this@ModeActivityZNW)
            permissionAlertDialog.setOnClickListen(object : ZNWSettingPermissionDialog.OnClickListen {
                override fun onClickAgree() {
                    val intent =
                        Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS, Uri.parse("package:$packageName"))
                    // The saved action continues in onActivityResult, and only if permission was
                    // actually granted there.
                    this@ModeActivityZNW.startActivityForResult(intent, 999)
                }

                override fun onClickRefuse() {
                    // Dropping out here leaves mthen set but unused, because no settings screen is
                    // opened.
                    PreferenceUtil.put("isRefuse", true)
                }
            })
            permissionAlertDialog.show()
        }
    }

    // 999: return from the write-settings permission screen; 1002: return from the custom mode screen
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 999) {
            // Permission is checked again because the user can leave the settings page without
            // granting it.
            if (Settings.System.canWrite(ZNWMyApplication.instance)) {
                mthen?.let { it() }
            } else {
                ToastUtil.showToast("\u6b64\u529f\u80fd\u9700\u8981\u5f00\u542f\u6743\u9650\u624d\u53ef\u4f7f\u7528")
            }
        } else if (requestCode == 1002) {
            // This branch ignores resultCode. Example: on return, refreshData(1) stores mode_type
            // 1, which matches no branch of its when, so no system setting changes, and refreshUI
            // then selects only image_mode1.
            refreshData(1)
        }
    }

    /**
     * A type outside 1 to 4 does nothing. Both paths run only after the permission check passes.
     */
    private fun showModeDialog(type: Int) {
        when (type) {
            1 -> {
                checkAndRequestPermission {
                    startActivityForResult(Intent(this, ModeCustomActivityZNW::class.java), 1002)
                }
            }

            2, 3, 4 -> {
                checkAndRequestPermission {
                    val modeSwitchDialog = ZNWModeSwitchDialog(this@ModeActivityZNW, type)
                    modeSwitchDialog.setOnClickListen(object : ZNWModeSwitchDialog.OnClickListen {
                        override fun onClickAgree(modeType: Int) {
                            // Applies the modeType the dialog reports rather than the type this
                            // method received.
                            refreshData(modeType)
                        }
                    })
                    modeSwitchDialog.show()
                }
            }
        }
    }

    /**
     * Stores the mode first, then writes the system settings and the matching preferences. The
     * Settings.System writes depend on the write permission that checkAndRequestPermission
     * confirmed on the way here.
     */
    fun refreshData(modeType: Int) {
        PreferenceUtil.put("mode_type", modeType)
        when (modeType) {
            2 -> {
                // Modes 2 and 3 write the same values except "shock", which is true for mode 2 and
                // false for mode 3.
                Settings.System.putInt(contentResolver, Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC)
                PreferenceUtil.put("light_level", 4)
                PreferenceUtil.put("shock", true)
                PreferenceUtil.put("synchro", false)
                PreferenceUtil.put("bluetooth", false)
                // Writing 0 turns off auto-rotate. "screen_rotation" is set to false in the next
                // line so the stored flag matches the system.
                Settings.System.putInt(contentResolver,Settings.System.ACCELEROMETER_ROTATION,0)
                PreferenceUtil.put("screen_rotation", false)

                val locationManager: LocationManager =
                    getSystemService(Context.LOCATION_SERVICE) as LocationManager
                // If GPS is already off, nothing happens. If it is on, the location settings page
                // opens with code 1001, which matches neither branch of onActivityResult when the
                // user returns.
                if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                    val intent = Intent()
                    intent.action = Settings.ACTION_LOCATION_SOURCE_SETTINGS
                    startActivityForResult(intent, 1001)
                }
            }

            3 -> {
                Settings.System.putInt(contentResolver, Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC)
                PreferenceUtil.put("light_level", 4)
                PreferenceUtil.put("shock", false)
                PreferenceUtil.put("synchro", false)
                PreferenceUtil.put("bluetooth", false)
                Settings.System.putInt(contentResolver,Settings.System.ACCELEROMETER_ROTATION,0)
                PreferenceUtil.put("screen_rotation", false)

                var locationManager: LocationManager =
                    getSystemService(Context.LOCATION_SERVICE) as LocationManager
                if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                    val intent = Intent()
                    intent.action = Settings.ACTION_LOCATION_SOURCE_SETTINGS
                    startActivityForResult(intent, 1001)
                }

            }

            4 -> {
                // Mode 4 is the only mode that switches brightness to manual and writes a fixed
                // SCREEN_BRIGHTNESS. It stores light_level 0 where modes 2 and 3 store 4.
                Settings.System.putInt(contentResolver, Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL)
                Settings.System.putInt(contentResolver, Settings.System.SCREEN_BRIGHTNESS, 63)
                PreferenceUtil.put("light_level", 0)
                PreferenceUtil.put("shock", false)
                PreferenceUtil.put("synchro", false)
                PreferenceUtil.put("bluetooth", false)
                Settings.System.putInt(contentResolver,Settings.System.ACCELEROMETER_ROTATION,0)
                PreferenceUtil.put("screen_rotation", false)
                val locationManager: LocationManager =
                    getSystemService(Context.LOCATION_SERVICE) as LocationManager
                if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                    val intent = Intent()
                    intent.action = Settings.ACTION_LOCATION_SOURCE_SETTINGS
                    startActivityForResult(intent, 1001)
                }
            }
        }
        // Runs right after startActivityForResult in modes 2 to 4, so the selection is already
        // updated before the user comes back from the location page.
        refreshUI()
    }

    private fun refreshUI() {

        // Each image compares the stored "mode_type" with its own number. A value from 1 to 4
        // selects exactly one image, and any other value selects none.
        val imageMode1 = findViewById<ImageView>(R.id.image_mode1)
        imageMode1.isSelected = PreferenceUtil.getInt("mode_type") == 1

        val imageMode2 = findViewById<ImageView>(R.id.image_mode2)
        imageMode2.isSelected = PreferenceUtil.getInt("mode_type") == 2

        val imageMode3 = findViewById<ImageView>(R.id.image_mode3)
        imageMode3.isSelected = PreferenceUtil.getInt("mode_type") == 3

        val imageMode4 = findViewById<ImageView>(R.id.image_mode4)
        imageMode4.isSelected = PreferenceUtil.getInt("mode_type") == 4
    }
}
