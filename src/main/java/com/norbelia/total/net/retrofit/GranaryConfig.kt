/*
 * Stores the application and debug flag, then builds one network configuration and hands it to
 * RestApiAdapter. init must run before any request, because HeaderInterceptor reads app and
 * isDebug on every call.
 */
package com.norbelia.total.net.retrofit

import android.app.Application

import com.norbelia.total.net.retrofit.constant.ServerUrlConfig
import com.norbelia.total.utils.AGFileUtils

object GranaryConfig {

    /**
     * The same builder object is reused, so a second init appends the success codes and a new
     * HeaderInterceptor again.
     */
    var netRestConfig = RestConfig.Builder() // 网络配置
    lateinit var app: Application // 上下文
    var isDebug = false // 是否 debug 模式
    fun init(app: Application, isDebug:Boolean) {
        this.isDebug = isDebug
        this.app = app
        val restConfig = netRestConfig
            .baseHost(ServerUrlConfig.anguoUrl) //BASE_URL
            .cancheSize(RestConfig.DEFAULT_CANCHE_SIZE.toLong()) // 缓存大小
            .cancheDir(AGFileUtils.getOkhttpDir(app)) // 缓存文件夹路径
            .addSuccessCode(1).addSuccessCode(20000).addSuccessCode(0)
            .addInterceptors(HeaderInterceptor()) //设置请求头部
            .apiCodeHandler(ApiCodeHandler())
            .addDomains("Domain-apiAnGuo", ServerUrlConfig.anguoUrl)
            .build()
        RestApiAdapter.init(restConfig)
    }
}
