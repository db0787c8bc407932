/*
 * Fetches feedback results and app update status from the remote API and wraps each outcome in
 * ZNWResultData. Each public method passes its private helper to SafeApiCall.execute. The helper
 * builds a client, calls the service, and maps the response code to Success or Error.
 */
package com.xw.power.intelligence.repository.datasource

import com.xw.power.intelligence.apix.ZNWApiService
import com.xw.power.intelligence.apix.ZNWRetrofitClient
import com.xw.power.intelligence.model.ZNWFeedbackBean
import com.xw.power.intelligence.model.ZNWResultData
import com.xw.power.intelligence.model.ZNWUpdateBean
import com.xw.power.intelligence.model.ZNWUpdateRequest
import com.xw.power.intelligence.util.SafeApiCall
import java.io.IOException

class RemoteDataSource  {
    suspend fun feedback(bean: ZNWFeedbackBean): ZNWResultData<String> {
        return SafeApiCall.execute {
            requestFeedback(bean)
        }
    }

    private suspend fun requestFeedback(bean: ZNWFeedbackBean): ZNWResultData<String> {
        val service: ZNWApiService = ZNWRetrofitClient(2).getService()

        val result = service.getFeedResult(bean)
        // Only code 200 counts as success. A 500 response, for example, yields Error with the
        // server message, and result.data is never read.
        return if (result.code == 200) {
            ZNWResultData.Success(result.data)
        } else {
            ZNWResultData.Error(IOException("Failed to get feedback" + result.message))
        }
    }


    suspend fun getUpdateStatus(request: ZNWUpdateRequest): ZNWResultData<ZNWUpdateBean> {
        return SafeApiCall.execute {
            updateStatus(request)
        }
    }

    private suspend fun updateStatus(request: ZNWUpdateRequest): ZNWResultData<ZNWUpdateBean> {
        val service: ZNWApiService = ZNWRetrofitClient(2).getService()

        val result =service.getUpdate(request)
        // Same code mapping as requestFeedback, with result.data passed on as the ZNWUpdateBean.
        return if (result.code == 200) {
            ZNWResultData.Success(result.data)
        } else {
            ZNWResultData.Error(IOException("Failed to a" + result.message))
        }
    }

}
