/*
 * Ignores the given Uri and finishes whatever activity the presentation manager currently holds,
 * if any.
 */
package com.calvotro.clover_cloud.cloudpage

import android.net.Uri
import com.calvotro.clover_app.helpers.presentation.CSPresentationManager

internal object CSAndroidCldpPlatform3: Function1<Uri, Unit> {
    override fun invoke(uri: Uri){
        CSPresentationManager.currentActivity?.finish()
    }
}
