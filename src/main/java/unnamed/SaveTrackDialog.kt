package unnamed

import android.content.Context
import androidx.annotation.StringRes
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.norbelia.sport.R

/** A question about the track; the answer goes to the Listener with the request code it was asked for. */
class SaveTrackDialog(private val listener: Listener) {

    interface Listener {
        /** The positive or negative button; index and name are -1 and "" (no choice to make). */
        fun onDialogResult(requestCode: Int, positive: Boolean, index: Int, name: String) {}

        fun onCancel() {}
    }

    fun show(context: Context, requestCode: Int, @StringRes title: Int, @StringRes message: Int, @StringRes positiveButton: Int) {
        MaterialAlertDialogBuilder(context)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(positiveButton) { _, _ -> listener.onDialogResult(requestCode, true, -1, "") }
            .setNegativeButton(R.string.dialog_cancel) { _, _ -> listener.onDialogResult(requestCode, false, -1, "") }
            .setOnCancelListener { listener.onCancel() }
            .show()
    }
}
