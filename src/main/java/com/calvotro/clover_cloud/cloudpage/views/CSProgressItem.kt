package com.calvotro.clover_cloud.cloudpage.views

/**
 * One segment of a CSMultipartProgress bar: its share of the whole width (0..1) and its color.
 */
data class CSProgressItem(val progress: Float, val color: Int)
