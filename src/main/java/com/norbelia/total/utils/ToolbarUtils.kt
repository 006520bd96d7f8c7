package com.norbelia.total.utils

import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar

object ToolbarUtils {

    fun setToobar(@StringRes title: Int, toolbar: Toolbar, activity: AppCompatActivity) {
        setToobar(activity.getString(title), toolbar, activity)
    }

    /** Makes the toolbar the screen's action bar with the title and a back arrow that closes the screen. */
    fun setToobar(title: String, toolbar: Toolbar, activity: AppCompatActivity) {
        activity.setSupportActionBar(toolbar)
        activity.supportActionBar?.apply {
            this.title = title
            setDisplayHomeAsUpEnabled(true)
        }
        toolbar.setNavigationOnClickListener { activity.finish() }
    }
}
