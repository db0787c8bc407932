package com.xw.power.intelligence.apix

import com.xw.power.intelligence.R
import com.xw.power.intelligence.app.ZNWMyApplication
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/** type names the caller's server; the app has one, whose address is the string server_url. */
class ZNWRetrofitClient(val type: Int) {
    fun getService(): ZNWApiService = Retrofit.Builder()
        .baseUrl(ZNWMyApplication.appContext().getString(R.string.server_url))
        .addConverterFactory(GsonConverterFactory.create())
        .build()
        .create(ZNWApiService::class.java)
}
