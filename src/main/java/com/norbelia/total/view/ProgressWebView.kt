/*
 * A page-loading view whose own child progress bar tracks each load and hides when the load
 * completes.
 */
package com.norbelia.total.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar

/**
 * A WebView that opens links in itself, runs JavaScript and shows the page's loading progress as a
 * thin bar along its top.
 */
@SuppressLint("SetJavaScriptEnabled")
class ProgressWebView(context: Context, attrs: AttributeSet?) : WebView(context, attrs) {

    private val progressBar = ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal)

    init {
        // WebView is an AbsoluteLayout, so these params place the bar at x 0, y 0 with full width;
        // the height is in raw pixels, not dp.
        addView(progressBar, LayoutParams(LayoutParams.MATCH_PARENT, PROGRESS_HEIGHT_PX, 0, 0))
        settings.javaScriptEnabled = true
        settings.domStorageEnabled = true
        // A plain client keeps clicked links loading in this view.
        webViewClient = WebViewClient()
        webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                progressBar.progress = newProgress
                // Reaching 100 hides the bar; the next load reports lower values and shows it
                // again.
                progressBar.visibility = if (newProgress == 100) View.GONE else View.VISIBLE
            }
        }
    }

    private companion object {
        const val PROGRESS_HEIGHT_PX = 8
    }
}
