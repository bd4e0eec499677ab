package com.dalnorix.net.common_safety.network_safety

import com.dalnorix.net.App
import com.dalnorix.net.R
import com.dalnorix.net.network_safety.api_safety.ApiSafety

/**
 * Client of the events API (the launch and connected events). Its base URL is the app setting
 * events_api_base_url; the client is built on first use, once the App has started.
 */
object RetrofitBuilderAnalyticsSafety {
    val API_SAFETY: ApiSafety by lazy {
        RetrofitBuilderSafety.create(App.instance.getString(R.string.events_api_base_url))
    }
}
