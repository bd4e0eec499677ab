/*
 * Retrofit endpoints written as Kotlin suspend functions seen from Java: each takes a Continuation
 * and returns Object, and the parsed response arrives through that continuation.
 */
package com.dalnorix.net.network_safety.api_safety;

import com.dalnorix.net.common_safety.network_safety.model_safety.AnalyticsResponseSafety;
import com.dalnorix.net.common_safety.network_safety.model_safety.VpnSettingsResponseSafety;

import kotlin.coroutines.Continuation;

import retrofit2.http.GET;

public interface ApiSafety {
    @GET("proxy.php")
    Object getRandomProxy(Continuation<? super VpnSettingsResponseSafety> continuation);

    /**
     * Both event calls share this path and differ only in the request_tape query value.
     */
    @GET("NmxMnj?request_tape=open")
    Object sendLaunchEvent(Continuation<? super AnalyticsResponseSafety> continuation);

    @GET("NmxMnj?request_tape=connected")
    Object sendVpnConnectedEvent(Continuation<? super AnalyticsResponseSafety> continuation);
}
