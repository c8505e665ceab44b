/*
 * Playback needs a url from showVideo and a Surface from the TextureView, and whichever comes last
 * calls preparePlayer. preparePlayer replaces any old MediaPlayer and prepares the new one
 * asynchronously. Once prepared, the player starts or waits at the start, and progressUpdater
 * polls its position. Video size reports drive both the texture matrix and the measured height.
 * Losing the surface or the window releases the player.
 */
package com.calvotro.clover_app

import android.content.Context
import android.graphics.Matrix
import android.graphics.SurfaceTexture
import android.media.MediaPlayer
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Surface
import android.view.TextureView
import android.view.View
import android.widget.FrameLayout
import android.widget.SeekBar
import com.calvotro.clover_app.databinding.CsVideoControllerHorizontalBinding
import com.calvotro.clover_app.databinding.CsVideoControllerVerticalBinding
import java.util.Locale

/**
 * A video player view: the video on a TextureView, scaled by scaleType, with a controller (play,
 * mute, seek bar, times) over its bottom unless forceHideControlView. PART shows it inside the
 * layout with the vertical controller, FULL with the horizontal one.
 */
class CSVideoView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : FrameLayout(context, attrs), TextureView.SurfaceTextureListener {

    enum class CSScaleType { CENTER_INSIDE, CENTER_CLIP, FIT_XY }

    enum class CSLayoutType { PART, FULL }

    /**
     * Read only in setUpController, so a change shows at the next showVideo.
     */
    var forceHideControlView = false
    /**
     * Applied at once through applyVolume when prepared; otherwise onPrepared applies it.
     */
    var forceMuteVideo = false
        set(value) {
            field = value
            applyVolume()
        }
    var autoRepeat = true
        set(value) {
            field = value
            player?.isLooping = value
        }
    /**
     * Has no visible effect until applyScale knows both the video size and the view size.
     */
    var scaleType = CSScaleType.CENTER_INSIDE
        set(value) {
            field = value
            applyScale()
        }

    private val textureView = TextureView(context)
    private var player: MediaPlayer? = null
    private var surface: Surface? = null
    private var url: String? = null
    private var pauseAtStart = false
    /**
     * Set in onPrepared and cleared by releasePlayer; seeking, volume changes and progress updates
     * wait for it.
     */
    private var prepared = false
    /**
     * Zero until the first size report, which keeps applyScale and the aspect-ratio path of
     * onMeasure off.
     */
    private var videoWidth = 0
    private var videoHeight = 0
    private var controller: Controller? = null

    /** The views of either controller layout. */
    private class Controller(
        val root: View, val full: View, val mute: android.widget.ImageView,
        val play: android.widget.ImageView, val seek: SeekBar,
        val current: android.widget.TextView, val total: android.widget.TextView
    )

    /**
     * Reposts itself every 500 ms. Before preparation it only reschedules, and it ends when player
     * is null or releasePlayer removes it.
     */
    private val progressUpdater = object : Runnable {
        override fun run() {
            val p = player ?: return
            if (prepared) {
                controller?.let {
                    it.seek.progress = p.currentPosition
                    it.current.text = formatTime(p.currentPosition)
                }
            }
            postDelayed(this, 500)
        }
    }

    init {
        addView(textureView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        textureView.surfaceTextureListener = this
    }

    /**
     * Plays url at once, or stops at its first frame with pauseAtStart.
     */
    fun showVideo(layoutType: CSLayoutType, url: String, pauseAtStart: Boolean) {
        // Kept so that onSurfaceTextureAvailable can start playback when the surface arrives after
        // this call.
        this.url = url
        this.pauseAtStart = pauseAtStart
        setUpController(layoutType)
        if (surface != null) {
            preparePlayer()
        }
    }

    private fun setUpController(layoutType: CSLayoutType) {
        // The controller is rebuilt on every call, so switching between PART and FULL swaps the
        // layout; removing the old root first keeps a single controller on screen.
        controller?.let { removeView(it.root) }
        controller = null
        // Leaves controller null, so every controller?.let block and updateControllerIcons do
        // nothing.
        if (forceHideControlView) return
        val inflater = LayoutInflater.from(context)
        val c = if (layoutType == CSLayoutType.PART) {
            CsVideoControllerVerticalBinding.inflate(inflater, this, false).run {
                Controller(root, csImageFull, csImageMute, csImagePlay, csSeekBar, csTextCurrent, csTextTotal)
            }
        } else {
            CsVideoControllerHorizontalBinding.inflate(inflater, this, false).run {
                Controller(root, csImageFull, csImageMute, csImagePlay, csSeekBar, csTextCurrent, csTextTotal)
            }
        }
        c.full.visibility = View.GONE
        c.play.setOnClickListener {
            player?.let { p -> if (p.isPlaying) p.pause() else p.start() }
            updateControllerIcons()
        }
        c.mute.setOnClickListener {
            // Goes through the setter so the volume changes at once.
            forceMuteVideo = !forceMuteVideo
            updateControllerIcons()
        }
        c.seek.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // fromUser skips the changes that progressUpdater makes, so polling never seeks
                // the player to its own position.
                if (fromUser && prepared) player?.seekTo(progress)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}
            override fun onStopTrackingTouch(seekBar: SeekBar) {}
        })
        addView(c.root, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM))
        controller = c
        updateControllerIcons()
    }

    private fun updateControllerIcons() {
        val c = controller ?: return
        c.play.setImageResource(
            if (player?.isPlaying == true) android.R.drawable.ic_media_pause else android.R.drawable.ic_media_play
        )
        c.mute.setImageResource(
            if (forceMuteVideo) android.R.drawable.ic_lock_silent_mode else android.R.drawable.ic_lock_silent_mode_off
        )
    }

    private fun preparePlayer() {
        val source = url ?: return
        // Releasing first keeps a single player on the surface and stops the old progress loop.
        releasePlayer()
        val p = MediaPlayer()
        player = p
        try {
            p.setSurface(surface)
            p.setDataSource(context, android.net.Uri.parse(source))
            p.isLooping = autoRepeat
            // Size reports may come before or after preparation; the relayout lets onMeasure take
            // the new aspect ratio.
            p.setOnVideoSizeChangedListener { _, w, h ->
                videoWidth = w
                videoHeight = h
                applyScale()
                requestLayout()
            }
            p.setOnPreparedListener {
                prepared = true
                applyVolume()
                controller?.let { c ->
                    c.seek.max = it.duration
                    c.total.text = formatTime(it.duration)
                }
                // With pauseAtStart the player is left unstarted at position 0 instead of playing.
                if (pauseAtStart) it.seekTo(0) else it.start()
                updateControllerIcons()
                // Any earlier loop was removed by releasePlayer, so one loop runs per player.
                post(progressUpdater)
            }
            p.setOnCompletionListener { updateControllerIcons() }
            p.prepareAsync()
        } catch (e: Exception) {
            // Any failure during setup leaves the view with no player and no error shown.
            releasePlayer()
        }
    }

    private fun releasePlayer() {
        removeCallbacks(progressUpdater)
        prepared = false
        player?.release()
        player = null
    }

    private fun applyVolume() {
        val volume = if (forceMuteVideo) 0f else 1f
        if (prepared) player?.setVolume(volume, volume)
    }

    /**
     * Scales the texture so the video fits inside (CENTER_INSIDE), covers the view
     * (CENTER_CLIP) or fills it stretched (FIT_XY).
     */
    private fun applyScale() {
        val w = textureView.width.toFloat()
        val h = textureView.height.toFloat()
        if (videoWidth == 0 || videoHeight == 0 || w == 0f || h == 0f) return
        // Example: a 1000x500 view and a 1920x1080 video give sx 1.92 and sy 2.16. CENTER_INSIDE
        // divides by 2.16 and scales x by 0.889, giving an 889x500 picture; CENTER_CLIP divides by
        // 1.92 and scales y by 1.125, giving 1000x562 with the overflow clipped.
        val sx = videoWidth / w
        val sy = videoHeight / h
        val matrix = Matrix()
        when (scaleType) {
            // The identity matrix leaves the TextureView stretching the video to its bounds.
            CSScaleType.FIT_XY -> {}
            CSScaleType.CENTER_INSIDE -> {
                val s = maxOf(sx, sy)
                matrix.setScale(sx / s, sy / s, w / 2, h / 2)
            }
            CSScaleType.CENTER_CLIP -> {
                val s = minOf(sx, sy)
                matrix.setScale(sx / s, sy / s, w / 2, h / 2)
            }
        }
        textureView.setTransform(matrix)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // With a wrap-content height the view takes the video's proportion at its width.
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY && videoWidth > 0 && videoHeight > 0) {
            // Example: a width of 1080 and a 1920x1080 video give a height of 1080*1080/1920 = 607
            // after integer division.
            val width = MeasureSpec.getSize(widthMeasureSpec)
            super.onMeasure(
                widthMeasureSpec,
                MeasureSpec.makeMeasureSpec(width * videoHeight / videoWidth, MeasureSpec.EXACTLY)
            )
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }

    override fun onSurfaceTextureAvailable(texture: SurfaceTexture, width: Int, height: Int) {
        surface = Surface(texture)
        if (url != null) preparePlayer()
    }

    override fun onSurfaceTextureSizeChanged(texture: SurfaceTexture, width: Int, height: Int) {
        // sx and sy depend on the view size, so the matrix is recomputed.
        applyScale()
    }

    /**
     * Returning true lets the platform release the SurfaceTexture; the player is released first so
     * it never draws to a released surface.
     */
    override fun onSurfaceTextureDestroyed(texture: SurfaceTexture): Boolean {
        releasePlayer()
        surface?.release()
        surface = null
        return true
    }

    override fun onSurfaceTextureUpdated(texture: SurfaceTexture) {}

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        releasePlayer()
    }

    private fun formatTime(millis: Int): String {
        // Example: 125000 ms is 125 s, shown as 02:05; minutes do not wrap at an hour, so 3725 s
        // gives 62:05.
        val seconds = millis / 1000
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60)
    }
}
