package com.norbelia.total.bean

/**
 * 包名配置 (admin params of one app package)
 *
 * @property name 应用名 @property apk_file_size 安装包大小 @property down_app_url 下载地址
 * @property pangolin_open 可用穿山甲广告 @property gro_more_open 可用 GroMore 广告
 * @property pangolin_splash_id 开屏广告位 @property pangolin_new_insert_id 穿山甲插屏广告位
 * @property pangolin_gro_more_insert_full_id GroMore 插全屏广告位 @property permanent_price 永久会员价格
 */
data class AdminParams(
    val name: String,
    val apk_file_size: String,
    val down_app_url: String,
    val pangolin_open: Boolean,
    val gro_more_open: Boolean,
    val pangolin_splash_id: String?,
    val pangolin_new_insert_id: String?,
    val pangolin_gro_more_insert_full_id: String?,
    val permanent_price: Double?,
)
