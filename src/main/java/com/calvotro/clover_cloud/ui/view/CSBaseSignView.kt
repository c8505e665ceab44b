/*
 * Base FrameLayout for sign views, holding a sign listener and two background setters run with a
 * View as receiver; all are lateinit and must be assigned before first use.
 */
package com.calvotro.clover_cloud.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

abstract class CSBaseSignView : FrameLayout {
    lateinit var mOnUserSignListener: CSOnUserSignListener
    lateinit var setNormalBackground: (View.() -> Unit)
    lateinit var setErrorBackground: (View.() -> Unit)

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle)
}
