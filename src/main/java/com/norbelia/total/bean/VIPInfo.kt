package com.norbelia.total.bean

/**
 * VIP信息
 *
 * @property vip_msg VIP信息
 * @property vip_status VIP状态
 * @property permanent_vip 是否永久VIP
 */
data class VIPInfo(
    val vip_msg: String,
    val vip_status: Boolean,
    val permanent_vip: Boolean,
)
