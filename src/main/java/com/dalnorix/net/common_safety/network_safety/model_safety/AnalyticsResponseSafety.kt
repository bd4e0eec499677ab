/*
 * Moshi model for a JSON object carrying a single status string.
 */
package com.dalnorix.net.common_safety.network_safety.model_safety

import androidx.annotation.Keep

import com.squareup.moshi.Json

@Keep
data class AnalyticsResponseSafety(
    @Json(name = "status") val status: String
) {
    /**
     * Empty or the literal "false" gives false; any other value, such as "ok", gives true.
     */
    val isNotEmpty: Boolean
        get() = status.isNotEmpty() && status != "false"
}
