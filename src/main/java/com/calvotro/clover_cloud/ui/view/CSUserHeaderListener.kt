/*
 * Callbacks for a user header: edit, settings and log-out taps, plus loading avatar and background
 * images from nullable URLs.
 */
package com.calvotro.clover_cloud.ui.view

import android.view.View
import android.widget.ImageView

interface CSUserHeaderListener {
    fun onEditUserClick(view: View)
    fun onSystemSettingsClick(view: View)
    fun onLogOutClick(view: View)
    fun onShowUserAvatar(view: ImageView, url: String?)
    fun onShowUserBg(view: ImageView, url: String?)
}
