/*
 * Starts the app. On creation it keeps itself in a static field that serves as the global context.
 * It then starts Koin with one module: the remote data source goes into both repositories, and
 * each repository goes into its view model.
 */
package com.xw.power.intelligence.app

import android.app.Application
import android.content.Context
import com.xw.power.intelligence.repository.FeedbackRepository
import com.xw.power.intelligence.repository.ZNWMainRepository
import com.xw.power.intelligence.repository.datasource.RemoteDataSource
import com.xw.power.intelligence.vm.KSDFeedbackViewModel
import com.xw.power.intelligence.vm.KSDMainViewModel
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.context.startKoin
import org.koin.dsl.module

class ZNWMyApplication : Application() {

    private val appModule = module {
        single { RemoteDataSource() }
        single { ZNWMainRepository(get()) }
        single { FeedbackRepository(get()) }
        viewModel { KSDMainViewModel(get()) }
        viewModel { KSDFeedbackViewModel(get()) }
    }

    override fun onCreate() {
        super.onCreate()
        // Set first, because appContext() throws until this runs: instance is lateinit.
        instance = this
        startKoin {
            androidContext(this@ZNWMyApplication)
            modules(appModule)
        }
    }

    companion object {
        lateinit var instance: ZNWMyApplication

        fun appContext(): Context = instance.applicationContext
    }
}
