package com.calvotro.clover_app.analytics

/**
 * The tracking server's answer to a push; ok == 1 means the data was taken.
 */
class CSAnalyticsResponseModel(val ok: Int?)
