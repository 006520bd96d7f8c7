package com.norbelia.total.activity.base

import android.graphics.Color
import android.os.Bundle
import androidx.core.view.WindowCompat

/**
 * Base of full-screen SDK screens: content is drawn under a transparent status bar.
 */
open class AGTranslucentThemeActivity : AGBaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        WindowCompat.setDecorFitsSystemWindows(window, false)
        window.statusBarColor = Color.TRANSPARENT
    }
}
