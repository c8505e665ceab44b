/*
 * Decides where a URL string goes. CSRouter takes it first if it claims it. Non-web schemes are
 * launched with ACTION_VIEW, and market links with an id go to AppPackageHelper. For http and
 * https, the URL fragment selects direct launch, in-app handling or a confirmation dialog.
 * dealWithUrl passes in-app URLs to its callback, or launches them externally when there is none.
 */
package com.calvotro.clover_app.helpers

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log
import com.calvotro.clover_app.R
import com.calvotro.clover_app.net.CSBaseNetController
import com.calvotro.clover_cloud.helpers.CSRouter

fun Context.dealWithUrl(urlString: String, function: ((String) -> Unit)? = null) {
    if (CSRouter.shouldProcessByRouter(urlString)) {
        CSRouter.navigateTo(urlString)
        return
    }
    if (shouldOpenUrlInApp(urlString, null)) {
        // Reached only when shouldOpenUrlInApp returned true.
        if (function != null) {
            function.invoke(urlString)
        } else {
            openUrlByIntent(urlString)
        }
    }
}
fun Context.openByIntentIfNeeded(urlString: String): Boolean {
    val uri = Uri.parse(urlString)
    return openByIntentIfNeeded(uri)
}

fun Context.openUrlByIntent(urlString: String): Boolean {
    val uri = Uri.parse(urlString)
    return openUrlByIntent(uri)
}

fun shouldDismissWebView(uri: Uri): Boolean {
    if (uri.scheme == "tbopen") return true
    try {
        // Any "_close" value other than false or 0 dismisses; non-hierarchical URIs throw here and
        // count as false.
        if (uri.getBooleanQueryParameter("_close", false)) return true
    } catch (ignored: Exception) {
    }
    return false
}

fun Context.shouldOpenUrlInApp(urlString: String, controller: CSBaseNetController?): Boolean {
    var ret = false
    val uri = Uri.parse(urlString)
    if (uri != null) {
        // A scheme other than market, http or https is launched here, so the method returns false.
        if (!openByIntentIfNeeded(uri)) {
            if (uri.scheme == "market") {
                val id = uri.getQueryParameter("id")
                if (id != null) {
                    AppPackageHelper.getRecommendApp(this, controller, id, null, null)
                }
            } else {
                // A null or unrecognised fragment means in-app. For example, an https URL ending
                // in #askToOpen shows the dialog and returns false.
                when (uri.fragment) {
                    "direct" -> {
                        openUrlByIntent(uri)
                    }
                    "inapp" -> ret = true
                    "askToOpen" -> {
                        AlertDialog.Builder(this)
                            .setTitle(R.string.cs_confirm_open_url)
                            .setPositiveButton(R.string.confirm) { _, _ -> openUrlByIntent(uri) }
                            .setNegativeButton(R.string.cancel) { _, _ -> }
                            .show()
                    }
                    else -> ret = true
                }
            }
        }
    } else {
        ret = true
    }
    return ret
}

fun Context.openByIntentIfNeeded(uri: Uri): Boolean {
    return when (uri.scheme) {
        "market" -> false
        "http" -> false
        "https" -> false
        else -> {
            openUrlByIntent(uri)
            true
        }
    }
}

fun Context.openUrlByIntent(uri: Uri): Boolean {
    try {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = uri
        // A non-Activity context needs NEW_TASK to start an activity.
        if (this !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        this.startActivity(intent)
        return true
    } catch (e: Exception) {
        // Failures such as no matching app are logged and reported as false.
        Log.d("openUrlByIntent", "error", e)
    }
    return false
}
