package com.norbelia.total.bean

import java.io.Serializable

/**
 * 积分商品
 *
 * @property publicity_map 宣传图, keys separated by "|"
 */
data class Goods(
    val id: Long,
    val name: String?,
    val publicity_map: String?,
) : Serializable
