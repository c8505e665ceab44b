/*
 * Builds the upgrade window the way the app would, and reads back its SKU rows.
 * CSPaymentController is set up first with two Play products so that their prices load.
 * CSUpgradeController is then set up with SkuInfo entries for the same ids. ui and windows are
 * minimal UIController and WindowListener objects that return empty or blank values, since only
 * the SKU list is checked. Each row pairs a SkuInfo title with the Play price for its id, and the
 * expected order matches the order of the SkuInfo list.
 */
package com.calvotro.clover_cloud.net

import android.app.Activity
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.StandInPlayStore
import com.calvotro.clover_cloud.R
import com.calvotro.clover_cloud.presenter.CSOnPaymentFinished
import com.calvotro.clover_cloud.presenter.CSPaymentController
import com.calvotro.clover_cloud.presenter.CSUpgradeController
import com.calvotro.clover_cloud.presenter.PaymentType
import com.calvotro.clover_cloud.presenter.SkuInfo
import com.calvotro.clover_cloud.presenter.UIController
import com.calvotro.clover_cloud.presenter.WindowListener
import com.calvotro.imuseum.net.NetController
import com.calvotro.standin.StandInServer
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The upgrade window lists every SKU, each with the Play price the billing stand-in reports. */
@RunWith(RobolectricTestRunner::class)
class CSUpgradeControllerTest {

    private val ui = object : UIController {
        override val isDefaultController = true
        override fun getHintTitles(context: Context) = mutableListOf<Pair<CharSequence, MutableList<String>>>()
        override fun getIconDrawable(context: Context): Drawable? = null
        // The return type is a non-null Drawable, so an empty ColorDrawable is returned rather
        // than null.
        override fun getTitleDrawable(context: Context, type: Int): Drawable = ColorDrawable()
        override val isHintTitlesLarge = false
        override fun getBackgroundDrawable(context: Context): Drawable? = null
    }

    private val windows = object : WindowListener {
        override fun openSignPage(context: Context) {}
        override fun openSignIn(context: Context) {}
        override fun openSignUp(context: Context) {}
        override fun openFeedback(activity: Activity) {}
        override fun openUrl(context: Context, url: String) {}
    }

    @Test
    fun upgradeWindowListsTheSkusWithTheirPlayPrices() {
        val app = RuntimeEnvironment.getApplication()
        CSCloudNetControllerAccountTest.base = StandInServer.shared().baseUrl()
        StandInPlayStore.addProduct(BillingClient.SkuType.INAPP, "pro_month", "$0.99")
        StandInPlayStore.addProduct(BillingClient.SkuType.INAPP, "pro_lifetime", "$2.99")
        // The same Controller is given to both the payment controller and the upgrade controller.
        val cloud = CSCloudNetControllerAccountTest.Controller()
        CSPaymentController.getInstance(app).init(PaymentType.GOOGLE_PLAY, app.packageName,
            listOf("pro_month", "pro_lifetime"), cloud, object : CSOnPaymentFinished {
                override fun onFinished(success: Boolean, message: String?) {}
            })
        // Idling here lets the price query finish before the window is built, so the rows can show
        // prices.
        shadowOf(Looper.getMainLooper()).idle()

        // Only each SkuInfo's id, which must match a Play product, and its title are checked here.
        // The other two arguments are not asserted on.
        CSUpgradeController.init(app, true, listOf(SkuInfo("pro_month", "Month", 0, "x"),
            SkuInfo("pro_lifetime", "Lifetime", 0, "y")), cloud, windows, ui, NetController.getInstance(app))
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The anchor is a new View that is not attached to anything. showUpgradeWindow returns a
        // nullable result, and !! fails the test if no window comes back.
        val window = CSUpgradeController.showUpgradeWindow(activity, View(activity))!!

        val rows = window.contentView.findViewById<ViewGroup>(R.id.view_select_sku)
        // Each row becomes "title price". For example, the title "Month" and the price "$0.99"
        // give "Month $0.99".
        assertEquals(listOf("Month $0.99", "Lifetime $2.99"), (0 until rows.childCount).map {
            val row = rows.getChildAt(it)
            "${row.findViewById<TextView>(R.id.text_title).text} ${row.findViewById<TextView>(R.id.text_price).text}"
        })
    }
}
