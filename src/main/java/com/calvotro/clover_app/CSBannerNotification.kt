/*
 * Shows banner views on top of an activity's decor view and orders them through one shared queue.
 * show inflates and binds a view, wraps it in a config, queues it and calls showByOrder.
 * showByOrder displays the queue head when nothing is showing, or when the head shares the showing
 * banner's category. A shown config stays in the queue until removeView dequeues it, so the head
 * is normally the showing banner and later ones wait behind it. removeView clears showingConfig
 * and calls showByOrder for the next banner, while dismissAll empties everything at once.
 */
package com.calvotro.clover_app

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Bitmap
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.children
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.transition.Fade
import androidx.transition.Slide
import androidx.transition.Transition
import androidx.transition.TransitionManager
import com.calvotro.clover_app.helpers.click
import com.calvotro.clover_app.helpers.removeFromParent
import java.util.UUID

/**
 * The singleton keeps banner views, which hold their activity, in showingConfig and queue after
 * show returns, until they are removed or their activity is destroyed.
 */
@SuppressLint("StaticFieldLeak")
object CSBannerNotification {

  /**
   * Set on every inflated banner; dismissAll finds banners among the decor view's children by this
   * tag.
   */
  private const val TAG = "CSBannerNotification"

  const val CATEGORY_DEFAULT = "CATEGORY_DEFAULT"
  /**
   * Toasts get their own category, so a toast queued while a default banner shows waits at the end
   * of the queue instead of replacing it.
   */
  const val CATEGORY_TOAST = "CATEGORY_TOAST"

  // Store current showing config
  private var showingConfig: CSBannerNotificationConfig? = null
  /**
   * Holds both shown and waiting configs; the showing one leaves only when its banner is removed,
   * so first normally equals showingConfig.
   */
  private var queue = ArrayQueue<CSBannerNotificationConfig>()

  @JvmStatic
  fun show(
    activity: Activity,
    category: String = CATEGORY_DEFAULT, // Define group of views to replace
    replaceExist: Boolean = false, // Should notification replace existing one
    cutInQueue: Boolean = false, // Should notification be prioritized
    @LayoutRes
    layoutRes: Int = R.layout.cs_include_banner_notification,
    icon: Bitmap? = null,
    title: String,
    subtitle: String? = null,
    delay: Long = 3000, // Auto hide notification after delay, if 0 won't hide
    gravity: Int = Gravity.TOP,
    animation: Boolean = true,
    action: String? = activity.getString(R.string.cs_check),
    actionClickListener: (() -> Unit)? = null,
    showClose: Boolean = true
  ) {
    // Inflated without a parent; its layout params come from showView when it is attached.
    val inflater = activity.layoutInflater
    val view = inflater.inflate(layoutRes, null)
    view.tag = TAG

    val csBannerNotificationConfig = CSBannerNotificationConfig(
      category, replaceExist, cutInQueue, delay, gravity, animation, view
    )

    val iconView =
      view.findViewById<ImageView>(R.id.icon)
    val titleTV
      = view.findViewById<TextView>(R.id.title)
    val subtitleTV
      = view.findViewById<TextView>(R.id.subtitle)
    val actionTV
      = view.findViewById<TextView>(R.id.button_action)
    val actionClose
      = view.findViewById<View>(R.id.button_close)

    // Every lookup is null-safe, so a custom layoutRes may omit any of these ids and the matching
    // setting is then skipped.
    if (icon != null) {
      iconView?.setImageBitmap(icon)
    } else {
      iconView?.visibility = View.GONE
    }

    titleTV?.text = title

    if (subtitle != null) {
      subtitleTV?.text = subtitle
    } else {
      subtitleTV?.visibility = View.GONE
    }

    if (action != null) {
      actionTV?.text = action
      // The banner is removed before the listener runs, so the next queued banner has already been
      // shown when the listener is invoked.
      actionTV?.click {
        removeView(activity, csBannerNotificationConfig)
        actionClickListener?.invoke()
      }
    } else {
      actionTV?.visibility = View.GONE
    }

    if (showClose) {
      actionClose?.visibility = View.VISIBLE
      actionClose?.click {
        removeView(activity, csBannerNotificationConfig)
      }
    } else {
      actionClose?.visibility = View.GONE
    }


    // A banner goes with its activity: once that is destroyed, the singleton keeps none of it.
    (activity as? LifecycleOwner)?.lifecycle?.addObserver(object : DefaultLifecycleObserver {
      override fun onDestroy(owner: LifecycleOwner) {
        if (showingConfig?.id == csBannerNotificationConfig.id) showingConfig = null
        queue.dequeue(csBannerNotificationConfig)
      }
    })

    // Cutting in applies only when the new banner shares the showing category. A toast arriving
    // while a default banner shows is enqueued last; a toast arriving while a toast shows goes
    // first, and showByOrder then replaces the showing one.
    if (csBannerNotificationConfig.category == showingConfig?.category) {
      if (csBannerNotificationConfig.cutInQueue) {
        queue.cutInQueue(csBannerNotificationConfig)
      } else {
        queue.enqueue(csBannerNotificationConfig)
      }
    } else {
      queue.enqueue(csBannerNotificationConfig)
    }

    showByOrder(activity)
  }

  /**
   * The defaults not passed here apply: no replace, no cut-in, a 3000 ms auto-hide, top gravity,
   * animation and a close button. A null action hides the button instead of using the default
   * label.
   */
  @JvmStatic
  fun showBannerNotification(
    activity: Activity,
    category: String,
    @LayoutRes
    layoutRes: Int = R.layout.cs_include_banner_notification,
    icon: Bitmap?,
    title: String,
    subtitle: String?,
    action: String?,
    actionClickListener: (() -> Unit)?,
  ) {
    show(
      activity = activity,
      category = category,
      layoutRes = layoutRes,
      icon = icon,
      title = title,
      subtitle = subtitle,
      action = action,
      actionClickListener = actionClickListener,
    )
  }

  /**
   * Same as showBannerNotification, except the banner goes to the queue head when its category is
   * the one showing.
   */
  @JvmStatic
  fun showBannerNotificationCutInQueue(
    activity: Activity,
    category: String,
    @LayoutRes
    layoutRes: Int = R.layout.cs_include_banner_notification,
    icon: Bitmap?,
    title: String,
    subtitle: String?,
    action: String?,
    actionClickListener: (() -> Unit)?,
  ){
    show(
      activity = activity,
      category = category,
      cutInQueue = true,
      layoutRes = layoutRes,
      icon = icon,
      title = title,
      subtitle = subtitle,
      action = action,
      actionClickListener = actionClickListener,
    )
  }

  private fun showByOrder(activity: Activity) {
    val configFirst = queue.first ?: return
    // True when a banner was enqueued behind the one already showing, which keeps it waiting.
    if (configFirst.id == showingConfig?.id) return

    if (showingConfig == null) {
      showView(activity, configFirst)
    } else if (configFirst.category == showingConfig?.category) {
      if (configFirst.replaceExist) {
        replaceView(activity, configFirst)
      } else {
        showView(activity, configFirst)
      }
    }
  }

  @JvmStatic
  fun showToast(
    activity: Activity,
    title: String
  ) {
    showToast(activity, R.layout.cs_include_banner_notification, null, title)
  }

  @JvmStatic
  fun showToast(
    activity: Activity,
    @LayoutRes
    layoutRes: Int = R.layout.cs_include_banner_notification,
    icon: Bitmap?,
    title: String,
  ) {
    // Toasts have no action button but keep the close button and the 3000 ms auto-hide.
    show(
      activity,
      CATEGORY_TOAST,
      replaceExist = true,
      cutInQueue = true,
      layoutRes = layoutRes,
      icon = icon,
      title = title,
      action = null
    )
  }

  private fun showView(
    activity: Activity,
    config: CSBannerNotificationConfig,
    skipAnimation: Boolean = false
  ) {
    val viewGroup: ViewGroup = activity.window.decorView as ViewGroup
    // Insets can be null before the decor view is attached; the margins then fall back to 0.
    val systemInsets = ViewCompat.getRootWindowInsets(activity.window.decorView)
      ?.getInsets(WindowInsetsCompat.Type.systemBars())
    val layoutParam = FrameLayout.LayoutParams(
      ViewGroup.LayoutParams.MATCH_PARENT,
      ViewGroup.LayoutParams.WRAP_CONTENT,
      config.gravity or Gravity.CENTER_HORIZONTAL
    )
    // Only exactly TOP or BOTTOM get an inset margin; a combined gravity such as TOP or START gets
    // none and also fades instead of sliding.
    when (config.gravity) {
      Gravity.TOP -> {
        layoutParam.topMargin = systemInsets?.top ?: 0
      }
      Gravity.BOTTOM -> {
        layoutParam.bottomMargin = systemInsets?.bottom ?: 0
      }
    }

    // The timer fires even if the banner was already closed; removeView then leaves showingConfig
    // alone, finds nothing to dequeue and only re-checks the queue head.
    if (config.delay != 0L) {
      viewGroup.postDelayed({ removeView(activity, config) }, config.delay)
    }
    if (config.animation && !skipAnimation) {
      val transition = when (config.gravity) {
        Gravity.TOP -> {
          Slide(Gravity.TOP)
        }
        Gravity.BOTTOM -> {
          Slide(Gravity.BOTTOM)
        }
        else -> {
          Fade()
        }
      }
      // Started before addView so the transition captures the state before the view appears and
      // animates the addition.
      TransitionManager.beginDelayedTransition(viewGroup, transition)
    }
    config.view.removeFromParent()
    viewGroup.addView(config.view, layoutParam)
    showingConfig = config
  }

  private fun removeView(activity: Activity, config: CSBannerNotificationConfig) {
    // Cleared before showByOrder runs so the next head counts as not yet shown.
    if (showingConfig?.id == config.id) showingConfig = null
    removeView(activity, config.view, config.gravity, config.animation)
    queue.dequeue(config)
    showByOrder(activity)
  }

  @JvmStatic
  fun dismissAll(activity: Activity) {
    val viewGroup = activity.window.decorView as ViewGroup
    val views = viewGroup.children.filter { it.tag == TAG }.toList()
    views.forEach {
      // Gravity 0 with no animation detaches each banner at once.
      removeView(activity, it, 0, false)
    }

    queue.clear()
    showingConfig = null
  }

  private fun removeView(activity: Activity, view: View, gravity: Int, animation: Boolean) {
    val transition = when (gravity) {
      Gravity.TOP -> {
        Slide(Gravity.TOP)
      }
      Gravity.BOTTOM -> {
        Slide(Gravity.BOTTOM)
      }
      else -> {
        Fade()
      }
    }
    // The view is detached only after the slide or fade ends, so it stays in the hierarchy while
    // animating out.
    transition.addListener(object : Transition.TransitionListener {
      override fun onTransitionStart(transition: Transition) {}
      override fun onTransitionEnd(transition: Transition) {
        view.removeFromParent()
      }

      override fun onTransitionCancel(transition: Transition) {}
      override fun onTransitionPause(transition: Transition) {}
      override fun onTransitionResume(transition: Transition) {}
    })

    if (animation) {
      val viewGroup = activity.window.decorView as ViewGroup
      TransitionManager.beginDelayedTransition(viewGroup, transition)
      // Setting GONE after beginDelayedTransition is the change the transition animates.
      view.visibility = View.GONE
    } else {
      view.removeFromParent()
    }
  }

  /**
   * The old banner is detached immediately and the new one attached with skipAnimation, so the
   * swap shows no transition.
   */
  private fun replaceView(activity: Activity, config: CSBannerNotificationConfig) {
    val viewConfig = showingConfig ?: return
    viewConfig.view.removeFromParent()
    // removeView is never called for the replaced config, so it is taken out of the queue here.
    queue.dequeue(viewConfig)
    showView(activity, config, true)
  }


  /**
   * id is declared in the body, so it is not part of equals or hashCode; dequeue compares by
   * equals, which includes view, while showingConfig checks compare ids.
   */
  data class CSBannerNotificationConfig(
    val category: String,
    val replaceExist: Boolean,
    val cutInQueue: Boolean,
    val delay: Long,
    val gravity: Int,
    val animation: Boolean,
    val view: View
  ) {
    /**
     * Each instance gets a fresh random id.
     */
    val id: String = UUID.randomUUID().toString()
  }

  /**
   * A list-backed queue whose elements can also be removed from any position.
   */
  class ArrayQueue<E> {
    private val array: ArrayList<E> = arrayListOf()

    fun enqueue(element: E) {
      array.add(element)
    }

    fun cutInQueue(element: E) {
      // Inserting at index 0 shifts every waiting element back by one.
      array.add(0, element)
    }

    val first: E?
      get() = array.firstOrNull()

    fun dequeue(element: E) {
      // Removes the first equal element; an element that is absent leaves the list unchanged.
      array.remove(element)
    }

    val size: Int
      get() = array.size

    fun isEmpty(): Boolean {
      return array.isEmpty()
    }

    fun clear() {
      array.clear()
    }
  }
}
