/*
 * Immutable map choice with an id, a title and a selected flag.
 */
package com.calvotro.imuseum.models

data class MapOption(
    val id: Int,
    val selected: Boolean,
    val title: String
)
