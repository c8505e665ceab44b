/*
 * Runs CSPaymentController's Google Play flow against StandInPlayStore. init loads the price of
 * the listed SKU, and payWithSku starts a purchase that ends with nothing recorded. Each step is
 * followed by idling the main looper, so billing callbacks posted there run before the asserts.
 */
package com.calvotro.clover_cloud.net

import android.app.Activity
import android.os.Looper
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.StandInPlayStore
import com.calvotro.clover_cloud.presenter.CSCloudPresenter
import com.calvotro.clover_cloud.presenter.CSOnPaymentFinished
import com.calvotro.clover_cloud.presenter.CSPaymentController
import com.calvotro.clover_cloud.presenter.PaymentType
import com.calvotro.standin.StandInServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** A Google Play purchase through the billing stand-in: the flow ends cancelled and the user stays unpaid. */
@RunWith(RobolectricTestRunner::class)
class CSPaymentControllerTest {

    @Test
    fun googlePlayPurchaseEndsUnpaid() {
        val app = RuntimeEnvironment.getApplication()
        CSCloudNetControllerAccountTest.base = StandInServer.shared().baseUrl()
        // The price string registered here is the one googleSkuPrice must report once init has
        // been idled through.
        StandInPlayStore.addProduct(BillingClient.SkuType.INAPP, "pro_lifetime", "$2.99")
        var finished: Boolean? = null
        val payments = CSPaymentController.getInstance(app)
        // The account test's Controller is passed as the cloud controller, so any server calls go
        // to the same StandInServer base.
        payments.init(PaymentType.GOOGLE_PLAY, app.packageName, listOf("pro_lifetime"),
            CSCloudNetControllerAccountTest.Controller(), object : CSOnPaymentFinished {
                override fun onFinished(success: Boolean, message: String?) { finished = success }
            })
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("$2.99", payments.googleSkuPrice["pro_lifetime"])

        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        payments.payWithSku(activity, null, "pro_lifetime")
        shadowOf(Looper.getMainLooper()).idle()

        // finished stays null, which means onFinished was never called for this outcome, rather
        // than called with false.
        assertNull(finished)
        assertNull(payments.getLocalPurchaseInfo("pro_lifetime"))
        assertFalse(CSCloudPresenter.isPro(app))
        // The pro state holds 0, alongside isPro being false and there being no local purchase
        // info.
        assertEquals(0, payments.currentProState.value)
    }
}
