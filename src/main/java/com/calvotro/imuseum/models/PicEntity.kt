/*
 * Wraps one optional picture string, used for the widget head and cover.
 */
package com.calvotro.imuseum.models

class PicEntity(
    val pic: String?
)
