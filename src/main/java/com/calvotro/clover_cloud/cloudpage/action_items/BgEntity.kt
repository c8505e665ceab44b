/*
 * Holds an optional name and radius for a background, both null by default.
 */
package com.calvotro.clover_cloud.cloudpage.action_items

data class BgEntity(
    val name: String? = null,
    val radius: Int? = null,
) {

}
