package com.xw.power.intelligence

import android.app.Activity
import android.os.Looper
import android.view.View
import com.google.gson.Gson
import com.google.gson.JsonObject
import androidx.fragment.app.FragmentActivity
import com.xw.power.intelligence.storage.AgreementStorage
import com.xw.power.intelligence.ui.MainActivityZNW
import org.junit.After
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast
import stubserver.StubServer
import java.io.File

/** Starts the app as a user does; the stub server answers at the address of the string server_url. */
@RunWith(RobolectricTestRunner::class)
abstract class AppTestBase {
    private var server: StubServer? = null
    val feedbackFile: File = File.createTempFile("feedback", ".log")
    val dataFile: File = File.createTempFile("server", ".json").apply { writeText(File("stubs/data/server.json").readText()) }

    @After
    fun tearDown() {
        stopServer()
        stopKoin()
    }

    fun startServer() {
        server = StubServer(8899, dataFile, feedbackFile).start()
    }

    fun stopServer() = server?.stop()

    /** Stores the version_message_info entry that the update check reads. */
    fun storeVersion(versionId: String, status: Int = 1) {
        val info = mapOf("versionId" to versionId, "versionBody" to "notes", "downloadUrl" to "http://127.0.0.1:8899/app.apk", "mustUpdate" to false)
        val data = Gson().fromJson(dataFile.readText(), JsonObject::class.java)
        data.getAsJsonObject("configs").add("version_message_info", Gson().toJsonTree(mapOf("status" to status, "configValue" to Gson().toJson(info))))
        dataFile.writeText(data.toString())
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Idles the main looper until the condition holds (a Retrofit call ends on another thread). */
    fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (!condition() && System.currentTimeMillis() < end) {
            idle()
            Thread.sleep(20)
        }
        idle()
    }

    /** The launcher after consent, on the given tab. */
    fun launchAgreed(tab: Int = R.id.tv_tab_home): ActivityController<MainActivityZNW> {
        AgreementStorage.setAgreementStatus(true)
        val controller = Robolectric.buildActivity(MainActivityZNW::class.java).setup()
        click(controller.get(), tab)
        return controller
    }

    fun click(activity: Activity, id: Int) = click(activity.findViewById<View>(id))

    fun click(view: View) {
        view.performClick()
        idle()
    }

    /** The activity that the given one started last, created and shown. */
    fun <T : Activity> next(from: Activity, type: Class<T>): T {
        val intent = shadowOf(from).nextStartedActivity
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    fun toast(): String? = ShadowToast.getTextOfLatestToast()

    fun fragmentView(activity: FragmentActivity, id: Int): View =
        activity.supportFragmentManager.fragments.first { it.isVisible }.requireView().findViewById(id)
}
