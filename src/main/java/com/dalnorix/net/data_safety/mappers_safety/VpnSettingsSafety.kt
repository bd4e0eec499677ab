/*
 * Carries VPN connection settings between components as JSON in an Intent string extra, and builds
 * them from a server response. fillIntent serializes with the shared Moshi adapter under
 * VPN_SETTINGS_BUNDLE and fromIntent parses the same key back, so both ends rely on this class's
 * field set. A response supplies only server, port, username and password; other fields keep their
 * defaults.
 */
package com.dalnorix.net.data_safety.mappers_safety

import android.content.Intent
import android.util.Log
import androidx.annotation.Keep
import com.dalnorix.net.common_safety.network_safety.model_safety.VpnSettingsResponseSafety
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import okio.Buffer

@Keep
data class VpnSettingsSafety(
    var name: String = "com.dalnorix.net",
    val server: String,
    val port: Int = 1080,
    val username: String? = null,
    val password: String? = null,
    val route: String? = null,
    val dns: String = "8.8.8.8",
    val dnsPort: Int = 53,
    val perApp: Boolean = false,
    val appBypass: Boolean = false,
    val appList: List<String> = listOf(),
    val ipV6: Boolean = false,
    val udpgw: String? = null,
) {
    companion object {
        private val moshi = Moshi.Builder().build()
        /**
         * Built once and used by both fillIntent and fromIntent, so writer and reader always agree
         * on the JSON shape.
         */
        private val JSON_ADAPTER: JsonAdapter<VpnSettingsSafety> =
            moshi.adapter(VpnSettingsSafety::class.java)
        const val VPN_SETTINGS_BUNDLE = "VPN_BUNDLE"

        fun fromIntent(intent: Intent): VpnSettingsSafety? {
            // The serialized settings carry credentials, so only their presence is logged
            Log.i(
                "VPN_SERVICE_TAG",
                "fromIntent: has bundle = ${intent.extras?.getString(VPN_SETTINGS_BUNDLE) != null}"
            )
            val bundle = intent.extras?.getString(VPN_SETTINGS_BUNDLE)
            // A missing extras bundle or key yields null instead of parsing; malformed JSON is not
            // caught here.
            if (bundle !== null) {
                val buffer = Buffer()
                buffer.writeUtf8(bundle)
                return JSON_ADAPTER.fromJson(buffer)
            } else {
                return null
            }
        }

        fun fromResponse(responseSafety: VpnSettingsResponseSafety): VpnSettingsSafety {
            return VpnSettingsSafety(
                "com.dalnorix.net",
                responseSafety.server,
                responseSafety.port,
                responseSafety.username,
                responseSafety.password
            )
        }
    }

    fun fillIntent(intent: Intent): Intent {
        // The password is left out of the log
        Log.i("VPN_SERVICE_TAG", "fillIntent: ${copy(password = null)}")

        val buffer = Buffer()
        JSON_ADAPTER.toJson(buffer, this)
        // readUtf8 drains the whole buffer into one string extra.
        intent.putExtra(VPN_SETTINGS_BUNDLE, buffer.readUtf8())
        return intent
    }
}
