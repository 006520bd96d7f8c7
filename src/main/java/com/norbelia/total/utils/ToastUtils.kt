package com.norbelia.total.utils

import android.content.Context
import android.widget.Toast
import androidx.annotation.StringRes

/**
 * Short toasts on the application context; init runs in the Application.
 */
object ToastUtils {

    private lateinit var appContext: Context

    fun init(context: Context) {
        appContext = context.applicationContext
    }

    fun showToast(msg: String?) {
        Toast.makeText(appContext, msg, Toast.LENGTH_SHORT).show()
    }

    fun showToast(@StringRes resId: Int) {
        showToast(appContext.getString(resId))
    }
}
