/*
 * Decides whether privacy consent counts as given, from the country of the first locale in the
 * analytics manager's context and the stored confirmation flag.
 */
package com.calvotro.clover_app.helpers.presentation

import com.calvotro.clover_app.analytics.CSAnalyticsManager
import com.calvotro.clover_app.helpers.CSAppSharedPreferencesHelper

/**
 * The privacy consent that UserPrivacyDialogHelper asks for. The dialog is shown only where the
 * country is CN, so elsewhere the user counts as confirmed; in CN only a stored confirm counts.
 */
object CSUserPrivacyPresentationController {
    fun isUserConfirm(): Boolean {
        val context = CSAnalyticsManager.context
        val country = context.resources.configuration.locales[0].country
        // The stored flag is read only for CN; an empty country also counts as confirmed.
        return country != "CN" || CSAppSharedPreferencesHelper.isConfirmPrivacy(context)
    }
}
