package com.calvotro.clover_cloud.models.user_entities

/**
 * Cloudstorage access parameters.
 */
data class CSStorageAccessCredentials(val access_token: String,
                                      val access_secret: String)
