package com.norbelia.total.bean

/**
 * 天气
 *
 * @property tem 当前温度 @property tem_day 白天温度 @property tem_night 夜间温度 (℃)
 * @property wea 天气 @property city 城市 @property update_time 更新时间 @property air 空气质量
 * @property win 风向 @property win_meter 风力 @property win_speed 风速
 */
data class FreeWeather(
    val tem: String?,
    val tem_day: String?,
    val tem_night: String?,
    val wea: String?,
    val city: String?,
    val update_time: String?,
    val air: String?,
    val win: String?,
    val win_meter: String?,
    val win_speed: String?,
)
