package com.norbelia.total.bean

/**
 * 用户积分信息
 *
 * @property total_fraction 积分
 * @property rank 排名
 * @property check_in_status 是否签到
 */
data class IntegralInfo(
    val total_fraction: Long,
    val rank: Int,
    val check_in_status: Int
)
