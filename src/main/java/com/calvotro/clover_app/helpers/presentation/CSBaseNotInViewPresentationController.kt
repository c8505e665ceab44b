/*
 * Subclasses inherit a showInView that shows nothing, returns null and calls neither onDismiss nor
 * onPresent, so a request to show inside a view gets no view back.
 */
package com.calvotro.clover_app.helpers.presentation

import android.app.Application
import android.view.View
import com.calvotro.clover_app.models.presentaion.CSPresentationItemModel

/**
 * A controller whose presentations only show over the activity, never inside a view.
 */
abstract class CSBaseNotInViewPresentationController(context: Application) : CSBasePresentationController(context) {
    override fun showInView(
        view: View,
        item: CSPresentationItemModel,
        onDismiss: (() -> Unit)?,
        onPresent: (() -> Unit)?
    ): View? = null
}
