/*
 * Declares the app's two POST calls to the server, feedback and remote config, as suspend
 * functions. Each sends its argument as the request body and returns it wrapped in ZNWResponse.
 */
package com.xw.power.intelligence.apix

import com.xw.power.intelligence.model.ZNWFeedbackBean
import com.xw.power.intelligence.model.ZNWResponse
import com.xw.power.intelligence.model.ZNWUpdateBean
import com.xw.power.intelligence.model.ZNWUpdateRequest
import retrofit2.http.Body
import retrofit2.http.POST

interface ZNWApiService {
    @POST("api/feedback")
    suspend fun getFeedResult(@Body bean: ZNWFeedbackBean): ZNWResponse<String>

    @POST("api/config")
    suspend fun getUpdate(@Body request: ZNWUpdateRequest): ZNWResponse<ZNWUpdateBean>
}
