/*
 * Fetches update status from the remote data source for a request and returns that result
 * unchanged.
 */
package com.xw.power.intelligence.repository

import com.xw.power.intelligence.model.ZNWResultData
import com.xw.power.intelligence.model.ZNWUpdateBean
import com.xw.power.intelligence.model.ZNWUpdateRequest
import com.xw.power.intelligence.repository.datasource.RemoteDataSource

class ZNWMainRepository(private val mainDatasource: RemoteDataSource) {
    /**
     * Suspends, so it must be called from a coroutine or another suspend function.
     */
    suspend fun getUpdate(request: ZNWUpdateRequest): ZNWResultData<ZNWUpdateBean> {
        return mainDatasource.getUpdateStatus(request = request).apply {
            if (this is ZNWResultData.Success) {

            }
        }
    }

}
