package com.norbelia.total.xxpermission

import android.app.Activity
import android.graphics.Color
import android.view.Gravity
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import com.hjq.permissions.XXPermissions

/**
 * Tells the user why a permission is asked for: the title and description stand in a bar at the top of
 * the screen while the system's permission prompt is up. With dismissOnTouch a touch outside the bar
 * hides it sooner.
 */
class XXPermissionDescription(
    private val title: String,
    private val description: String,
    private val dismissOnTouch: Boolean
) : XXPermissions.Description {

    private var popup: PopupWindow? = null

    override fun showDescription(activity: Activity) {
        val text = TextView(activity).apply {
            text = "$title\n$description"
            setTextColor(Color.WHITE)
            setBackgroundColor(0xE0303030.toInt())
            val padding = (16 * resources.displayMetrics.density).toInt()
            setPadding(padding, padding, padding, padding)
        }
        popup = PopupWindow(text, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            isOutsideTouchable = dismissOnTouch
            showAtLocation(activity.window.decorView, Gravity.TOP, 0, 0)
        }
    }

    override fun dismissDescription() {
        popup?.dismiss()
        popup = null
    }
}
