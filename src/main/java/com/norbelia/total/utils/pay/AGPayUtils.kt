package com.norbelia.total.utils.pay

import android.app.Activity
import androidx.appcompat.app.AlertDialog
import com.norbelia.total.R
import com.norbelia.total.net.retrofit.GranaryConfig

object AGPayUtils {

    /** The app's WeChat app id, from the setting wechat_app_id; empty when the app has none. */
    fun getWeChatAppId(): String? = GranaryConfig.app.getString(R.string.wechat_app_id)

    /** Tells the user that VIP members see no ads. */
    fun showVipTips(activity: Activity) {
        AlertDialog.Builder(activity).setMessage(R.string.vip_tips).setPositiveButton(android.R.string.ok, null).show()
    }
}
