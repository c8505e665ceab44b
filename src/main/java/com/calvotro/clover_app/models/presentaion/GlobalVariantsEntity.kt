package com.calvotro.clover_app.models.presentaion

/**
 * The global user variants a condition asks for; at least one must be in the app state.
 */
class GlobalVariantsEntity(var user_variant: List<String>? = null)
