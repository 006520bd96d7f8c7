/*
 * Checks whether a package is installed and offers to fetch and install an app: the confirm dialog
 * starts a download, which streams the APK to a file on OkHttp's thread and returns to the UI
 * thread for toasts and the installer intent.
 */
package com.norbelia.total.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import androidx.appcompat.app.AlertDialog
import androidx.core.content.FileProvider
import com.norbelia.total.R
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okio.buffer
import okio.sink
import java.io.File
import java.io.IOException

object MarketUtils {

    private val client = OkHttpClient()

    /** Whether a package of that name is installed. */
    fun isApplicationAvilible(context: Context, packageName: String): Boolean = try {
        // The lookup throws NameNotFoundException for an unknown package, and that is the false
        // case.
        context.packageManager.getPackageInfo(packageName, 0)
        true
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }

    /**
     * Asks the user, then downloads the app's APK from url into the app's external files and opens
     * the system installer on it (through the app's FileProvider).
     */
    fun downAppAndInstall(name: String, size: String, activity: Activity, url: String) {
        AlertDialog.Builder(activity)
            .setMessage(activity.getString(R.string.download_app, name, size))
            .setPositiveButton(android.R.string.ok) { _, _ -> download(activity, name, url) }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }

    private fun download(activity: Activity, name: String, url: String) {
        // A malformed or non-http(s) url makes the builder throw IllegalArgumentException; this
        // runs on the click thread, so the toast can be shown directly.
        val request = try {
            Request.Builder().url(url).build()
        } catch (e: IllegalArgumentException) {
            ToastUtils.showToast(R.string.download_failed)
            return
        }
        ToastUtils.showToast(activity.getString(R.string.downloading, name))
        // Falls back to internal files when external storage is unavailable; a second download
        // with the same name overwrites the file.
        val apk = File(activity.getExternalFilesDir(null) ?: activity.filesDir, "$name.apk")
        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                activity.runOnUiThread { ToastUtils.showToast(R.string.download_failed) }
            }

            override fun onResponse(call: Call, response: Response) {
                response.use {
                    // A non-2xx answer goes down the failure path; for example, a 404 shows the
                    // failed toast.
                    if (!it.isSuccessful) return onFailure(call, IOException("HTTP ${it.code}"))
                    apk.sink().buffer().use { sink -> sink.writeAll(it.body!!.source()) }
                }
                // The authority must match a FileProvider declared in the manifest whose paths
                // cover the folder used above.
                val uri = FileProvider.getUriForFile(activity, activity.packageName + ".fileprovider", apk)
                activity.runOnUiThread {
                    activity.startActivity(Intent(Intent.ACTION_VIEW)
                        .setDataAndType(uri, "application/vnd.android.package-archive")
                        .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION))
                }
            }
        })
    }
}
