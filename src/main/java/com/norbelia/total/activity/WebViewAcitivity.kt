/*
 * Displays a URL in a ProgressWebView, with a toolbar title, both taken from the "title" and "url"
 * extras of the launching intent. onCreate binds the views before initIntentData reads the intent.
 * onNewIntent replaces the stored intent and runs initIntentData again, so a reused instance shows
 * the new page. Back steps through web history and closes the screen once no history is left.
 */
package com.norbelia.total.activity

import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent

import androidx.appcompat.widget.Toolbar

import com.norbelia.total.R
import com.norbelia.total.activity.base.AGToolbarThemeActivity
import com.norbelia.total.utils.ToolbarUtils
import com.norbelia.total.view.ProgressWebView

class WebViewAcitivity : AGToolbarThemeActivity() {

    private val TAG = "WebViewAcitivity"
    lateinit var mWebView: ProgressWebView
    lateinit var mToolbar: Toolbar

    fun initIntentData() {

        // A missing title becomes empty, and a missing url leaves the current page unchanged.
        val title = intent.getStringExtra("title") ?: ""
        val url = intent.getStringExtra("url")
        ToolbarUtils.setToobar(title, mToolbar, this)
        url?.let {
            mWebView.loadUrl(url)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_webview)

        mWebView = findViewById(R.id.forum_context)!!
        mToolbar = findViewById(R.id.ag_toolbar)!!


        initIntentData()


    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        initIntentData()
    }

    /**
     * Back is always handled here, so it never reaches the default handling. Other keys return
     * false without calling super.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mWebView.canGoBack()) {
                mWebView.goBack()
                return true
            } else {
                finish()
                return true
            }
        }
        return false
    }
}
