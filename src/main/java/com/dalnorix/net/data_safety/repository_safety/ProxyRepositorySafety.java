/*
 * Exposes three network calls as Kotlin suspend functions. A random proxy configuration comes from
 * the main API, while launch and VPN-connected events go through a separate analytics API
 * instance.
 */
package com.dalnorix.net.data_safety.repository_safety;

import com.dalnorix.net.common_safety.network_safety.RetrofitBuilderAnalyticsSafety;
import com.dalnorix.net.common_safety.network_safety.RetrofitBuilderSafety;
import com.dalnorix.net.common_safety.network_safety.model_safety.AnalyticsResponseSafety;
import com.dalnorix.net.common_safety.network_safety.model_safety.VpnSettingsResponseSafety;
import com.dalnorix.net.network_safety.api_safety.ApiSafety;

import kotlin.coroutines.Continuation;

public final class ProxyRepositorySafety {
    private final ApiSafety analyticsApi;
    private final ApiSafety api;

    public ProxyRepositorySafety() {
        this.api = RetrofitBuilderSafety.INSTANCE.getAPI_SAFETY();
        this.analyticsApi = RetrofitBuilderAnalyticsSafety.INSTANCE.getAPI_SAFETY();
    }

    public final Object getRandomProxy(Continuation<? super VpnSettingsResponseSafety> continuation) {
        // Like the other two methods, returns either the finished result or the coroutine
        // suspension marker, per Kotlin's convention for suspend functions called from Java.
        return this.api.getRandomProxy(continuation);
    }

    public final Object sendLaunchEvent(Continuation<? super AnalyticsResponseSafety> continuation) {
        return this.analyticsApi.sendLaunchEvent(continuation);
    }

    public final Object sendVpnConnectedEvent(Continuation<? super AnalyticsResponseSafety> continuation) {
        return this.analyticsApi.sendVpnConnectedEvent(continuation);
    }
}
