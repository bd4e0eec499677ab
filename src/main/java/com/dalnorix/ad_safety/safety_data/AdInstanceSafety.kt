/*
 * Pairs an ad slot type with its cached ad, null while empty.
 */
package com.dalnorix.ad_safety.safety_data

data class AdInstanceSafety(
    val typeSafety: AdTypeSafety,
    var ad: Any? = null
)
