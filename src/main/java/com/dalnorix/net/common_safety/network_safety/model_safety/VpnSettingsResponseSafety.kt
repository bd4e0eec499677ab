package com.dalnorix.net.common_safety.network_safety.model_safety

import androidx.annotation.Keep

import z8.k_2

/**
 * Only the server has no default value; login and password may be null.
 */
@Keep
data class VpnSettingsResponseSafety(
    @k_2(name = "ip") val server: String,
    @k_2(name = "port") val port: Int = 1080,
    @k_2(name = "login") val username: String? = null,
    @k_2(name = "password") val password: String? = null
)
