package com.norbelia.total.utils

import android.os.Build

object UmUtils {

    /** A Huawei device (the market type AGApiUseCase sends is the maker too). */
    fun isHuaWei(): Boolean = Build.MANUFACTURER.equals("huawei", ignoreCase = true)
}
