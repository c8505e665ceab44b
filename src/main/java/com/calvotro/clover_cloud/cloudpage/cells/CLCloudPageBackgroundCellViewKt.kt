/*
 * Extension helpers that find a cell's background-colour and content subviews by fixed tag
 * strings, and set a background without losing padding.
 */
@file:JvmName("CLCloudPageBackgroundCellViewKt")

package com.calvotro.clover_cloud.cloudpage.cells

import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.graphics.drawable.NinePatchDrawable
import android.view.View

/**
 * 底层bg
 * */
fun View.getBackgroundColorView(): View? {
  return findViewWithTag("cs_cloud_page_background_color_view")
}

/**
 * content 内容view
 *
 * */
fun View.getContentView(): View? {
  return findViewWithTag("cs_cloud_page_content_view")
}

/**
 * 设置bg，NinePatch 时保留原有 padding
 * */
fun View.setBackgroundWithoutPadding(drawable: Drawable) {
  // A NinePatchDrawable's own padding replaces the view's when it is set as background, so the
  // current padding is captured first and restored afterwards.
  val padding = if (drawable is NinePatchDrawable) {
    Rect(paddingLeft, paddingTop, paddingRight, paddingBottom)
  } else {
    null
  }
  background = drawable
  if (padding != null) {
    setPadding(padding.left, padding.top, padding.right, padding.bottom)
  }
}
