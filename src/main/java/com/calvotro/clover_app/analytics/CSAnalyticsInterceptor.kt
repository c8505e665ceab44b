/*
 * Stamps each request made through this OkHttp client with device, app, locale and user-agent
 * headers. When the response carries a Cl-Time header, it replaces the response body with a
 * CSSaltResponseBody salted with that value.
 */
package com.calvotro.clover_app.analytics

import android.app.Application
import android.content.res.Resources
import android.util.Base64
import com.calvotro.clover_app.net.CSBaseNetController
import com.calvotro.clover_app.net.CSSaltResponseBody
import java.net.URLEncoder
import okhttp3.Interceptor
import okhttp3.Response

class CSAnalyticsInterceptor : Interceptor {

    /**
     * Read once from the Application in the constructor, so a later locale change is picked up
     * only when pushData rebuilds Retrofit and with it a new interceptor.
     */
    val icLocale: String

    override fun intercept(chain: Interceptor.Chain): Response {

        // These read CSAnalyticsManager's lateinit session configuration, so
        // CSAnalyticsManager.init must have run before any request goes out.
        val appId = CSAnalyticsManager.getAppId()
        val versionName = CSAnalyticsManager.getAppVersionName()
        val versionCode = CSAnalyticsManager.getAppVersionCode()

        val density = Resources.getSystem().displayMetrics.density
        // Brand and model are Base64-encoded with NO_WRAP, so no line break ends up inside the
        // User-Agent header.
        val hwModel = Base64.encodeToString(
            "${android.os.Build.BRAND} ${android.os.Build.MODEL}".toByteArray(),
            Base64.NO_WRAP
        )
        val newRequest = chain.request().newBuilder()
            .addHeader(
                "IC-Device",
                URLEncoder.encode(
                    "android-${android.os.Build.MODEL}-${android.os.Build.VERSION.RELEASE}",
                    "UTF-8"
                )
            )
            .header("Content-Type", "application/json")
            .header("Accept", "application/json")
            .header("IC-App", "$appId-$versionName")
            .header("IC-App-V", "$appId-$versionCode")
            .header(
                "User-Agent",
                "CLAnalytics/1.0 (${hwModel}; Android ${android.os.Build.VERSION.SDK_INT}; Scale/${density})"
            ).addHeader("IC-Locale", icLocale)
            .build()
        var response = chain.proceed(newRequest)
        val newResponse = response.newBuilder()

        // Without Cl-Time the original response body is passed through unchanged.
        response.header("Cl-Time")?.let {
            val newBody = CSSaltResponseBody(response.body)
            newBody.setSalt(it)
            newResponse.body(newBody)
        }

        return newResponse.build()
    }

    constructor(context: Application) : super() {
        icLocale = CSBaseNetController.getIcLocale(context);
    }
}
