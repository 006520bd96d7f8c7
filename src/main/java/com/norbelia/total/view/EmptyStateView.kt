package com.norbelia.total.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.Interpolator
import androidx.appcompat.widget.AppCompatTextView

/**
 * Stands where a list has nothing to show; hidden until show() pops it in.
 */
class EmptyStateView(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs) {

    fun show(interpolator: Interpolator) {
        visibility = View.VISIBLE
        scaleX = 0f
        scaleY = 0f
        animate().scaleX(1f).scaleY(1f).setInterpolator(interpolator).start()
    }
}
