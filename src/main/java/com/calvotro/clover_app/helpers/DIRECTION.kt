/*
 * Only two values, so a when over it needs just TOP and BOTTOM.
 */
package com.calvotro.clover_app.helpers

/**
 * The edge a banner popup slides in from and out to.
 */
enum class DIRECTION {
    TOP, BOTTOM
}
