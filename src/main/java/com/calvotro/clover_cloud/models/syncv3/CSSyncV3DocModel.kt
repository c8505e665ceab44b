/*
 * Holds one document to sync: its id and type, optional encoded initial state, state vector and
 * diff, and integer counters.
 */
package com.calvotro.clover_cloud.models.syncv3

class CSSyncV3DocModel(
    var model_id: String,
    var model_type: String
) {
    var init_encoded: String? = null
    var state_vector: String? = null
    var diff: String? = null
    var type = 0
    var encoded_version = 0
    var is_init = false
}
