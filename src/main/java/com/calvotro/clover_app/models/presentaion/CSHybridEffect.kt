/*
 * Gson holder for one effect; which fields matter depends on name. clockwise is nullable, so an
 * unset direction can be told apart from false.
 */
package com.calvotro.clover_app.models.presentaion

/**
 * A motion effect: "interpolating" (tilt parallax, ranges in dp), "rotation" (clockwise, duration
 * seconds a turn) or "translation" (a scrolling image along axis_h or axis_v, 1 or -1).
 */
class CSHybridEffect {
    var name: String? = null
    var range_h: Int = 0
    var range_v: Int = 0
    var clockwise: Boolean? = null
    var duration: Int = 0
    var axis_h: Int = 0
    var axis_v: Int = 0
}
