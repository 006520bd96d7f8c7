package unnamed

import android.util.Log

/** Log tags and log lines for the tracker, written to android.util.Log. */
object Logger {

    /** Android keeps tags to 23 characters on older releases. */
    private const val MAX_TAG_LENGTH = 23

    @JvmStatic
    fun tagFor(cls: Class<*>): String = tagFor(cls.simpleName)

    @JvmStatic
    fun tagFor(name: String): String = name.take(MAX_TAG_LENGTH)

    @JvmStatic
    fun info(tag: String, message: String) {
        Log.i(tag, message)
    }

    @JvmStatic
    fun warn(tag: String, message: String) {
        Log.w(tag, message)
    }

    @JvmStatic
    fun error(tag: String, message: String) {
        Log.e(tag, message)
    }
}
