/*
 * Declares one Retrofit GET call whose full URL is supplied per call, sending a "t" time query,
 * extra query pairs and a header map.
 */
package com.obvotix.app.network

import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.Query
import retrofit2.http.QueryMap
import retrofit2.http.Url

interface ApiService {

    @GET
    suspend fun sentEventsToServer(
                                   @Url url: String,
                                   @Query("t") time: Long,
                                   @QueryMap queryMap: Map<String, String>,
                                   @HeaderMap headers: Map<String, String>)
}
