/*
 * Turns a tree of hybrid ad models into Android views and starts the motion effects attached to
 * them. generateHybridView inflates the base layout and sets up its close button and card. It
 * builds each child through the recursive generateContentView, then measures the result at the
 * given width and scales the content down if it overflows. generateContentView picks a view for
 * each model subtype, then applies the shared margin, gravity, size, radius and effect rules from
 * the model. A dismiss callback is passed down the recursion, so any close view, or a card tap
 * when autoRedirect is set, ends the presentation. Effect animators and sensor listeners are
 * handed to CSPresentationManager, and generateHybridView overwrites the companion-wide
 * currentBaseWidth on every call.
 */
package com.calvotro.clover_app.models.presentaion

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.StateListDrawable
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.net.Uri
import android.os.Build
import android.util.Log
import android.util.StateSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.Space
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.core.view.doOnLayout
import androidx.transition.Fade
import androidx.transition.Slide
import androidx.transition.Transition
import androidx.transition.TransitionListenerAdapter
import androidx.transition.TransitionManager

import com.calvotro.clover_app.CSVideoView
import com.calvotro.clover_app.R
import com.calvotro.clover_app.helpers.CSAppImageLoader
import com.calvotro.clover_app.helpers.LogHelper
import com.calvotro.clover_app.helpers.asBoolean
import com.calvotro.clover_app.helpers.asColor
import com.calvotro.clover_app.helpers.click
import com.calvotro.clover_app.helpers.getDp
import com.calvotro.clover_app.helpers.presentation.CSPresentationManager
import com.google.android.material.imageview.ShapeableImageView
import com.google.gson.annotations.JsonAdapter

/**
 * Base of every hybrid node; generateContentView picks the view to build by checking which subtype
 * an instance is, and falls back to returning null for any other type.
 */
open class CSAdBaseHybridModel(val style: String? = null) {

    /**
     * Values for transition_style and dismiss_transition_style; REVERSE only matters as a dismiss
     * style, where it mirrors transition_style, and NONE (or any unlisted value) leads to no
     * transition.
     */
    object CSTransitionStyle {
        const val FADE = 0
        const val TOP_TO_BOTTOM = 1
        const val BOTTOM_TO_TOP = 2
        const val LEFT_TO_RIGHT = 3
        const val RIGHT_TO_LEFT = 4
        const val NONE = 5
        const val REVERSE = 99
    }

    object ContentVerticalAlign {

        const val CENTER = 0

        const val TOP = 1

        const val BOTTOM = 2

    }

    /**
     * IN_VIEW makes every dismissal run showInViewDismissAnim on the base view before the dismiss
     * callback; POPUP skips that step.
     */
    object CSPosition {
        const val POPUP = 0
        const val IN_VIEW = 1
    }

    /**
     * Entrance style, read at dismissal only when dismiss_transition_style is REVERSE, to choose
     * the opposite slide direction.
     */
    var transition_style: Int = CSTransitionStyle.FADE

    /**
     * Gates the dismiss transition: when false, showInViewDismissAnim hides the view at once
     * without TransitionManager.
     */
    var animated: Boolean = false

    var position: Int = CSPosition.POPUP

    var scroll_to_present: Boolean = false

    var disappear_to_dismiss: Boolean = false

    var scroll_to_dismiss: Boolean = false

    /**
     * Defaults to REVERSE, so the exit mirrors the entrance unless a concrete style is configured.
     */
    var dismiss_transition_style: Int = CSTransitionStyle.REVERSE

    /**
     * Corner radius passed through getDp; on the top model it also turns on elevation and a white
     * card background, and on a child it applies only when that child's view is a CardView.
     */
    var radius: Int? = null

    /**
     * Width of the base view and of its content container, passed through getDp in
     * generateHybridView; it also becomes currentBaseWidth.
     */
    var base_width = 414.0

    var base_scale = 3.0

    var body_include_safe_area: Boolean = true

    /**
     * Non-null by default, so the close button's margins, title and countdown are always
     * configured unless the model sets this to null.
     */
    var close: CSHybridClose? = CSHybridClose()

    /**
     * Supplies margins, gravity, explicit width and height, and the inside flag that defers an
     * image's height to its container.
     */
    var layout: CSHybridLayout? = null

    /**
     * Only the names "interpolating", "rotation" and "translation" lead to effect code; any other
     * name does nothing.
     */
    var effect: CSHybridEffect? = null

    var content_vertical_align: Int = ContentVerticalAlign.CENTER

    var parent_skip_long_content = false

    var parent_include_bottom_inset = false

    /**
     * Children are deserialized through CSHybridListSerializer, which lets the list hold the
     * different subtypes that generateContentView checks for.
     */
    @field:JsonAdapter(CSHybridListSerializer::class)
    var views: List<CSAdBaseHybridModel>? = null

    companion object {

        /**
         * Shared mutable value that generateHybridView overwrites with the current model's base
         * width, so it reflects the most recently generated view.
         */
        var currentBaseWidth = 414.getDp()

        /**
         * Called from a post on each generated view, so the effect starts only once the view has
         * been attached and laid out; translation is started from the image branch instead,
         * because it needs the bitmap.
         */
        private fun dealWithEffect(effect: CSHybridEffect, view: View) {
            when (effect.name) {
                "interpolating" -> {
                    dealWithInterpolatingEffect(effect, view)
                }
                "rotation" -> {
                    dealWithRotationEffect(effect, view)
                }
                "translation" -> {

                }
            }

        }

        /**
         * Starts a tilt-follow effect: accelerometer and magnetometer readings are combined on
         * every sensor event to shift targetView within range_h and range_v.
         */
        private fun dealWithInterpolatingEffect(effect: CSHybridEffect, targetView: View) {
            if (effect.name != "interpolating") {
                return
            }

            // With both ranges zero, every target would be zero, so no listener is registered at
            // all.
            if (effect.range_h == 0 && effect.range_v == 0) {
                return
            }

            // One listener serves both sensors and keeps the latest reading of each, because the
            // orientation math needs both vectors at once.
            val sensorListener = object : SensorEventListener {
                // Both arrays start as zeros, so every event recomputes the effect using whatever
                // the other sensor last reported.
                private var accelerometerValues = FloatArray(3)
                private var magneticFieldValues = FloatArray(3)

                // Each event, from either sensor, triggers a full recomputation of the target
                // translation.
                override fun onSensorChanged(event: SensorEvent?) {
                    val sensorEvent = event ?: return
                    when (sensorEvent.sensor.type) {
                        // Values are cloned because the framework may reuse the event's array
                        // after this callback returns.
                        Sensor.TYPE_ACCELEROMETER -> accelerometerValues = sensorEvent.values.clone()
                        Sensor.TYPE_MAGNETIC_FIELD -> magneticFieldValues = sensorEvent.values.clone()
                    }
                    applyInterpolatingEffect(effect, accelerometerValues, magneticFieldValues, targetView)
                }

                override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {
                }
            }
            // Registers the same listener twice, once per sensor type, at game rate;
            // CSPresentationManager receives it afterwards and keeps a reference to it.
            sensorManager.registerListener(
                sensorListener,
                sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                SensorManager.SENSOR_DELAY_GAME
            )
            sensorManager.registerListener(
                sensorListener,
                sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD),
                SensorManager.SENSOR_DELAY_GAME
            )

            CSPresentationManager.addSensorListener(sensorListener)

        }

        /**
         * Created on first use from CSPresentationManager.context, so that context must be set
         * before any interpolating effect starts; the cast requires a non-null service.
         */
        private val sensorManager by lazy {
            CSPresentationManager.context?.getSystemService(Context.SENSOR_SERVICE) as SensorManager
        }

        /**
         * Spins targetView one full turn per effect.duration seconds, clockwise for true and
         * counter-clockwise for false.
         */
        private fun dealWithRotationEffect(effect: CSHybridEffect, targetView: View) {
            if (effect.name != "rotation") {
                return
            }

            // A null direction with a zero duration means no rotation was configured.
            if (effect.clockwise == null && effect.duration == 0) {
                return
            }

            // Without a direction there is nothing to rotate
            val clockwise = effect.clockwise ?: return

            val angle = if (clockwise) {
                360F
            } else {
                -360F
            }

            // The animator runs from 0 to 1 and the update listener maps that fraction to an
            // angle, so each pass is exactly one turn; for example, duration 4 gives 4000 ms per
            // turn.
            val rotateAnimator = ValueAnimator.ofFloat(0F, 1F).apply {
                duration = effect.duration * 1000L
                // A repeatCount of 10 plays the pass 11 times in total, so the spin stops after 11
                // turns; since 360° and 0° look the same, restarting each pass shows no jump.
                repeatCount = 10
                interpolator = LinearInterpolator()
                addUpdateListener { animation ->
                    val value = animation.animatedValue as Float
                    targetView.rotation = angle * value
                }
            }
            rotateAnimator.start()

            // CSPresentationManager receives the animator after it has started.
            CSPresentationManager.addAnimator(rotateAnimator)

        }


        /**
         * Scrolls an image endlessly inside resultView by drawing two copies of the bitmap back to
         * back and sliding a matrix across one copy's length on each pass. axis_v picks the
         * vertical direction, otherwise axis_h picks the horizontal one (1 or -1). The view must
         * already be measured, which is why it is called from a post.
         */
        fun dealWithTranslationEffect(effect: CSHybridEffect, originBitmap: Bitmap, resultView: ImageView) {
            if (effect.name != "translation") {
                return
            }

            // Both axes at zero means no scroll direction, so the view keeps its normal bitmap.
            if (effect.axis_h == 0 && effect.axis_v == 0) {
                return
            }

            // The measured size is read before the bitmap is replaced, because it sets the scale
            // and the travel distance.
            val viewWidth = resultView.measuredWidth
            val viewHeight = resultView.measuredHeight

            val imageWidth = originBitmap.width
            val imageHeight = originBitmap.height

            val viewRatio = viewWidth.toFloat() / viewHeight
            val imageRatio = imageWidth.toFloat() / imageHeight

            val bitmap: Bitmap

            // The view is fixed at its measured size so that setting the doubled bitmap below
            // cannot grow a wrap-content view.
            resultView.layoutParams.width = resultView.measuredWidth
            resultView.layoutParams.height = resultView.measuredHeight

            // Same repeat rule as rotation: 11 passes of duration seconds each, and on every
            // repeat the matrix is rebuilt by the listener further down.
            val animator = ValueAnimator.ofFloat(0F, 1F).apply {
                duration = effect.duration * 1000L
                repeatCount = 10
                interpolator = LinearInterpolator()
            }
            CSPresentationManager.addAnimator(animator)

            // The matrix is built up step by step: a fit scale, a starting offset, then small
            // deltas from the update listener.
            val matrix = Matrix()
            if (effect.axis_v != 0) {
                // Vertical scrolling needs the scaled image to be at least as tall as the view; an
                // image relatively wider than the view returns here and keeps the plain bitmap.
                if (imageRatio > viewRatio) {
                    return
                }
                // Two copies stacked vertically, so once the view has moved one image height it
                // shows the same pixels it started from, which hides the restart.
                bitmap = Bitmap.createBitmap(imageWidth, imageHeight * 2, Bitmap.Config.ARGB_8888)
                val canvas = Canvas(bitmap)
                canvas.drawBitmap(originBitmap, 0F, 0F, null)
                canvas.drawBitmap(originBitmap, 0F, imageHeight.toFloat(), null)

                // lastTop holds the integer offset already applied, so each frame adds only the
                // difference since the previous frame.
                var lastTop = 0
                var offsetHeight = 0F
                // Scales the image so it fills the view width. Example: a view of 300×600 and an
                // image of 100×300 give r = 3 and a scaled image height of 900.
                val r = viewWidth.toFloat() / imageWidth
                matrix.setScale(r, r)
                var startOffset = 0F
                // Any axis_v other than 1 or -1 leaves both values at 0, so the image stays still.
                when (effect.axis_v) {
                    1 -> {
                        // For 1, the view starts on the second copy (offset -900 in the example)
                        // and moves down to 0, so the content appears to move downward.
                        startOffset = -imageHeight * r
                        offsetHeight = imageHeight * r
                    }
                    -1 -> {
                        // For -1, the view starts with the bottom of the first copy aligned to its
                        // bottom (offset -(900-600) = -300) and moves up by 900 to -1200, which
                        // shows the same bottom edge of the second copy.
                        startOffset = -(imageHeight * r - viewHeight)
                        offsetHeight = -imageHeight * r
                    }
                }
                matrix.postTranslate(0F, startOffset)
                // Offsets are truncated to Int, and the applied delta is tracked through lastTop,
                // so the total translation always equals the truncated target for the current
                // fraction.
                animator.addUpdateListener { animation ->
                    val p = animation.animatedValue as Float
                    val ty = (offsetHeight * p).toInt()
                    val dy = ty - lastTop
                    lastTop = ty
                    matrix.postTranslate(0F, dy.toFloat())
                    resultView.imageMatrix = matrix
                    Log.d("TranslationEffect", "UpdateListener - percent:$p")
                }
                // On each repeat the matrix is reset to scale plus start offset and lastTop to 0,
                // because postTranslate has piled up a full image length of shift.
                animator.addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationRepeat(animation: Animator) {
                        lastTop = 0
                        matrix.setScale(r, r)
                        matrix.postTranslate(0F, startOffset)
                    }
                })
            } else {
                // Horizontal scrolling needs the scaled image to be at least as wide as the view,
                // so an image relatively taller than the view returns here.
                if (imageRatio < viewRatio) {
                    return
                }
                // Two copies side by side, so moving one image width lands on identical pixels.
                bitmap = Bitmap.createBitmap(imageWidth * 2, imageHeight, Bitmap.Config.ARGB_8888)
                val canvas = Canvas(bitmap)
                canvas.drawBitmap(originBitmap, 0F, 0F, null)
                canvas.drawBitmap(originBitmap, imageWidth.toFloat(), 0F, null)

                var lastLeft = 0
                var offsetWidth = 0F
                // Scales the image so it fills the view height; the width then overflows and is
                // scrolled.
                val r = viewHeight.toFloat() / imageHeight
                matrix.setScale(r, r)
                var startOffset = 0F
                // Mirrors the vertical case: 1 starts on the second copy and moves right to 0,
                // while -1 starts with the right edges aligned and moves left one scaled width.
                when (effect.axis_h) {
                    1 -> {
                        startOffset = -imageWidth * r
                        offsetWidth = imageWidth * r
                    }
                    -1 -> {
                        startOffset = -(imageWidth * r - viewWidth)
                        offsetWidth = -imageWidth * r
                    }
                }
                matrix.postTranslate(startOffset, 0F)
                // Same delta scheme as the vertical case, with lastLeft holding the integer x
                // offset already applied.
                animator.addUpdateListener { animation ->
                    val p = animation.animatedValue as Float
                    val tx = (offsetWidth * p).toInt()
                    val dx = tx - lastLeft
                    lastLeft = tx
                    matrix.postTranslate(dx.toFloat(), 0F)
                    resultView.imageMatrix = matrix
                }
                // Rebuilds the horizontal matrix at each repeat so the accumulated shift does not
                // carry over into the next pass.
                animator.addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationRepeat(animation: Animator) {
                        lastLeft = 0
                        matrix.setScale(r, r)
                        matrix.postTranslate(startOffset, 0F)
                    }
                })

            }

            // MATRIX scale type is needed for imageMatrix to take effect; the first matrix is
            // applied before start so the first frame is already at the start offset.
            resultView.setImageBitmap(bitmap)
            resultView.scaleType = ImageView.ScaleType.MATRIX
            resultView.imageMatrix = matrix
            animator.start()

        }

        /**
         * Hides targetView with the dismiss transition and, when one runs, removes it from its
         * parent once the transition ends.
         */
        internal fun showInViewDismissAnim(model: CSAdBaseHybridModel, targetView: View) {
            // Explicit styles map to a slide toward the named edge; for example, TOP_TO_BOTTOM
            // slides out through the bottom.
            val transition: Transition? = when (model.dismiss_transition_style) {
                CSTransitionStyle.FADE -> {
                    Fade()
                }
                CSTransitionStyle.TOP_TO_BOTTOM -> {
                    Slide(Gravity.BOTTOM)
                }
                CSTransitionStyle.BOTTOM_TO_TOP -> {
                    Slide(Gravity.TOP)
                }
                CSTransitionStyle.LEFT_TO_RIGHT -> {
                    Slide(Gravity.END)
                }
                CSTransitionStyle.RIGHT_TO_LEFT -> {
                    Slide(Gravity.START)
                }
                else -> {
                    // REVERSE picks the opposite of the entrance: a view that came in
                    // TOP_TO_BOTTOM leaves with Slide(Gravity.TOP), the way it arrived. NONE or an
                    // unknown entrance style gives null.
                    if (model.dismiss_transition_style == CSTransitionStyle.REVERSE) {
                        when (model.transition_style) {
                            CSTransitionStyle.FADE -> {
                                Fade()
                            }
                            CSTransitionStyle.TOP_TO_BOTTOM -> {
                                Slide(Gravity.TOP)
                            }
                            CSTransitionStyle.BOTTOM_TO_TOP -> {
                                Slide(Gravity.BOTTOM)
                            }
                            CSTransitionStyle.LEFT_TO_RIGHT -> {
                                Slide(Gravity.START)
                            }
                            CSTransitionStyle.RIGHT_TO_LEFT -> {
                                Slide(Gravity.END)
                            }
                            else -> {
                                null
                            }
                        }
                    } else {
                        null
                    }
                }
            }

            // Removal is tied to the end of the transition, so with a null transition, or with
            // animated false, the view is only set to GONE and stays in its parent.
            transition?.addListener(object : TransitionListenerAdapter() {
                override fun onTransitionEnd(transition: Transition) {
                    (targetView.parent as? ViewGroup)?.removeView(targetView)
                }
            })

            // Requires targetView to have a ViewGroup parent. beginDelayedTransition must run
            // before the visibility change so that the change is captured; with a null transition,
            // TransitionManager uses its default transition.
            if (model.animated) {
                TransitionManager.beginDelayedTransition(targetView.parent as ViewGroup, transition)
            }

            // This visibility change is what the delayed transition animates.
            targetView.visibility = View.GONE
        }

        /**
         * Turns one pair of accelerometer and magnetometer readings into a translation of
         * targetView.
         */
        fun applyInterpolatingEffect(
            effect: CSHybridEffect,
            accelerometerValues: FloatArray,
            magneticFieldValues: FloatArray,
            targetView: View
        ) {
            // getOrientation fills azimuth, pitch and roll in radians; only pitch (index 1) and
            // roll (index 2) are used, after conversion to degrees.
            val eulerAngleValues = FloatArray(3)
            val rotationMatrix = FloatArray(9)
            SensorManager.getRotationMatrix(rotationMatrix, null, accelerometerValues, magneticFieldValues)
            SensorManager.getOrientation(rotationMatrix, eulerAngleValues)
            eulerAngleValues[1] = Math.toDegrees(eulerAngleValues[1].toDouble()).toFloat()
            eulerAngleValues[2] = Math.toDegrees(eulerAngleValues[2].toDouble()).toFloat()

            // Roll spans ±180° and pitch ±90°, so both fractions fall within -1..1. Example: 45°
            // of roll gives percentX 0.25, so the target x is a quarter of range_h after getDp.
            val percentX = eulerAngleValues[2] / 180
            val percentY = eulerAngleValues[1] / 90

            // A reading is applied only when it lies within 2 dp of the current translation. A
            // larger jump moves the view 2 dp toward the reading.
            val threshold = 2.getDp().toFloat()
            // The target is the fraction times the configured range after getDp, so a range of
            // zero on one axis keeps that axis at 0.
            val targetX = (percentX.toFloat() * effect.range_h.getDp())
            val targetY = (percentY.toFloat() * effect.range_v.getDp())
            val offsetX = Math.abs(targetX - targetView.translationX)
            val offsetY = Math.abs(targetY - targetView.translationY)
            if (offsetX <= threshold) {
                targetView.translationX = targetX
            } else {
                targetView.translationX += Math.signum(targetX - targetView.translationX) * threshold
            }
            if (offsetY <= threshold) {
                targetView.translationY = targetY
            } else {
                targetView.translationY += Math.signum(targetY - targetView.translationY) * threshold
            }
        }


        /**
         * Builds the whole presentation view for a top-level model. Close and card taps run
         * dismissCallback, and for IN_VIEW the dismiss animation runs first. The content is
         * measured at an exact width and scaled down if it is larger than the base.
         */
        fun generateHybridView(
            hybridModel: CSAdBaseHybridModel,
            width: Int,
            maxHeight: Int,
            authorizationId: String? = null,
            autoRedirect: Boolean = false,
            dismissCallback: (() -> Unit)?
        ): View {
            // Overwrites the shared currentBaseWidth before any child is built.
            currentBaseWidth = hybridModel.base_width.toInt().getDp()

            // Inflated without a parent, so the layout params are set by hand on the next line.
            val baseView = LayoutInflater.from(CSPresentationManager.context).inflate(R.layout.cs_ad_presentation_layout, null)
            baseView.layoutParams = ViewGroup.MarginLayoutParams(hybridModel.base_width.toInt().getDp(), ViewGroup.LayoutParams.WRAP_CONTENT)

            val inflater = LayoutInflater.from(baseView.context)

            // The close button always calls dismissCallback on click, even when close is null; the
            // close model only adjusts its look.
            val closeView = baseView.findViewById<ViewGroup>(R.id.view_close)
            closeView.click { dismissCallback?.invoke() }

            // hidden only sets the visibility to GONE; margins, title and countdown are still set
            // up.
            hybridModel.close?.let { closeModel ->
                if (closeModel.hidden) {
                    closeView.visibility = View.GONE
                }
                (closeView.layoutParams as ViewGroup.MarginLayoutParams).apply {
                    topMargin = closeModel.top.getDp()
                    rightMargin = closeModel.right.getDp()
                    bottomMargin = closeModel.bottom.getDp()
                }

                val textView: TextView = baseView.findViewById(R.id.text_close)
                textView.text = closeModel.title

                val countdownView: TextView = baseView.findViewById(R.id.text_countdown)
                // A countdown of 0 or less hides the countdown label; a positive value is shown as
                // static text here.
                if (closeModel.countdown > 0) {
                    countdownView.text = closeModel.countdown.toString()
                } else {
                    countdownView.visibility = View.GONE
                }

            }

            // Without a radius, the card keeps the look defined in its layout.
            val dialogView = baseView.findViewById<CardView>(R.id.container_dialog)
            hybridModel.radius?.let { radius -> // 如果有配置 Radius 部分，需手动设置背景，且沿用 CardView
                dialogView.radius = radius.getDp().toFloat()
                dialogView.cardElevation = 2.getDp().toFloat()
                dialogView.setCardBackgroundColor(Color.WHITE)
            }

            // Top-level children get a null parent model, so image children size themselves from
            // their bitmap and not from a container.
            hybridModel.views?.forEach { model ->
                val newView = generateContentView(model, null, inflater) {
                    // Every nested close view or banner callback ends up here, and for IN_VIEW it
                    // runs the dismiss animation on baseView before dismissCallback.
                    if (hybridModel.position == CSPosition.IN_VIEW) {
                        showInViewDismissAnim(hybridModel, baseView)
                    }
                    dismissCallback?.invoke()
                }
                if (newView != null) {
                    dialogView.addView(newView)
                }
            }

            // A tap on the card dismisses only when autoRedirect is true; otherwise the click
            // listener does nothing.
            dialogView.click {
                if (autoRedirect) {
                    if (hybridModel.position == CSPosition.IN_VIEW) {
                        showInViewDismissAnim(hybridModel, baseView)
                    }
                    dismissCallback?.invoke()
                }
            }

            // The width is exact and the height unbounded, so the measured height is the natural
            // content height.
            val maxWidthSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY)
            val maxHeightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            val containerView = baseView.findViewById<View>(R.id.view_content)
            // The content container is forced to the base width, so it can end up wider than the
            // width passed in.
            containerView.layoutParams.width = hybridModel.base_width.toInt().getDp()
            baseView.measure(maxWidthSpec, maxHeightSpec)

            // The layout happens here, before the view is attached, so the measured sizes used
            // below are already final.
            baseView.layout(0, 0, baseView.measuredWidth, baseView.measuredHeight)
            Log.d(
                "CSAdBaseHybridModel",
                "baseView.measuredHeight:${baseView.measuredHeight} - maxHeight:$maxHeight ${LogHelper.stackTrace(this)}"
            )
            // Scales down only if the content overflows. Example: width 360, base measured height
            // 600, container 400×600 gives scale = min(600/600, 360/400) = 0.9. The base is pinned
            // to its measured size so the scaled content does not change it.
            if (containerView.measuredHeight > baseView.measuredHeight || containerView.measuredWidth > width) {
                baseView.layoutParams = ViewGroup.MarginLayoutParams(baseView.measuredWidth, baseView.measuredHeight)
                val scale = minOf(baseView.measuredHeight.toFloat() / containerView.measuredHeight, baseView.measuredWidth.toFloat() / containerView.measuredWidth)
                containerView.scaleX = scale
                containerView.scaleY = scale
                if (containerView.measuredHeight > baseView.measuredHeight && baseView is ScrollView) {

                }
            }

            return baseView
        }

        /**
         * Builds one view for a model and, through container and stack branches, its subtree.
         * parentModel is non-null only for children of a CSContainerHybridView or of a title or
         * banner container; callback is passed down to every close view in the subtree. It returns
         * null for unknown types, for images without url and for video on SDK 24 or lower.
         */
        private fun generateContentView(
            model: CSAdBaseHybridModel,
            parentModel: CSAdBaseHybridModel?,
            inflater: LayoutInflater,
            callback: (() -> Unit)?
        ): View? {
            // Every branch assigns contentView once; the shared layout, radius and effect steps
            // after the dispatch then work on it.
            val contentView : View?
            if (model is CSContainerHybridView) {
                val containerView = inflater.inflate(R.layout.cs_hybrid_container, null) as CardView // 必须使用默认的 null，不能使用 parentView，后者会通过布局文件中的 layout_width & layout_height 修改 contentView 的 LayoutParams
                contentView = containerView
                // The container defaults to the parent's width; this FrameLayout params object is
                // the one later filled with margins and gravity.
                containerView.layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

                // 递归生成子 view
                model.views?.forEach { childModel ->
                    val childView = generateContentView(childModel, model, inflater) { callback?.invoke() }
                    if (childView != null) {
                        // A child with a fixed positive width switches the container to wrap
                        // content, so it shrinks around that child and does not stretch across the
                        // parent.
                        if (childView.layoutParams.width > 0) {
                            containerView.layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
                        }
                        containerView.addView(childView)
                    }
                }
            } else if (model is CSTitleSubTitleHybridView) {
                contentView = generateTitleSubTitleView(model, inflater)
            } else if (model is CSImageHybridView) {
                val imageView =
                    inflater.inflate(R.layout.cs_hybrid_image, null) as ShapeableImageView
                contentView = imageView
                // A missing url drops the image entirely, before any size or bitmap work.
                model.url ?: return null
                // 约束各种尺寸，以及设置图片
                val imageWidth = when {
                    // Width priority: model.width, then layout.width, then wrap content; each
                    // positive value is passed through getDp.
                    model.width > 0 -> {
                        model.width.getDp()
                    }
                    (model.layout?.width ?: 0) > 0 -> {
                        model.layout?.width?.getDp() ?: ViewGroup.LayoutParams.WRAP_CONTENT
                    }
                    else -> {
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    }
                }
                // Height starts at 0, so without a bitmap the image takes no vertical space.
                imageView.layoutParams = FrameLayout.LayoutParams(imageWidth, 0)
                // Everything below runs only when the loader returns a bitmap from this call; with
                // null, the view stays at height 0.
                CSAppImageLoader.getInstance()?.getImageFromCacheOrDownload(model.url!!)?.let { originBitmap ->
                    imageView.setImageBitmap(originBitmap) // 这里处理要处理一下缩放的问题

                    val params = model.layout
                    // Own sizing applies unless the image is marked inside and has a parent model;
                    // an inside image keeps height 0 until its container sets it after layout.
                    if (params == null || parentModel == null || !params.inside) {
                        val originWidth = originBitmap.width
                        val originHeight = originBitmap.height
                        val ratio = originWidth.toFloat() / originHeight
                        // Wrap-content images use one third of the bitmap's pixel size, with
                        // integer division, passed through getDp. Example: a 300×150 bitmap gives
                        // 100 and 50 before getDp.
                        val imageHeightBack = (originBitmap.height / 3).getDp()
                        val imageWidthBack = (originBitmap.width / 3).getDp()

                        val finalWidth : Int
                        val finalHeight : Int
                        if (imageWidth == ViewGroup.LayoutParams.WRAP_CONTENT) { // 使用原始宽高
                            finalWidth = imageWidthBack
                            finalHeight = imageHeightBack
                        } else { // 只用宽设置，动态设置高
                            finalWidth = imageWidth
                            // With a fixed width, the height keeps the bitmap's aspect ratio.
                            // Example: width 200 and a 300×150 bitmap (ratio 2) give height 100.
                            // layout.width and layout.height in the shared step below can still
                            // override these values.
                            finalHeight = (imageWidth / ratio).toInt()
                        }
                        imageView.layoutParams.width = finalWidth
                        imageView.layoutParams.height = finalHeight
                    }

                    // Translation is started here because it needs the original bitmap; the
                    // generic effect step at the end has only the view.
                    model.effect?.let { effect ->
                        when (effect.name) {
                            "translation" -> {
                                // Posted so that the view has a measured size by the time the
                                // effect reads measuredWidth and measuredHeight.
                                imageView.post {
                                    dealWithTranslationEffect(effect, originBitmap, imageView)
                                }
                            }
                        }
                    }
                }
            } else if (model is CSConfirmButtonHybridView) {
                val btnView =
                    inflater.inflate(R.layout.cs_hybrid_text_confirm, null) as TextView
                contentView = btnView
                btnView.text = model.title
                btnView.setTextColor(model.title_color.asColor())

                // outlineSpotShadowColor exists only from API 28; older versions keep the default
                // shadow color.
                if((Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)) {
                    btnView.outlineSpotShadowColor = model.shadow_color.asColor()
                }

                // shadow_height goes to elevation as a raw value, without getDp.
                btnView.elevation = model.shadow_height.toFloat()

                // generate btn
                val pressedColor = ColorUtils.blendARGB(model.btn_color.asColor(), Color.BLACK, 0.1F)
                // The pressed color is btn_color blended 10% toward black. Both states paint their
                // shadow layer in shadow_color.
                val pressedUnderColor = model.shadow_color.asColor()

                // Both drawables must be LayerDrawables with layers whose ids are solid and
                // shadow, and those layers must be GradientDrawables, or these casts fail.
                val pressedBtn = ContextCompat.getDrawable(inflater.context, R.drawable.cs_btn_confirm_pressed) as LayerDrawable
                (pressedBtn.findDrawableByLayerId(R.id.solid) as GradientDrawable).setColor(pressedColor)
                (pressedBtn.findDrawableByLayerId(R.id.shadow) as GradientDrawable).setColor(pressedUnderColor)

                val normalBtn = ContextCompat.getDrawable(inflater.context, R.drawable.cs_btn_confirm_normal) as LayerDrawable
                (normalBtn.findDrawableByLayerId(R.id.solid) as GradientDrawable).setColor(model.btn_color.asColor())
                (normalBtn.findDrawableByLayerId(R.id.shadow) as GradientDrawable).setColor(pressedUnderColor)


                // States are matched in order, so the pressed entry must come before the wildcard,
                // which matches every state.
                val drawable = StateListDrawable()
                drawable.addState(intArrayOf(android.R.attr.state_pressed), pressedBtn)
                drawable.addState(StateSet.WILD_CARD, normalBtn)
                btnView.background = drawable

            } else if (model is CSBackgroundHybridView) {
                val backgroundView =
                    inflater.inflate(R.layout.cs_hybrid_background, null) as ShapeableImageView
                contentView = backgroundView
                // Fills its parent in both directions, so it sits behind any siblings added after
                // it.
                backgroundView.setBackgroundColor(model.bg_color.asColor())
                backgroundView.layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            } else if (model is CSVideoPlayerHybridView) {
                // Video is skipped entirely on SDK 24 and below; the node gets no view at all.
                if (Build.VERSION.SDK_INT <= 24) {
                    return null
                }
                val videoView =
                    inflater.inflate(R.layout.cs_hybrid_video, null) as CSVideoView
                contentView = videoView
                videoView.layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                // Playback options come from query parameters of the url itself; the full url,
                // query included, is passed to showVideo.
                model.url?.let {
                    val uri = Uri.parse(it)
                    // Defaults when a parameter is absent: control "0", mute "1", gravity "0",
                    // autorepeat "1"; each is then read through asBoolean.
                    val showControl = uri.getQueryParameter("control") ?: "0"
                    val muteStr = uri.getQueryParameter("mute") ?: "1"
                    val gravityStr = uri.getQueryParameter("gravity") ?: "0"
                    val autoRepeatStr = uri.getQueryParameter("autorepeat") ?: "1"
                    videoView.forceHideControlView = !showControl.asBoolean()
                    videoView.forceMuteVideo = muteStr.asBoolean()
                    videoView.autoRepeat = autoRepeatStr.asBoolean()
                    // gravity "1" gives CENTER_CLIP, "2" gives FIT_XY, and any other value gives
                    // CENTER_INSIDE.
                    videoView.scaleType = when (gravityStr) {
                        "1" -> {
                            CSVideoView.CSScaleType.CENTER_CLIP
                        }
                        "2" -> {
                            CSVideoView.CSScaleType.FIT_XY
                        }
                        else -> {
                            CSVideoView.CSScaleType.CENTER_INSIDE
                        }
                    }
                    videoView.showVideo(CSVideoView.CSLayoutType.PART, it, false)
                }
            } else if (model is CSWebHybridView) {
                // A null url leaves the WebView empty, but it is still returned and laid out.
                val webView = inflater.inflate(R.layout.cs_hybrid_web, null) as WebView
                contentView = webView
                webView.layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                model.url?.let {
                    webView.loadUrl(it)
                }
            } else if (model is CSTitleSubTitleBannerHybridView) {
                // The callback is wrapped, so close views inside the banner still reach the
                // dismiss chain.
                contentView = generateTitleSubTitleBannerView(model, inflater) { callback?.invoke() }
            } else if (model is CSCloseHybridView) {

                // button_style 1 gives the round image-only close; any other value gives the text
                // close with an optional countdown.
                if (model.button_style == 1) {
                    val closeView = inflater.inflate(R.layout.cs_hybrid_close_round, null) as ImageView
                    contentView = closeView
                    if (model.hidden) {
                        closeView.visibility = View.GONE
                    }
                    // The callback is the dismiss chain passed down from generateHybridView.
                    closeView.click { callback?.invoke() }
                    closeView.layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT)
                } else {

                    val closeView = inflater.inflate(R.layout.cs_hybrid_close, null) as ViewGroup
                    contentView = closeView
                    if (model.hidden) {
                        closeView.visibility = View.GONE
                    }
                    closeView.click { callback?.invoke() }

                    val textView: TextView = closeView.findViewById(R.id.text_close)
                    textView.text = model.title

                    // As with the top close button, the countdown is shown as static text only
                    // when positive.
                    val countdownView: TextView = closeView.findViewById(R.id.text_countdown)
                    if (model.countdown > 0) {
                        countdownView.text = model.countdown.toString()
                    } else {
                        countdownView.visibility = View.GONE
                    }

                }


            } else if (model is CSHybridTextView) {
                // The text view gets its own FrameLayout params here; the shared step below sets
                // their gravity again.
                val textView = inflater.inflate(R.layout.cs_hybrid_text, null) as TextView
                contentView = textView

                val textViewLP = FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT)
                textViewLP.gravity = when(model.align) {
                    0 -> {
                        Gravity.START
                    }
                    2 -> {
                        Gravity.END
                    }
                    else -> {
                        Gravity.CENTER
                    }
                }

                textView.text = model.text
                // TextView.setTextSize with no unit treats the value as sp.
                textView.textSize = model.font_size.toFloat()
                // setLines fixes the height to exactly this many lines, however long the text is.
                textView.setLines(model.lines)
                textView.setTextColor(model.text_color.asColor())
                textView.layoutParams = textViewLP
            } else if (model is CSHybridVStackView) {
                // Spacing comes from a transparent divider of height spacing (after getDp) shown
                // only between children, so there is no gap before the first child or after the
                // last.
                val containerView = inflater.inflate(R.layout.cs_hybrid_v_stack, null) as LinearLayout
                contentView = containerView

                val layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT)

                val shapeDrawable = ShapeDrawable().apply {
                    intrinsicHeight = model.spacing.toInt().getDp()
                    alpha = 0
                }
                // SHOW_DIVIDER_MIDDLE is what keeps the outer edges free of spacing.
                containerView.dividerDrawable = shapeDrawable
                containerView.showDividers = LinearLayout.SHOW_DIVIDER_MIDDLE

                // 递归生成子 view
                model.views?.forEach { childModel ->
                    val childView = generateContentView(childModel, null, inflater) { callback?.invoke() }
                    if (childView != null) {
                        containerView.addView(childView)
                    }
                }


                // align 0 is start, 1 is centre and 2 is end; any other value falls back to start.
                containerView.gravity = when (model.align) {
                    0 -> {
                        Gravity.START
                    }
                    1 -> {
                        Gravity.CENTER_HORIZONTAL
                    }
                    2 -> {
                        Gravity.END
                    }
                    else -> {
                        Gravity.START
                    }
                }


                containerView.layoutParams = layoutParams
            } else if (model is CSHybridHStackView) {
                // Same spacing scheme as the vertical stack, but with a divider width; the stack
                // fills its parent's width, so spacers inside it have room to grow.
                val containerView = inflater.inflate(R.layout.cs_hybrid_h_stack, null) as LinearLayout
                contentView = containerView

                val layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT)

                val shapeDrawable = ShapeDrawable().apply {
                    intrinsicWidth = model.spacing.toInt().getDp()
                    alpha = 0
                }
                containerView.dividerDrawable = shapeDrawable
                containerView.showDividers = LinearLayout.SHOW_DIVIDER_MIDDLE

                // 递归生成子 view
                model.views?.forEach { childModel ->
                    val childView = generateContentView(childModel, null, inflater) { callback?.invoke() }
                    if (childView != null) {
                        containerView.addView(childView)
                    }
                }


                // align 0 is top, 1 is centre and 2 is bottom; any other value falls back to top.
                containerView.gravity = when (model.align) {
                    0 -> {
                        Gravity.TOP
                    }
                    1 -> {
                        Gravity.CENTER_VERTICAL
                    }
                    2 -> {
                        Gravity.BOTTOM
                    }
                    else -> {
                        Gravity.TOP
                    }
                }


                containerView.layoutParams = layoutParams
            } else if (model is CSHybridSpacerView) {
                // Weight 1 lets the spacer take the leftover space in a stack. Its params are
                // LinearLayout params, so the shared FrameLayout step below skips it and its
                // layout margins are not applied.
                val spacerView = inflater.inflate(R.layout.cs_hybrid_spacer, null) as Space
                contentView = spacerView
                spacerView.layoutParams = LinearLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, 1F)
            } else {
                // Unknown model types produce no view; parents skip null children.
                contentView = null

            }
            // Views inflated without params, such as title, banner, confirm button and text close,
            // get wrap-content FrameLayout params here.
            var contentViewLP : ViewGroup.LayoutParams? = null
            if (contentView != null) {
                contentViewLP = contentView.layoutParams
            }
            if (contentViewLP == null) {
                contentViewLP = FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT)
            }

            // Margins, gravity and explicit size from layout apply only to FrameLayout params.
            if (contentViewLP is FrameLayout.LayoutParams) {
                (contentViewLP as FrameLayout.LayoutParams?)?.apply {
                    gravity = Gravity.CENTER
                    // Each null margin counts as 0. Horizontal gravity comes from which of left
                    // and right are set, and vertical gravity is added from top and bottom.
                    // Example: left 16 with top 8 gives START or TOP, with 16 and 8 (after getDp)
                    // as margins.
                    model.layout?.let {
                        leftMargin =
                            it.left?.getDp() ?: 0
                        topMargin =
                            it.top?.getDp() ?: 0
                        rightMargin =
                            it.right?.getDp() ?: 0
                        bottomMargin =
                            it.bottom?.getDp() ?: 0

                        // With neither left nor right set, the horizontal part stays at centre
                        // from the baseline above.
                        if (it.left != null && it.right == null) {
                            this.gravity = Gravity.START
                        }

                        if (it.right != null && it.left == null) {
                            this.gravity = Gravity.END
                        }

                        if (it.right != null && it.left != null) {
                            this.gravity = Gravity.CENTER_HORIZONTAL
                        }

                        // Vertical gravity is combined with the horizontal part already chosen.
                        if (it.top != null && it.bottom == null) {
                            this.gravity = this.gravity or Gravity.TOP
                        }
                        if (it.bottom != null && it.top == null) {
                            this.gravity = this.gravity or Gravity.BOTTOM
                        }
                        if (it.bottom != null && it.top != null) {
                            this.gravity = this.gravity or Gravity.CENTER_VERTICAL
                        }

                        if (this.gravity == 0) {
                            this.gravity = Gravity.CENTER
                        }

                        // Explicit layout sizes come last and override any size set by the
                        // branches above, including the bitmap-based image size.
                        it.width?.let {
                            width = it.getDp()
                        }
                        it.height?.let {
                            height = it.getDp()
                        }
                    }
                }
                if (contentView != null) {
                    contentView.layoutParams = contentViewLP
                }
            }

            // Radius affects only CardView-based views, which in the branches above means
            // containers.
            model.radius?.let { radius ->
                if (contentView is CardView) {
                    contentView.radius = radius.getDp().toFloat()
                }
            }

            // Effects start from a post so that the view is attached and measured; dealWithEffect
            // handles interpolating and rotation.
            if (contentView != null) {
                contentView.post {
                    model.effect?.let { effect ->
                        dealWithEffect(effect, contentView)
                    }
                }
            }

            return contentView
        }

        /**
         * Builds the banner: optional pre-title, title and subtitle, then a main container and a
         * bottom container filled recursively with children that share the banner's callback.
         */
        private fun generateTitleSubTitleBannerView(
            bannerHybridView: CSTitleSubTitleBannerHybridView,
            inflater: LayoutInflater,
            callback: () -> Unit
        ): View {
            val bannerView = inflater.inflate(R.layout.cs_hybrid_title_subtitle_banner, null) as ViewGroup
            val textView: TextView = bannerView.findViewById(R.id.text_pre_title)

            // Only null hides the pre-title; an empty string still shows the view.
            if (bannerHybridView.pretitle == null) {
                textView.visibility = View.GONE
            } else {
                textView.text = bannerHybridView.pretitle
                textView.setTextColor(bannerHybridView.pretitle_color.asColor())
                textView.textSize = bannerHybridView.pretitle_size.toFloat()
            }


            val textView2: TextView = bannerView.findViewById(R.id.text_title)

            textView2.text = bannerHybridView.title
            textView2.setTextColor(bannerHybridView.title_color.asColor())
            textView2.textSize = bannerHybridView.title_size.toFloat()


            val textView3: TextView = bannerView.findViewById(R.id.text_sub_title)

            textView3.text = bannerHybridView.subtitle
            textView3.setTextColor(bannerHybridView.subtitle_color.asColor())
            textView3.textSize = bannerHybridView.subtitle_size.toFloat()

            // insets are read as top, left, bottom, right; missing entries count as 0. Example:
            // [10, 16, 10, 16] pads 16 on the sides and 10 top and bottom.
            bannerHybridView.insets?.let { insets ->
                val contentTop = insets.getOrNull(0) ?: 0
                val contentLeft = insets.getOrNull(1) ?: 0

                val contentBottom = insets.getOrNull(2) ?: 0
                val contentRight = insets.getOrNull(3) ?: 0

                bannerView.setPadding(contentLeft.getDp(), contentTop.getDp(), contentRight.getDp(), contentBottom.getDp())
            }

            val containerView: ViewGroup = bannerView.findViewById(R.id.layout_main_container)
            bannerHybridView.main_container?.let { mainContainerModel ->
                // 根据 insets 调整容器的 margin
                // 根据 inset 进行调整
                val params = containerView.layoutParams as ViewGroup.MarginLayoutParams
                // Negative side margins equal to the side insets let the main container span the
                // full banner width despite the padding.
                bannerHybridView.insets?.let {
                    val left = it.getOrNull(1) ?: 0
                    val right = it.getOrNull(3) ?: 0
                    params.leftMargin = -left.getDp()
                    params.rightMargin = -right.getDp()
                }

                // Children get the main container model as parent, so images marked inside defer
                // their height to this container.
                mainContainerModel.views?.forEach { childModel ->
                    val childView = generateContentView(childModel, mainContainerModel, inflater) { callback() }
                    if (childView != null) {

                        // An inside image's height is set to the container's measured height after
                        // the banner lays out; doOnLayout runs at once if layout has already
                        // happened, otherwise once at the next layout.
                        if (childModel is CSImageHybridView && childModel.layout?.inside == true) { // 将要插入的 View 是一个 ImageView & 是 Inside 状态
                            bannerView.doOnLayout {
                                childView.layoutParams.height = containerView.measuredHeight
                                containerView.requestLayout() // 重新进行布局
                            }
                        }

                        containerView.addView(childView)
                    }
                }
            }

            val bottomContainerView: ViewGroup = bannerView.findViewById(R.id.layout_bottom_container)
            // Bottom children also get a parent model, so the same inside rule could apply, but no
            // deferred height is set here.
            bannerHybridView.bottom_container?.let { bottomContainerModel ->
                bottomContainerModel.views?.forEach { childModel ->
                    val childView = generateContentView(childModel, bottomContainerModel, inflater) { callback() }
                    if (childView != null) {
                        bottomContainerView.addView(childView)
                    }
                }
            }

            return bannerView
        }

        /**
         * Builds the header variant: optional title and subtitle, a header image, then main and
         * bottom containers. Its children get an empty callback, so close views nested here do not
         * reach the dismiss chain.
         */
        private fun generateTitleSubTitleView(
            titleSubTitleView: CSTitleSubTitleHybridView,
            inflater: LayoutInflater
        ): ViewGroup {
            val baseView =
                inflater.inflate(R.layout.cs_hybrid_title_subtitle, null) as ViewGroup

            val textView: TextView = baseView.findViewById(R.id.text_title)
            // Null or empty text hides the title; the same rule applies to the subtitle.
            if (titleSubTitleView.title.isNullOrEmpty()) {
                textView.visibility = View.GONE
            } else {
                textView.text = titleSubTitleView.title
                textView.setTextColor(titleSubTitleView.title_color.asColor())
                textView.textSize = titleSubTitleView.title_size.toFloat()
            }

            val textView2: TextView = baseView.findViewById(R.id.text_sub_title)

            if (titleSubTitleView.subtitle.isNullOrEmpty()) {
                textView2.visibility = View.GONE
            } else {
                textView2.text = titleSubTitleView.subtitle
                textView2.setTextColor(titleSubTitleView.subtitle_color.asColor())
                textView2.textSize = titleSubTitleView.subtitle_size.toFloat()
            }


            // The header image is always requested, using whatever titleSubTitleView.header holds.
            val imageView: ImageView = baseView.findViewById(R.id.image_header)
            CSAppImageLoader.getInstance()?.displayImage(imageView, titleSubTitleView.header)

            // Same inset order as the banner: top, left, bottom, right, with missing entries as 0.
            titleSubTitleView.insets?.let { insets ->
                val contentTop = insets.getOrNull(0) ?: 0
                val contentLeft = insets.getOrNull(1) ?: 0

                val contentBottom = insets.getOrNull(2) ?: 0
                val contentRight = insets.getOrNull(3) ?: 0

                baseView.setPadding(
                    contentLeft.getDp(),
                    contentTop.getDp(),
                    contentRight.getDp(),
                    contentBottom.getDp()
                )
            }

            val containerView: CardView =
                baseView.findViewById(R.id.layout_main_container)
            titleSubTitleView.main_container?.let { mainContainerModel ->
                // 根据 insets 调整容器的 margin
                // 根据 inset 进行调整
                val params = containerView.layoutParams as ViewGroup.MarginLayoutParams
                // Negative side margins undo the horizontal padding so the card reaches the edges.
                titleSubTitleView.insets?.let {
                    val left = it.getOrNull(1) ?: 0
                    val right = it.getOrNull(3) ?: 0
                    params.leftMargin = -left.getDp()
                    params.rightMargin = -right.getDp()
                }

                // Without a radius, the card keeps the corner radius from its layout.
                mainContainerModel.radius?.let {
                    containerView.radius = it.getDp().toFloat()
                } // 使用 CardView 的边角半径设置

                mainContainerModel.views?.forEach { childModel ->
                    val childView = generateContentView(childModel, mainContainerModel, inflater) {}
                    if (childView != null) {
                        // Inside images get the card's measured height once the whole view has
                        // been laid out, then the card is laid out again so the new height takes
                        // effect.
                        if (childModel is CSImageHybridView && childModel.layout?.inside == true) { // 将要插入的 View 是一个 ImageView & 是 Inside 状态
                            baseView.doOnLayout {
                                childView.layoutParams.height = containerView.measuredHeight
                                containerView.requestLayout() // 重新进行布局
                            }
                        }

                        containerView.addView(childView)
                    }
                }
            }

            val bottomContainerView: ViewGroup =
                baseView.findViewById(R.id.layout_bottom_container)
            // Bottom children are added in order with an empty callback and no deferred height
            // handling.
            titleSubTitleView.bottom_container?.let { bottomContainerModel ->
                bottomContainerModel.views?.forEach { childModel ->
                    val childView = generateContentView(childModel, bottomContainerModel, inflater) {}
                    if (childView != null) {
                        bottomContainerView.addView(childView)
                    }
                }
            }

            return baseView
        }
    }

}
