package com.dalnorix.net.common_safety.network_safety.model_safety

import androidx.annotation.Keep

import z8.k_2

@Keep
data class AnalyticsResponseSafety(
    @k_2(name = "status") val status: String
) {
    /**
     * Both an empty status and the text "false" count as failure.
     */
    val isNotEmpty: Boolean
        get() = status.isNotEmpty() && status != "false"
}
