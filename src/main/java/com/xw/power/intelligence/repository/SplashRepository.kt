/*
 * Wraps a RemoteDataSource but declares no members, so it performs no calls.
 */
package com.xw.power.intelligence.repository

import com.xw.power.intelligence.repository.datasource.RemoteDataSource

class SplashRepository(private val remoteDataSource: RemoteDataSource) {

}
