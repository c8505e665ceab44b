/*
 * Gson holder whose edges and sizes stay null when unset, so the reader can tell a missing value
 * apart from a zero.
 */
package com.calvotro.clover_app.models.presentaion

/**
 * Margins and size of a hybrid view in dp; the set edges decide its gravity. inside stretches an
 * image to the height of its container.
 */
class CSHybridLayout {
    var left: Int? = null
    var top: Int? = null
    var right: Int? = null
    var bottom: Int? = null
    var width: Int? = null
    var height: Int? = null
    var inside: Boolean = false
}
