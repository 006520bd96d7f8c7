/*
 * When a broadcast arrives, registers this app with the WeChat SDK under the app id from
 * AGPayUtils, and does nothing if that id is null or empty.
 */
package com.norbelia.sport.track.wxapi

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.text.TextUtils

import com.norbelia.total.utils.pay.AGPayUtils
import com.tencent.mm.opensdk.openapi.WXAPIFactory

class AppRegister : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        //将该应用注册到微信
        val weChatAppId = AGPayUtils.getWeChatAppId()
        // TextUtils.isEmpty treats null and empty alike, so no API object is created without an
        // id.
        if(! TextUtils.isEmpty(weChatAppId) ) {
            val api = WXAPIFactory.createWXAPI(context, weChatAppId, false)
            api.registerApp(weChatAppId)
        }
    }
}
