/*
 * Swaps its whole content between a signed-in layout and a signed-out layout, depending on the
 * presenter's sign-in state. refreshViews clears the children and inflates one of the two layouts.
 * It then wires that layout's buttons to private handlers, which pass each tap on to
 * UserInfoListener. currentUser holds the user whose data is on screen. refreshState compares that
 * user's token with the presenter's signed-in user and rebuilds only when the two differ.
 */
package com.calvotro.clover_cloud.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.calvotro.clover_cloud.R
import com.calvotro.clover_cloud.models.user_entities.CSUserEntity
import com.calvotro.clover_cloud.presenter.CSCloudPresenter

class CSUserInfoView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Loading the image is left to the host through onShowUserImage, which gets the avatar
     * ImageView, or null if the layout has none, together with the avatar string.
     */
    interface UserInfoListener {
        fun onEditClick()
        fun onSecurityClick()
        fun onLogInClick()
        fun onLogOutClick()
        fun onShowUserImage(imageView: ImageView?, avatar: String?)
    }

    var listener: UserInfoListener? = null

    var currentUser: CSUserEntity? = null

    private fun refreshViews() {
        // Clearing the children first stops repeated refreshes from stacking one inflated layout
        // on top of another.
        removeAllViews()
        if (CSCloudPresenter.isUserSigned(context)) {
            LayoutInflater.from(context).inflate(R.layout.cs_include_user_info_view, this)
            val user = CSCloudPresenter.getSignedInUser(context)
            currentUser = user

            // If the user counts as signed in but no user entity comes back, the layout is shown
            // with no text and no click handlers.
            if (user != null) {
                findViewById<TextView>(R.id.text_title)?.apply { text = user.nickname }
                findViewById<TextView>(R.id.text_sub_title)?.apply {
                    text = "@${user.username}"
                }
                // Posting defers the image callback. Since init runs before the secondary
                // constructor sets listener, an immediate call would find listener still null.
                post { showUserImage(this, user) }

                findViewById<TextView>(R.id.text_logout)?.setOnClickListener {
                    onLogOutClicked(this, it)
                }

                findViewById<View>(R.id.button_edit)?.setOnClickListener {
                    onEditClicked(this, it)
                }
                findViewById<View>(R.id.button_security)?.setOnClickListener {
                    onSecurityClicked(this, it)
                }
            }
        } else {
            // This branch clears currentUser.
            currentUser = null
            // The signed-out layout has a single tappable area, and tapping it asks the listener
            // to start login.
            LayoutInflater.from(context).inflate(R.layout.cs_include_user_info_logout_view, this)
            findViewById<View>(R.id.view_logout)?.setOnClickListener {
                onLogInClicked(this, it)
            }
        }
    }

    /*** Private functions ***/
    private fun showUserImage(view: CSUserInfoView, user: CSUserEntity) {
        view.listener?.onShowUserImage(
            view.findViewById(R.id.image_avatar), user.avatar
        )
    }

    private fun onLogOutClicked(view: CSUserInfoView, sender: View) {
        view.listener?.onLogOutClick()
    }

    private fun onEditClicked(view: CSUserInfoView, sender: View) {
        view.listener?.onEditClick()
    }

    private fun onSecurityClicked(view: CSUserInfoView, sender: View) {
        view.listener?.onSecurityClick()
    }

    private fun onLogInClicked(view: CSUserInfoView, sender: View) {
        view.listener?.onLogInClick()
    }

    /*** Public functions ***/
    fun refreshState() {
        val user = CSCloudPresenter.getSignedInUser(context)
        // Both tokens are compared even when currentUser is null. Two nulls match, so a view that
        // is signed out and still signed out is not rebuilt, while a change from token "a" to
        // token "b" rebuilds it.
        currentUser?.token.let {
            if (it != user?.token) {
                refreshViews()
            }
        }
    }

    /**
     * When a user is already on screen, the avatar is sent to the new listener at once, because
     * the posted call may already have run with no listener.
     */
    fun setUserStatusListener(listener: UserInfoListener) {
        this.listener = listener
        currentUser?.let {
            listener.onShowUserImage(findViewById(R.id.image_avatar), it.avatar)
        }
    }

    /**
     * init has already built the views by the time this body assigns the listener.
     */
    constructor(context: Context, listener: UserInfoListener) : this(context, null, 0) {
        this.listener = listener
    }

    /*** Init method ***/
    init {
        refreshViews()
    }
}
