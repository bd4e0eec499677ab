package com.dalnorix.net.ui.workspace.connection

import java.util.Locale

object TrafficUtilsSafety {
    private val UNITS = arrayOf("KiB", "MiB", "GiB", "TiB", "PiB", "EiB")

    /**
     * Formats a byte count in binary units with one decimal, for example 1536 -> "1.5 KiB".
     * Counts under 1024 stay in bytes: 512 -> "512 B".
     */
    @JvmStatic
    fun humanReadableByteCountBin(bytes: Long): String {
        // Long.MIN_VALUE has no positive counterpart, so the magnitude is taken as a Double.
        var value = Math.abs(bytes.toDouble())
        if (value < 1024) return "$bytes B"
        var unit = -1
        while (value >= 1024 && unit < UNITS.size - 1) {
            value /= 1024
            unit++
        }
        val sign = if (bytes < 0) "-" else ""
        return String.format(Locale.US, "%s%.1f %s", sign, value, UNITS[unit])
    }
}
