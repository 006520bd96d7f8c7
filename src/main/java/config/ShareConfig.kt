package config

import com.norbelia.total.R
import com.norbelia.total.net.retrofit.GranaryConfig

object ShareConfig {

    /** The end of the share message (setting share_suffix): where friends can get the app. */
    fun getShareSuffix(): String = GranaryConfig.app.getString(R.string.share_suffix)
}
