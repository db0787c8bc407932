/*
 * Home screen fragment that shows battery level, a charge or runtime estimate and shortcuts to the
 * app's tool screens. initView wires two battery LiveData streams: change events update the shared
 * percent field and background, and connect events use that percent to fill the time labels, so
 * the time text stays blank until a change event has arrived. Feature taps that need the
 * write-system-settings permission go through checkAndRequestPermission, which parks the action in
 * mthen until onActivityResult sees the permission granted. initData and startObserve fetch a
 * remote version config and show an update dialog when the remote version is newer.
 */
package com.xw.power.intelligence.ui.home

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.google.gson.Gson
import com.xw.power.intelligence.R
import com.xw.power.intelligence.app.ZNWMyApplication
import com.xw.power.intelligence.dialog.ZNWNewVersionDialog
import com.xw.power.intelligence.dialog.ZNWSettingPermissionDialog
import com.xw.power.intelligence.model.ZNWBatteryChangeEvent
import com.xw.power.intelligence.model.ZNWBatteryConnectEvent
import com.xw.power.intelligence.model.ZNWUpdateBean
import com.xw.power.intelligence.model.ZNWUpdateInfoBean
import com.xw.power.intelligence.model.ZNWUpdateRequest
import com.xw.power.intelligence.storage.ZNWAConfig
import com.xw.power.intelligence.ui.base.ZNWBaseKSDVMFragment
import com.xw.power.intelligence.ui.mortgage.MortgageActivityZNW
import com.xw.power.intelligence.ui.phonecool.PhoneCoolingActivityZNW
import com.xw.power.intelligence.ui.phonecool.PowerOptimizationActivityZNW
import com.xw.power.intelligence.ui.tax.TaxFragmentSL
import com.xw.power.intelligence.util.AppUtils
import com.xw.power.intelligence.util.ChannelUtil
import com.xw.power.intelligence.util.ClickBinder
import com.xw.power.intelligence.util.LayoutHelper
import com.xw.power.intelligence.util.PreferenceUtil
import com.xw.power.intelligence.util.StringUtils
import com.xw.power.intelligence.util.ToastUtil
import com.xw.power.intelligence.util.VersionUtil
import com.xw.power.intelligence.vm.KSDBatteryViewModel
import com.xw.power.intelligence.vm.KSDMainViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel
import kotlin.math.abs

/**
 * 首页
 */
class HomeFragmentNewZNW : ZNWBaseKSDVMFragment<KSDMainViewModel>() {


    /**
     * Kept as a field so the shown dialog stays referenced; created only when startObserve finds a
     * newer version.
     */
    private var versionDialog: ZNWNewVersionDialog? = null

    /**
     * Last known charger state; starting at false means the first event reporting a connected
     * charger counts as a change.
     */
    private var isConnected = false
    /**
     * Battery percent, with -1 meaning no change event has arrived yet; refreshTime checks for
     * this value and does nothing.
     */
    private var percent = -1
    override fun initView() {
        LayoutHelper.setup(requireContext(), requireView().findViewById(R.id.rl_home_top))
        // Writes the flag each time the view is initialised, not just on first launch.
        PreferenceUtil.put("isFirst1",true)
        // This view model comes from the fragment-scoped ViewModelProviders, separate from the
        // Koin-provided mViewModel used for the update check.
        val batteryViewModel: KSDBatteryViewModel = ViewModelProviders.of(this).get(KSDBatteryViewModel::class.java)
        batteryViewModel.batteryConnectEvent().observe(this, object : Observer<ZNWBatteryConnectEvent> {
            override fun onChanged(event: ZNWBatteryConnectEvent) {
                // Opens the charging screen only on a false-to-true transition, so repeated
                // connected events do not stack activities.
                if (isConnected != event.isConnected) {
                    isConnected = event.isConnected
                    if (event.isConnected) {
                        startActivity(Intent(requireActivity(), ChargingPowerActivityZNW::class.java))
                    }
                }

                // Runs on every connect event, even unchanged ones; battery change events do not
                // call it, so the estimate only refreshes when a connect event arrives.
                refreshTime(event.isConnected)
            }
        })
        batteryViewModel.batteryChangeEvent().observe(this, object : Observer<ZNWBatteryChangeEvent> {
            override fun onChanged(event: ZNWBatteryChangeEvent) {
                // Skips duplicate percentages, so the background and temperature are only touched
                // when the level moves.
                if (percent != event.percent) {
                    percent = event.percent
                    refreshUI(event)
                }
            }
        })


        ClickBinder.bind(
            requireView().findViewById<ConstraintLayout>(R.id.iv_home_dcyj), object : ClickBinder.OnEventClickListener {
                override fun onEventClick() {
                    startActivity(Intent(requireActivity(), BatteryLifeWarnActivityZNW::class.java))
                }
            })

        ClickBinder.bind(
            requireView().findViewById<ConstraintLayout>(R.id.iv_home_wdgj), object : ClickBinder.OnEventClickListener {
                override fun onEventClick() {
                    startActivity(Intent(requireActivity(), PhoneCoolingActivityZNW::class.java))
                }
            })
        ClickBinder.bind(requireView().findViewById<TextView>(R.id.rl_dcycjc), object : ClickBinder.OnEventClickListener {
            override fun onEventClick() {
                // Opens the optimisation screen only once write-settings permission is available;
                // request code 888 is not one that onActivityResult acts on.
                checkAndRequestPermission {
                    startActivityForResult(Intent(requireActivity(), PowerOptimizationActivityZNW::class.java), 888)
                }
            }
        })
        ClickBinder.bind(requireView().findViewById<ImageView>(R.id.iv_home_cdjl), object : ClickBinder.OnEventClickListener {
            override fun onEventClick() {
                startActivity(Intent(requireActivity(), ChargingHistoryActivityZNW::class.java))
            }
        })
        ClickBinder.bind(requireView().findViewById<ImageView>(R.id.iv_home_mortgage), object : ClickBinder.OnEventClickListener {
            override fun onEventClick() {
                startActivity(Intent(requireActivity(), MortgageActivityZNW::class.java))
            }
        })

        ClickBinder.bind(
            requireView().findViewById<ConstraintLayout>(R.id.iv_home_dcyc), object : ClickBinder.OnEventClickListener {
                override fun onEventClick() {
                    // Same permission gate as the optimisation entry; without permission the
                    // action waits in mthen.
                    checkAndRequestPermission {
                        startActivity(Intent(requireActivity(), ModeActivityZNW::class.java))
                    }

                }
            })




        ClickBinder.bind(requireView().findViewById<ImageView>(R.id.iv_home_tab), object : ClickBinder.OnEventClickListener {
            override fun onEventClick() {
                startActivity(Intent(requireActivity(), TaxFragmentSL::class.java))
            }
        })
    }

    /**
     * Called only after percent has been set to event.percent, so the ranges below test the new
     * value.
     */
    private fun refreshUI(event: ZNWBatteryChangeEvent) {
        // Temperature is stored in the shared config only when the event carries a non-empty
        // string, which is then parsed as a double.
        if (!StringUtils.isEmpty(event.batteryTem)) {
            ZNWAConfig.getInstance().temperature = event.batteryTem!!.toDouble()
        }
        requireView().findViewById<TextView>(R.id.tv_electricity_top).text=event.percent.toString()
        //电量5%以下：icon_home_progress_1
        //电量5%-20%：icon_home_progress_2
        //电量20%-50%：icon_home_progress
        //电量50%-95% icon_home_progress_3
        //电量95%以上 icon_home_progress_4
        if (percent in 0..4) {//5%以下
            // Ranges are inclusive and contiguous: 20 selects icon_home_progress_2 and 21 selects
            // icon_home_progress; a negative percent matches no branch and leaves the old
            // background.
            requireView().findViewById<RelativeLayout>(R.id.ll_home_top).setBackgroundResource(R.mipmap.icon_home_progress_1)
        } else if (percent in 5..20) {//5%-20%：
            requireView().findViewById<RelativeLayout>(R.id.ll_home_top).setBackgroundResource(R.mipmap.icon_home_progress_2)
        } else if (percent in 21..50) {//20%-50%：icon
            requireView().findViewById<RelativeLayout>(R.id.ll_home_top).setBackgroundResource(R.mipmap.icon_home_progress)
        } else if (percent in 51..95) {//50%-95% icon_home_progress_3
            requireView().findViewById<RelativeLayout>(R.id.ll_home_top).setBackgroundResource(R.mipmap.icon_home_progress_3)
        } else if (percent > 95) {//95
            requireView().findViewById<RelativeLayout>(R.id.ll_home_top).setBackgroundResource(R.mipmap.icon_home_progress_4)
        }


    }

    /**
     * Estimates assume ten minutes per percent: residue is the runtime left and time is what
     * remains to a full charge.
     */
    private fun refreshTime(connected: Boolean) {
        if (percent == -1) return
        // Example: at 45% unplugged, residue is 450 minutes, so residue / 60 = 7.5 hours and the
        // label reads 7小时30分钟.
        val residue = percent * 10f
        // Example: at 70% while charging, time is 300 minutes, and getTime(5.0) gives 5小时0分钟.
        val time = (100 - percent) * 10f

        // Below Lollipop none of the three labels are written.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (connected) {
                // At 100% the same full text is shown whether or not a charger is connected.
                if (percent == 100) {
                    requireView().findViewById<TextView>(R.id.tv_time).text =
                        "已充满"
                    requireView().findViewById<TextView>(R.id.tv_time1).text =
                        "已充满"
                    requireView().findViewById<TextView>(R.id.tv_power_tip).text =
                        "已充满"


                } else {
                    requireView().findViewById<TextView>(R.id.tv_time).text =
                        "预计需要" + getTime(time / 60) + "充满"
                    requireView().findViewById<TextView>(R.id.tv_time1).text =
                        getTime(time / 60)
                    requireView().findViewById<TextView>(R.id.tv_power_tip).text =
                        "预计需要" + getTime(time / 60) + "充满"
                }

            } else {
                if (percent == 100) {

                    requireView().findViewById<TextView>(R.id.tv_time).text =
                        "已充满"
                    requireView().findViewById<TextView>(R.id.tv_time1).text =
                        "已充满"
                    requireView().findViewById<TextView>(R.id.tv_power_tip).text =
                        "已充满"


                } else {
                    requireView().findViewById<TextView>(R.id.tv_time).text =
                        "预计可用" + getTime(residue / 60)
                    requireView().findViewById<TextView>(R.id.tv_time1).text =
                        getTime(residue / 60)
                    requireView().findViewById<TextView>(R.id.tv_power_tip).text =
                        "预计可用" + getTime(residue / 60)

                }

            }
        }
    }

    /**
     * Splits fractional hours into whole hours and truncated minutes; 7.5 becomes h = 7 and m =
     * (0.5 * 60) = 30.
     */
    private fun getTime(f: Float): String {
        val h = f.toInt()
        val m = ((f - h) * 60).toInt()
        return "${abs(h)}小时${abs(m)}分钟"
    }

    /**
     * Action waiting for the write-settings permission, set on each checkAndRequestPermission call
     * and run after the settings screen returns granted.
     */
    private var mthen: (() -> Unit)? = null
    /**
     * Asks the main view model for the version config keyed by app source, install channel and
     * config key; the answer arrives through updateLiveData in startObserve.
     */
    override fun initData() {
        val request = ZNWUpdateRequest().apply {
            appSource = "zncdw"
            channelName = ChannelUtil.getChannel(requireActivity())
            configKey = "version_message_info"
        }
        mViewModel.requestUpdate(request)
    }

    override fun startObserve() {
        mViewModel.updateLiveData()
            .observe(
                this,
                object : Observer<ZNWUpdateBean> {
                    override fun onChanged(update: ZNWUpdateBean) {
                        // configValue holds a JSON string that is parsed into the update info; a
                        // null result or missing versionId means no dialog.
                        val bean: ZNWUpdateInfoBean? = Gson().fromJson(
                            update.configValue,
                            ZNWUpdateInfoBean::class.java
                        )
                        if (update.status == 1) {
                            if (bean != null && (bean.versionId != null)) {
                                // The dialog shows only when the server status is 1 and
                                // VersionUtil.isNewer ranks the remote versionId above the
                                // installed version name.
                                if (VersionUtil.isNewer(
                                        AppUtils.getVersionName(),
                                        bean.versionId!!
                                    )) {
                                    versionDialog = ZNWNewVersionDialog(
                                        requireActivity(),
                                        bean.versionId,
                                        bean.versionBody,
                                        bean.downloadUrl,
                                        bean.mustUpdate
                                    )
                                    versionDialog!!.show()
                                }
                            }

                        }
                    }
                })
    }

    /**
     * Runs the action at once if this app can already write system settings; otherwise it offers
     * the system settings screen through a permission dialog.
     */
    fun checkAndRequestPermission(then: (() -> Unit)? = null) {
        mthen = then
        if (Settings.System.canWrite(ZNWMyApplication.appContext())) {
            then?.invoke()
        } else {
            // Once the user has refused in the dialog, later calls only show a toast and never
            // offer the dialog again, because the flag is never cleared here.
            if (PreferenceUtil.getBoolean("isRefuse")) {
                ToastUtil.showToast("请到设置-应用-权限管理中开启修改系统设置权限")
                return
            }
            ZNWSettingPermissionDialog(requireActivity()).apply {
                setOnClickListen(object : ZNWSettingPermissionDialog.OnClickListen {
                    override fun onClickAgree() {
                        var intent =
                            Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS, Uri.parse("package:" + requireContext().packageName))

                        // Request code 999 links the settings screen's return to the check in
                        // onActivityResult.
                        startActivityForResult(intent, 999)


                    }

                    override fun onClickRefuse() {

                        PreferenceUtil.put("isRefuse", true)

                    }

                })
            }.show()

        }
    }

    /**
     * Only request 999 is handled: the permission is checked again because the settings screen
     * gives no result of its own, and the stored action runs only if it was granted.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 999) {
            if (Settings.System.canWrite(ZNWMyApplication.appContext())) {
                mthen?.invoke()
            } else {
                ToastUtil.showToast("此功能需要开启权限才可使用")

            }
        }


    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * The main view model comes from Koin, unlike the battery view model created in initView.
     */
    override fun initVM(): KSDMainViewModel {
        return getViewModel(KSDMainViewModel::class)
    }

    override fun setLayoutResId(): Int {
        return R.layout.sj_fragment_home_new
    }
}
