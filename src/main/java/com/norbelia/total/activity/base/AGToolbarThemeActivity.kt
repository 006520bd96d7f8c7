package com.norbelia.total.activity.base

import android.app.Dialog
import android.widget.ProgressBar

/**
 * Base of the SDK screens that draw their own Toolbar (NoActionBar theme in the manifest), with a
 * loading dialog for network calls.
 */
open class AGToolbarThemeActivity : AGBaseActivity() {

    private var loadingDialog: Dialog? = null

    fun showLoading() {
        val dialog = loadingDialog ?: Dialog(this).apply { setContentView(ProgressBar(context)) }
        loadingDialog = dialog
        dialog.show()
    }

    fun dismissLoading() {
        loadingDialog?.dismiss()
    }
}
