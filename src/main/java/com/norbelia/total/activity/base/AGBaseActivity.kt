package com.norbelia.total.activity.base

import androidx.appcompat.app.AppCompatActivity

/**
 * Base of every SDK and host screen.
 */
open class AGBaseActivity : AppCompatActivity() {

    /** Dependency injection hook; screens with injected parts override it. */
    protected open fun inject() {
    }
}
