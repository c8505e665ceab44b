/*
 * Edge insets and a corner radius, both defaulting to zero.
 */
package com.calvotro.clover_cloud.cloudpage.models

data class CSEffectConfig(
    val edge: FloatArray = FloatArray(4),
    val radius: Double? = 0.0
)
