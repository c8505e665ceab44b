/*
 * Restyles the cloud page's in-app notification as a rounded white card with a dark title and a
 * grey subtitle.
 */
package com.calvotro.imuseum.ui.views

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import com.calvotro.clover_app.helpers.dp
import com.calvotro.clover_cloud.cloudpage.notification_views.CSInAppNotificationView

/**
 * The app's own status notification style "imsm.round_l": a large white card with round corners
 * and dark text over the page, the rest as the cloud page's in-app notification.
 */
class MuseumNotificationView(context: Context) : CSInAppNotificationView(context) {

    /**
     * Only colours and the card background change here; the layout stays as the base view builds
     * it.
     */
    override fun setupLocalViewStyle() {
        binding.root.background = GradientDrawable().apply {
            setColor(Color.WHITE)
            cornerRadius = 20.dp.toFloat()
        }
        // The inner background view is made transparent so the rounded white root behind it shows
        // through.
        binding.background.setBackgroundColor(Color.TRANSPARENT)
        binding.textTitle.setTextColor(Color.parseColor("#1C1C1E"))
        binding.textSubtitle.setTextColor(Color.parseColor("#8E8E93"))
    }
}
