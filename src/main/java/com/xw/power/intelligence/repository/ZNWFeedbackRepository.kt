/*
 * Forwards a feedback bean to the remote source and returns its result.
 */
package com.xw.power.intelligence.repository

import com.xw.power.intelligence.model.ZNWFeedbackBean
import com.xw.power.intelligence.model.ZNWResultData
import com.xw.power.intelligence.repository.datasource.RemoteDataSource

class FeedbackRepository(private val remoteDataSource: RemoteDataSource) {
    suspend fun getFeedback(bean: ZNWFeedbackBean): ZNWResultData<String> {
        // apply returns the receiver itself, so the caller gets exactly what feedback returned.
        return remoteDataSource.feedback(bean).apply {
            if (this is ZNWResultData.Success) {
            }
        }
    }
}
