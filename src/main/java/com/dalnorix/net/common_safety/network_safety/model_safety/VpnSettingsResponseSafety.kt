/*
 * Moshi model mapping the JSON fields ip, port, login and password to proxy settings, with Kotlin
 * defaults of port 1080 and null credentials.
 */
package com.dalnorix.net.common_safety.network_safety.model_safety

import androidx.annotation.Keep

import com.squareup.moshi.Json

@Keep
data class VpnSettingsResponseSafety(
    @Json(name = "ip") val server: String,
    @Json(name = "port") val port: Int = 1080,
    @Json(name = "login") val username: String? = null,
    @Json(name = "password") val password: String? = null
)
