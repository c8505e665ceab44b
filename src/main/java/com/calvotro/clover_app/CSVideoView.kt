package com.calvotro.clover_app

import android.content.Context
import android.media.MediaPlayer
import android.net.Uri
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.SeekBar
import android.widget.VideoView
import com.calvotro.clover_app.databinding.CsVideoControllerHorizontalBinding

/**
 * A video in a part of the screen (the hybrid video view): a VideoView sized by scaleType, with
 * the play / mute / seek controller at the bottom unless forceHideControlView.
 */
class CSVideoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    enum class CSScaleType { CENTER_CLIP, FIT_XY, CENTER_INSIDE }

    enum class CSLayoutType { PART }

    var forceHideControlView = false
    var forceMuteVideo = false
    var autoRepeat = false
    var scaleType = CSScaleType.CENTER_INSIDE

    private val videoView = VideoView(context)
    private val controller = CsVideoControllerHorizontalBinding.inflate(LayoutInflater.from(context), this, false)
    private var mediaPlayer: MediaPlayer? = null
    private var muted = false

    init {
        addView(videoView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        addView(controller.root, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM))
        controller.csImageFull.visibility = View.GONE
        controller.csImagePlay.setOnClickListener {
            if (videoView.isPlaying) videoView.pause() else videoView.start()
        }
        controller.csImageMute.setOnClickListener { setMuted(!muted) }
        controller.csSeekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                if (fromUser) videoView.seekTo(progress)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}
            override fun onStopTrackingTouch(seekBar: SeekBar) {}
        })
    }

    private val progressUpdater = object : Runnable {
        override fun run() {
            controller.csSeekBar.progress = videoView.currentPosition
            controller.csTextCurrent.text = formatTime(videoView.currentPosition)
            if (isAttachedToWindow) postDelayed(this, 500)
        }
    }

    fun showVideo(layoutType: CSLayoutType, url: String, showFullButton: Boolean) {
        controller.root.visibility = if (forceHideControlView) View.GONE else View.VISIBLE
        controller.csImageFull.visibility = if (showFullButton) View.VISIBLE else View.GONE
        videoView.setOnPreparedListener { player ->
            mediaPlayer = player
            player.isLooping = autoRepeat
            setMuted(forceMuteVideo)
            controller.csSeekBar.max = player.duration
            controller.csTextTotal.text = formatTime(player.duration)
            applyScaleType(player.videoWidth, player.videoHeight)
            videoView.start()
            post(progressUpdater)
        }
        videoView.setVideoURI(Uri.parse(url))
    }

    private fun setMuted(mute: Boolean) {
        muted = mute
        val volume = if (mute) 0f else 1f
        mediaPlayer?.setVolume(volume, volume)
        controller.csImageMute.isSelected = mute
    }

    /** FIT_XY fills the view, CENTER_INSIDE keeps the whole frame, CENTER_CLIP fills and crops */
    private fun applyScaleType(videoWidth: Int, videoHeight: Int) {
        if (videoWidth <= 0 || videoHeight <= 0 || width <= 0) return
        val params = videoView.layoutParams as LayoutParams
        when (scaleType) {
            CSScaleType.FIT_XY -> {
                params.width = LayoutParams.MATCH_PARENT
                params.height = LayoutParams.MATCH_PARENT
            }
            CSScaleType.CENTER_INSIDE, CSScaleType.CENTER_CLIP -> {
                val viewHeight = if (height > 0) height else width * videoHeight / videoWidth
                val scaleX = width.toFloat() / videoWidth
                val scaleY = viewHeight.toFloat() / videoHeight
                val scale = if (scaleType == CSScaleType.CENTER_INSIDE) minOf(scaleX, scaleY) else maxOf(scaleX, scaleY)
                params.width = (videoWidth * scale).toInt()
                params.height = (videoHeight * scale).toInt()
            }
        }
        videoView.layoutParams = params
    }

    private fun formatTime(millis: Int): String {
        val seconds = millis / 1000
        return String.format("%02d:%02d", seconds / 60, seconds % 60)
    }

    override fun onDetachedFromWindow() {
        removeCallbacks(progressUpdater)
        videoView.stopPlayback()
        super.onDetachedFromWindow()
    }
}
