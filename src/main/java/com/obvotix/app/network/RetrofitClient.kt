/*
 * Builds one shared Retrofit client against the base URL with Gson conversion. Its OkHttp client
 * adds a request interceptor and limits connect, write and read to ten seconds each.
 */
package com.obvotix.app.network

import com.obvotix.app.bhrigu.Constants
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object RetrofitClient {
    private const val OK_HTTP_CLIENT_DEFAULT_TIMEOUT = 10L
    private val okHttpClient: OkHttpClient =  OkHttpClient.Builder()
            .connectTimeout(OK_HTTP_CLIENT_DEFAULT_TIMEOUT, TimeUnit.SECONDS)
            .writeTimeout(OK_HTTP_CLIENT_DEFAULT_TIMEOUT, TimeUnit.SECONDS)
            .readTimeout(OK_HTTP_CLIENT_DEFAULT_TIMEOUT, TimeUnit.SECONDS)
            .addInterceptor(OkHttpRequestInterceptor()).build()

    private val retrofit: Retrofit = Retrofit.Builder()
            .baseUrl(Constants.HostUrl.BASE_URL)
            .client(okHttpClient)
            .addConverterFactory(GsonConverterFactory.create())
            .build()

      /**
       * Created once when the object is first accessed, so every caller shares this client.
       */
      val apiService: ApiService = retrofit.create(ApiService::class.java)
}
