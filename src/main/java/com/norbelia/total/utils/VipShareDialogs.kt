package com.norbelia.total.utils

import android.app.Activity
import android.content.Intent
import androidx.appcompat.app.AlertDialog
import com.norbelia.total.R

object VipShareDialogs {

    /**
     * Shows the share-for-VIP dialog (title and message); its share button hands shareTitle and
     * shareText, tagged with shareTag, to the app the user picks.
     */
    fun show(
        activity: Activity, title: String, shareTitle: String, message: String, shareText: String,
        shareTag: String, cancelable: Boolean
    ) {
        AlertDialog.Builder(activity)
            .setTitle(title)
            .setMessage(message)
            .setCancelable(cancelable)
            .setPositiveButton(R.string.vip_share) { _, _ ->
                val send = Intent(Intent.ACTION_SEND).setType("text/plain")
                    .putExtra(Intent.EXTRA_SUBJECT, shareTitle)
                    .putExtra(Intent.EXTRA_TEXT, "$shareText #$shareTag")
                activity.startActivity(Intent.createChooser(send, shareTitle))
            }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }
}
