/*
 * Builds the account and settings screen: it shows the app version, keeps a toggle button in step
 * with a stored check flag, and wires each row to an analytics event plus a web page, an activity
 * or a dialog. initView does all the wiring and calls requireView, so it can only run once the
 * fragment's view exists. The update row starts a coroutine kept in updateJob that asks the server
 * for version info and either opens ZNWNewVersionDialog or shows the up-to-date toast. The
 * account-cancel flow goes from dialog type 0 to showUnRegistAccountTwo (type 1), and both it and
 * the delete-user flow post mExitTask on handler after 3000 ms. mExitTask clears the stored
 * consent flags before it exits the app.
 */
package com.xw.power.intelligence.ui.mine

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ImageButton
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import com.google.gson.Gson
import com.umeng.analytics.MobclickAgent
import com.xw.power.intelligence.R
import com.xw.power.intelligence.apix.ZNWRetrofitClient
import com.xw.power.intelligence.dialog.ZNWDeleteUserDialog
import com.xw.power.intelligence.dialog.ZNWNewVersionDialog
import com.xw.power.intelligence.dialog.ZNWUnRegistAccountDialog
import com.xw.power.intelligence.model.ZNWUpdateInfoBean
import com.xw.power.intelligence.model.ZNWUpdateRequest
import com.xw.power.intelligence.storage.AgreementStorage
import com.xw.power.intelligence.storage.ZNWAConfig
import com.xw.power.intelligence.ext.ViewBinder
import com.xw.power.intelligence.ui.base.ZNWBaseFragment
import com.xw.power.intelligence.ui.web.WebHelper
import com.xw.power.intelligence.util.AppManager
import com.xw.power.intelligence.util.AppUtils
import com.xw.power.intelligence.util.ChannelUtil
import com.xw.power.intelligence.util.ClickBinder
import com.xw.power.intelligence.util.LayoutHelper
import com.xw.power.intelligence.util.ToastUtil
import com.xw.power.intelligence.util.VersionUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Dialogs are created on the first tap and kept in fields, so later taps reuse the same instance
 * instead of building a new one.
 */
class MeActivityZNW : ZNWBaseFragment() {

    /**
     * Null until the cancel-account row is first tapped, then reused.
     */
    var mUnRegistAccountDialog: ZNWUnRegistAccountDialog? = null
    private var mUnRegistAccountDialogTwo: ZNWUnRegistAccountDialog? = null
    var mDeleteUserDialog: ZNWDeleteUserDialog? = null
    private val mHandler = Handler(Looper.getMainLooper())

    /**
     * initView looks up all of its views by id in this layout.
     */
    override fun setLayoutResId(): Int {
        return R.layout.sj_fragment_me
    }

    override fun initData() {

    }

    @SuppressLint("SetTextI18n")
    override fun initView() {
        LayoutHelper.setup(
            requireActivity(),
            requireView().findViewById<RelativeLayout>(R.id.rl_mine_top)
        )
        // Both pro entries are hidden every time, whatever the stored state.
        requireView().findViewById<RelativeLayout>(R.id.rl_pro).visibility = View.GONE
        requireView().findViewById<View>(R.id.view_pro).visibility = View.GONE
        // Prefixes the version name with "V ", so a version name of 1.2.0 shows as "V 1.2.0".
        requireView().findViewById<TextView>(R.id.tv_version).text =
            "V ${AppUtils.getVersionName()}"

        // Shows the stored value before the tap handler is bound, so the button starts out
        // matching ZNWAConfig.
        requireView().findViewById<ImageButton>(R.id.iv_check).isSelected =
            ZNWAConfig.getInstance().checkState
        // Each tap flips isSelected and writes the new value back, so the view and the stored
        // checkState stay equal. For example, stored true shows the button as selected, and one
        // tap stores false.
        ViewBinder.bind(requireView().findViewById<ImageButton>(R.id.iv_check)) {
            requireView().findViewById<ImageButton>(R.id.iv_check).isSelected =
                !requireView().findViewById<ImageButton>(R.id.iv_check).isSelected
            ZNWAConfig.getInstance().checkState =
                requireView().findViewById<ImageButton>(R.id.iv_check).isSelected
        }

        ClickBinder.bind(requireView().findViewById<RelativeLayout>(R.id.rl_update1),
            object : ClickBinder.OnEventClickListener {
                override fun onEventClick() {
                    MobclickAgent.onEvent(
                        requireActivity(), "jcgx"
                    )

                    // Tells the server which app source, channel and config entry to return.
                    val request = ZNWUpdateRequest()
                    request.appSource = "zncdw"
                    request.channelName = ChannelUtil.getChannel(requireActivity())
                    request.configKey = "version_message_info"
                    // Runs on the main dispatcher because the dialog and toasts below touch the
                    // UI; the job is kept in updateJob.
                    updateJob = CoroutineScope(Dispatchers.Main).launch {
                        try {
                            // Failures in the network call skip the inner block and land in the
                            // outer catch, which shows the same toast.
                            val response = ZNWRetrofitClient(2).getService().getUpdate(request)
                            try {
                                // Every branch that fails shows the same up-to-date toast, so the
                                // user never sees a separate error for a bad code, empty data or
                                // bad JSON.
                                if (response.code == 200 && response.data != null) {
                                    val result = response.data
                                    if (!result.configValue.isNullOrEmpty()) {
                                        // configValue holds JSON text that is parsed into
                                        // ZNWUpdateInfoBean. If that text is malformed, the inner
                                        // catch shows the toast.
                                        val bean = Gson().fromJson(
                                            result.configValue,
                                            ZNWUpdateInfoBean::class.java
                                        )
                                        // Only status 1 goes on to the version compare. Any other
                                        // status counts as already up to date.
                                        if (result.status == 1) {
                                            // When bean or versionId is null, this branch ends
                                            // with no dialog and no toast.
                                            if (bean != null && bean.versionId != null) {
                                                val localVersion = AppUtils.getVersionName()
                                                // The local version is passed first. The dialog
                                                // opens only when VersionUtil reports the server's
                                                // versionId as newer.
                                                if (VersionUtil.isNewer(
                                                        localVersion, bean.versionId!!
                                                    )
                                                ) {
                                                    // 显示新版本对话框
                                                    versionDialog =
                                                        ZNWNewVersionDialog(
                                                            requireActivity(),
                                                            bean.versionId!!,
                                                            bean.versionBody!!,
                                                            bean.downloadUrl!!,
                                                            bean.mustUpdate!!
                                                        )
                                                    // The dialog is kept in versionDialog. If
                                                    // versionBody, downloadUrl or mustUpdate is null,
                                                    // the !! above throws before this line, and the
                                                    // inner catch shows the toast instead.
                                                    versionDialog!!.show()
                                                } else {
                                                    ToastUtil.showToast("您已是最新版本")
                                                }
                                            }
                                        } else {
                                            ToastUtil.showToast("您已是最新版本")
                                        }
                                    } else {
                                        ToastUtil.showToast("您已是最新版本")
                                    }
                                } else {
                                    ToastUtil.showToast("您已是最新版本")
                                }
                            } catch (e: Exception) {
                                ToastUtil.showToast("您已是最新版本")
                            }

                        } catch (e: Exception) {
                            ToastUtil.showToast("您已是最新版本")
                            // Ends the coroutine after the toast. No code follows the try in this
                            // block.
                            return@launch
                        }
                    }
                }
            })

        ClickBinder.bind(requireView().findViewById<RelativeLayout>(R.id.rl_invite1),
            object : ClickBinder.OnEventClickListener {
                override fun onEventClick() {
                    MobclickAgent.onEvent(
                        requireActivity(), "xhys"
                    )
                    // Opens the page keyed "user_agreement" with its display title, after the
                    // analytics event is logged.
                    WebHelper.showWeb(requireActivity(), "user_agreement", "用户协议")
                }
            })

        ClickBinder.bind(requireView().findViewById<RelativeLayout>(R.id.rl_gywm),
            object : ClickBinder.OnEventClickListener {
                override fun onEventClick() {
                    MobclickAgent.onEvent(
                        requireActivity(), "gywm"
                    )
                    // Started from the host activity, not from the fragment.
                    requireActivity().startActivity(Intent(requireActivity(), AboutUsActivityZNW::class.java))
                }
            })

        ClickBinder.bind(requireView().findViewById<RelativeLayout>(R.id.rl_yjfk),
            object : ClickBinder.OnEventClickListener {
                override fun onEventClick() {
                    MobclickAgent.onEvent(
                        requireActivity(), "yjfk"
                    )
                    requireActivity().startActivity(
                        Intent(
                            requireActivity(),
                            FeedbackActivityZNW::class.java
                        )
                    )
                }
            })

        ClickBinder.bind(requireView().findViewById<RelativeLayout>(R.id.rl_ys),
            object : ClickBinder.OnEventClickListener {
                override fun onEventClick() {
                    MobclickAgent.onEvent(
                        requireActivity(), "ysxy"
                    )
                    WebHelper.showWeb(requireActivity(), "privacy_agreement", "隐私政策")
                }
            })

        ClickBinder.bind(requireView().findViewById<RelativeLayout>(R.id.rl_account_unregist),
            object : ClickBinder.OnEventClickListener {
                override fun onEventClick() {
                    // Type 0 is the first confirmation step. It is built once and reused on later
                    // taps.
                    val unRegistAccountDialog =
                        mUnRegistAccountDialog ?: (ZNWUnRegistAccountDialog(
                            requireActivity(),
                            0
                        ).also { mUnRegistAccountDialog = it })
                    // The listener is set again on every tap, so agreeing always leads to the
                    // second step.
                    unRegistAccountDialog.setSureListen(object :
                        ZNWUnRegistAccountDialog.OnClickListen {
                        override fun onClickAgree() {
                            // 弹第二层dialog，确认再次注销账号
                            showUnRegistAccountTwo()
                        }
                    })
                    // Nothing else happens until the user agrees in this dialog.
                    unRegistAccountDialog.show()
                }
            })

        ClickBinder.bind(requireView().findViewById<RelativeLayout>(R.id.rl_sdk),
            object : ClickBinder.OnEventClickListener {
                override fun onEventClick() {
                    WebHelper.showWeb(requireActivity(), "sdk_list_agreement", "第三方SDK列表")
                }
            })
        ClickBinder.bind(requireView().findViewById<RelativeLayout>(R.id.rl_detailed),
            object : ClickBinder.OnEventClickListener {
                override fun onEventClick() {
                    WebHelper.showWeb(
                        requireActivity(),
                        "detailed_list_agreement",
                        "收集个人信息明示清单"
                    )
                }
            })

        ClickBinder.bind(requireView().findViewById<RelativeLayout>(R.id.rl_delete_user),
            object : ClickBinder.OnEventClickListener {
                override fun onEventClick() {
                    // Built on the first tap and kept in mDeleteUserDialog, like the cancel
                    // dialogs.
                    val deleteUserDialog = mDeleteUserDialog ?: (ZNWDeleteUserDialog(
                        requireActivity()
                    ).also { mDeleteUserDialog = it })
                    deleteUserDialog.setSureListen(object : ZNWDeleteUserDialog.OnClickListen {
                        override fun onClickSure() {
                            // The toast is shown first and the exit follows 3000 ms later on
                            // handler, which gives the message time to appear.
                            Toast.makeText(
                                requireActivity(),
                                "已撤销协议，3s后将自动退出应用",
                                Toast.LENGTH_SHORT
                            ).show()
                            // Posting the same mExitTask more than once queues it again. The first
                            // run removes anything else queued on handler.
                            handler.postDelayed(mExitTask, 3000)
                        }
                    })
                    deleteUserDialog.show()
                }
            })
    }

    /**
     * Each tap on the update row replaces this job, so onDestroy only cancels the most recent
     * check.
     */
    var updateJob: Job? = null
    /**
     * Holds the last version dialog shown. A new check replaces it.
     */
    var versionDialog: ZNWNewVersionDialog? = null

    /**
     * Second confirmation step, dialog type 1. It is reached only from the first dialog's agree
     * callback.
     */
    fun showUnRegistAccountTwo() {
        val unRegistAccountDialogTwo =
            mUnRegistAccountDialogTwo ?: (ZNWUnRegistAccountDialog(requireActivity(), 1).also {
                mUnRegistAccountDialogTwo = it
            })
        // The listener is reset on each call, so agreeing always schedules the exit.
        unRegistAccountDialogTwo.setSureListen(object : ZNWUnRegistAccountDialog.OnClickListen {

            override fun onClickAgree() {
                Toast.makeText(
                    requireActivity(),
                    "已注销，3s后将自动退出应用",
                    Toast.LENGTH_SHORT
                ).show()
                // Same 3000 ms delay as the toast text says, then mExitTask ends the session.
                handler.postDelayed(mExitTask, 3000)
            }
        })
        // Shown while the first dialog may still be open, because that dialog is not dismissed
        // here.
        unRegistAccountDialogTwo.show()
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that builds the fragment. This
     * handler, not mHandler, is the one that runs mExitTask.
     */
    var handler = Handler()
    /**
     * Runs after the 3 s delay. It drops anything still queued on this handler, then resets the
     * stored check state and agreement status, and only then exits the app, so the reset happens
     * before the process goes away.
     */
    val mExitTask: Runnable = Runnable {

        handler.removeCallbacksAndMessages(null) // 移除所有消息和回调
        // Resetting checkState and the agreement status before exitApp makes the next launch start
        // without stored consent.
        ZNWAConfig.getInstance().checkState = false
        AgreementStorage.setAgreementStatus(false)
        AppManager.getInstance().exitApp()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears any work still pending on mHandler and stops a running update check when the
        // fragment is destroyed.
        mHandler.removeCallbacksAndMessages(null)
        updateJob?.cancel()
    }
}
