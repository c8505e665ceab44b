/*
 * Shows a signed-in user's header and passes its taps and image loading on to a
 * CSUserHeaderListener. setUp or refreshUser stores the user and then rebuilds the view through
 * updateViews. The nickname, handle and bio are set directly on the inflated binding. Loading the
 * avatar and cover images is left to the listener, so nothing reaches those images until a
 * listener is set.
 */
package com.calvotro.clover_cloud.ui.view

import android.app.AlertDialog
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.calvotro.clover_app.helpers.click
import com.calvotro.clover_cloud.R
import com.calvotro.clover_cloud.databinding.CsIncludeUserInfoHeaderBinding
import com.calvotro.clover_cloud.models.user_entities.CSUserEntity
import com.calvotro.clover_cloud.presenter.CSCloudPresenter

class CSUserHeaderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated with this view as parent and attached at once, so the header's children exist
     * before any method runs.
     */
    val binding = CsIncludeUserInfoHeaderBinding.inflate(LayoutInflater.from(context), this, true)
    var listener: CSUserHeaderListener? = null

    var currentUser: CSUserEntity? = null

    private fun updateViews() {
        binding.apply {
            // A null user leaves the title, subtitle and summary as they were. The click handlers
            // and image callbacks below still run.
            currentUser?.let { user ->
                textTitle.text = user.nickname
                textSubTitle.text = "@${user.username}"

                // Set summary
                val summary = user.info?.bio
                // A missing bio hides the whole summary block with GONE rather than showing an
                // empty line.
                if (summary != null) {
                    layoutSummary.visibility = View.VISIBLE
                    textSummary.text = summary
                } else {
                    layoutSummary.visibility = View.GONE
                }
            }

            // Tapping the avatar opens a dialog in which Change info and Log out go to the same
            // listener calls as the separate buttons. Cancel only dismisses the dialog.
            imageAvatar.click {
                AlertDialog.Builder(context)
                    .setNeutralButton(R.string.cs_user_change_info) { _, _ ->
                        listener?.onEditUserClick(it)
                    }
                    .setPositiveButton(R.string.cancel) { dialog, _ ->
                        dialog.dismiss()
                    }
                    .setNegativeButton(R.string.cs_log_out) { _, _ ->
                        listener?.onLogOutClick(it)
                    }
                    .show()
            }

            // Handle edit button
            textEdit.click {
                listener?.onEditUserClick(it)
            }

            textSetting.click {
                listener?.onSystemSettingsClick(it)
            }

            // Set avatar
            listener?.onShowUserAvatar(
                imageAvatar,
                currentUser?.avatar
            )

            // Set cover
            listener?.onShowUserBg(
                imageCover,
                currentUser?.cover
            )
        }
    }

    /**
     * The listener is stored before updateViews runs, so the image callbacks inside it reach the
     * new listener. The default user is read from the presenter each time the method is called.
     */
    fun setUp(
        listener: CSUserHeaderListener,
        user: CSUserEntity? = CSCloudPresenter.getSignedInUser(context)
    ) {
        this.listener = listener
        currentUser = user

        // Refresh views
        updateViews()
    }

    /**
     * Keeps the current listener. It only swaps the user and rebuilds, so call setUp first or the
     * image callbacks go nowhere.
     */
    fun refreshUser(user: CSUserEntity? = CSCloudPresenter.getSignedInUser(context)) {
        currentUser = user
        updateViews()
    }

}
