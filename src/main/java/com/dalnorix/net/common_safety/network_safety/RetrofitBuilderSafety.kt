package com.dalnorix.net.common_safety.network_safety

import com.dalnorix.net.App
import com.dalnorix.net.R
import com.dalnorix.net.network_safety.api_safety.ApiSafety
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory

import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

/**
 * Client of the proxy API (proxy.php). Its base URL is the app setting proxy_api_base_url; the
 * client is built on first use, once the App has started.
 */
object RetrofitBuilderSafety {
    val API_SAFETY: ApiSafety by lazy { create(App.instance.getString(R.string.proxy_api_base_url)) }

    internal fun create(baseUrl: String): ApiSafety =
        Retrofit.Builder()
            .baseUrl(baseUrl)
            // KotlinJsonAdapterFactory reads the @Json names on the models' constructor parameters.
            .addConverterFactory(MoshiConverterFactory.create(Moshi.Builder().add(KotlinJsonAdapterFactory()).build()))
            .build()
            .create(ApiSafety::class.java)
}
