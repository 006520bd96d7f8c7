/*
 * Installs a process-wide uncaught-exception handler that writes a text crash report into a
 * directory and then hands the crash to the handler that was installed before it. register must
 * run with a context and a directory before any report can be written. It stores the previous
 * handler, the version name and the application flags in companion state, so every instance shares
 * them. When a crash arrives, the report is written first and the previous handler runs
 * afterwards.
 */
package com.norbelia.total.net.retrofit.exception

import android.annotation.SuppressLint
import android.content.ComponentName
import android.content.Context
import android.content.pm.ApplicationInfo
import android.text.TextUtils
import com.norbelia.total.utils.LL
import java.io.File
import java.io.FileWriter
import java.io.PrintWriter
import java.io.Writer
import java.text.SimpleDateFormat
import java.util.Date

class MyCrashHandler : Thread.UncaughtExceptionHandler {
    private var mCrashDir: String? = null

    @SuppressLint("HardwareIds")
    fun register(appContext: Context, crashDir: String?) {
        // Only the first successful call takes effect, and later calls are ignored even if they
        // pass another crashDir. If setup throws, the flag is reset so that a later call can try
        // again. mCrashDir belongs to the instance while the rest is shared, so only the instance
        // that register ran on has a directory.
        if (!mRegisted) {
            mCrashDir = crashDir
            mRegisted = true
            mIMei = ""
            mVersion = ""
            mAppFlags = 0
            try {
                // The previous handler is saved before it is replaced, so that uncaughtException
                // can pass the crash on to it.
                mOldHandler = Thread.getDefaultUncaughtExceptionHandler()
                Thread.setDefaultUncaughtExceptionHandler(this)
                mVersion = getVersionName(appContext)
                mAppFlags = getAppFlags(appContext)
            } catch (ignored: Exception) {
                mRegisted = false
                mIMei = ""
                mVersion = ""
            }
        }
    }

    fun isDebug(): Boolean {
        // Masks out the single FLAG_DEBUGGABLE bit of the stored flags; any other bit has no
        // effect on the result.
        return (mAppFlags and ApplicationInfo.FLAG_DEBUGGABLE) != 0
    }

    fun getAppFlags(context: Context): Int {
        val applicationInfo = context.applicationInfo
        return applicationInfo?.flags ?: 0
    }

    fun getVersionName(context: Context): String? {
        val cn = ComponentName(context, context.javaClass)
        var s: String? = null
        try {
            val packageInfo = context.packageManager.getPackageInfo(cn.packageName, 0)
            s = packageInfo.versionName
        } catch (ignored: java.lang.Exception) {
        }
        // Returns null when the package lookup throws or the package has no version name.
        return s
    }

    private fun outputCrashLog(throwable: Throwable) {
        var writer: Writer? = null
        try {
            val crashDir = mCrashDir
            // With no directory, no report is written, but the previous handler still runs.
            if (TextUtils.isEmpty(crashDir)) {
                return
            }
            // The file is named crash_ plus this second-resolution stamp plus .txt, so two crashes
            // within the same second share one file name.
            val time = SimpleDateFormat("yyyyMMdd_HHmmss").format(Date())
            val dir = File(crashDir)
            if (!dir.exists()) {
                dir.mkdirs()
            }
            val crashFile = File(dir, "crash_$time.txt")
            writer = FileWriter(crashFile)
            writer.write("-----infromation----\n")
            // trimIndent drops the blank first and last lines and the common four-space indent,
            // which leaves one key=value pair per line.
            writer.write(
                (
                    "\n" +
                            "    pkg_name=com.norbelia.love\n" +
                            "    me=$mVersion\n" +
                            "    timestamp=$time\n" +
                            "    appflags=${mAppFlags}\n" +
                            "    debug=${(mAppFlags and ApplicationInfo.FLAG_DEBUGGABLE) != 0}\n" +
                            "    imei=$mIMei\n" +
                            "    "
                ).trimIndent()
            )
            writer.write("\n\n----exception localized message----\n")
            val message = throwable.localizedMessage
            if (message != null) {
                writer.write(message)
            }
            writer.write("\n\n----exception stack trace----\n")
            val printWriter = PrintWriter(writer)
            // Walks the cause chain and prints the full trace of each level in turn.
            var cur: Throwable? = throwable
            while (cur != null) {
                cur.printStackTrace(printWriter)
                cur = cur.cause
            }
            // Closing the PrintWriter also closes the FileWriter beneath it.
            printWriter.close()
            writer.close()
        } catch (ex: Exception) {
            // A failure while writing is only logged, so the crash still reaches the previous
            // handler.
            LL.d(TAG, ex.toString())
        } finally {
            // Also closes the file when a write failed; closing it again does nothing.
            runCatching { writer?.close() }
        }
    }

    override fun uncaughtException(thread: Thread, ex: Throwable) {
        outputCrashLog(ex)
        // If no default handler existed before registration, nothing more runs here.
        mOldHandler?.uncaughtException(thread, ex)
    }

    companion object {
        private const val TAG = "MyCrashHandler"
        private lateinit var mInstance: MyCrashHandler

        /**
         * Synchronized so that callers racing on the first call all get the same instance.
         */
        @Synchronized
        fun getInstance(): MyCrashHandler {
            if (!::mInstance.isInitialized) {
                mInstance = MyCrashHandler()
            }
            return mInstance
        }

        private var mRegisted = false
        private var mOldHandler: Thread.UncaughtExceptionHandler? = null
        private var mIMei: String? = null
        private var mVersion: String? = null
        private var mAppFlags = 0
    }
}
