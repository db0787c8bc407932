/*
 * When the view model is created, one receiver is registered on the application for
 * battery-changed and power connect/disconnect broadcasts. Each broadcast becomes a LiveData event
 * that screens observe through the two getters. A battery-changed broadcast updates both the level
 * event and the connection event, while the power broadcasts update only the connection. onCleared
 * unregisters the receiver.
 */
package com.xw.power.intelligence.vm

import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.xw.power.intelligence.model.ZNWBatteryChangeEvent
import com.xw.power.intelligence.model.ZNWBatteryConnectEvent

/** The battery state from the system's broadcasts, received while this view model lives. */
class KSDBatteryViewModel(application: Application) : AndroidViewModel(application) {

    private val change = MutableLiveData<ZNWBatteryChangeEvent>()
    private val connect = MutableLiveData<ZNWBatteryConnectEvent>()

    private val receiver = object : BroadcastReceiver() {
        // Registered without a handler, the receiver runs on the main thread, which is why value
        // can be set directly.
        override fun onReceive(context: Context, intent: Intent) {
            when (intent.action) {
                Intent.ACTION_BATTERY_CHANGED -> {
                    val level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1)
                    val scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100)
                    // Temperature arrives in tenths of a degree: 452 becomes "45.2". It is null
                    // when the extra is absent.
                    val tem = if (intent.hasExtra(BatteryManager.EXTRA_TEMPERATURE))
                        (intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0) / 10.0).toString() else null
                    // The level is scaled to a percentage: 45 of 100 gives 45, and 90 of 200 gives
                    // 45. A missing level or a non-positive scale gives -1.
                    change.value = ZNWBatteryChangeEvent(if (level < 0 || scale <= 0) -1 else level * 100 / scale, tem)
                    // Any nonzero plugged value, such as AC, USB or wireless, counts as connected.
                    connect.value = ZNWBatteryConnectEvent(intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0) != 0)
                }
                Intent.ACTION_POWER_CONNECTED -> connect.value = ZNWBatteryConnectEvent(true)
                Intent.ACTION_POWER_DISCONNECTED -> connect.value = ZNWBatteryConnectEvent(false)
            }
        }
    }

    init {
        val filter = IntentFilter(Intent.ACTION_BATTERY_CHANGED).apply {
            addAction(Intent.ACTION_POWER_CONNECTED)
            addAction(Intent.ACTION_POWER_DISCONNECTED)
        }
        // ACTION_BATTERY_CHANGED is sticky, so the last such broadcast is delivered as soon as the
        // receiver is registered.
        application.registerReceiver(receiver, filter)
    }

    fun batteryChangeEvent(): LiveData<ZNWBatteryChangeEvent> = change

    fun batteryConnectEvent(): LiveData<ZNWBatteryConnectEvent> = connect

    override fun onCleared() {
        getApplication<Application>().unregisterReceiver(receiver)
    }
}
