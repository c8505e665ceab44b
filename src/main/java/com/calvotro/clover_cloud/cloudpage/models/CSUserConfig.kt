/*
 * Holds the user's configuration, which only carries an optional title style.
 */
package com.calvotro.clover_cloud.cloudpage.models

data class CSUserConfig(
    val title: CSTitleConfig? = null
)
