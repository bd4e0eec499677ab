/*
 * Holds a proxy's address, port and credentials, all stored as strings.
 */
package com.dalnorix.net.network_safety.model_safety

import androidx.annotation.Keep

@Keep
data class ProxyModelSafety(
    val ip: String,
    val port: String,
    val login: String,
    val password: String
)
