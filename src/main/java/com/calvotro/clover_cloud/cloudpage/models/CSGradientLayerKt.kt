/*
 * Positional accessors let a two-number list act as a point and let a list of hex strings act as a
 * color pair.
 */
@file:JvmName("CSGradientLayerKt")

package com.calvotro.clover_cloud.cloudpage.models

import android.graphics.Color

val List<Double>.x get() = this[0].toFloat()
val List<Double>.y get() = this[1].toFloat()
val List<String>.startColor get() = Color.parseColor("#${this[0]}")
val List<String>.endColor get() = Color.parseColor("#${this[1]}")
