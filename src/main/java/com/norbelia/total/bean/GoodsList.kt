package com.norbelia.total.bean

/**
 * 商品详情: the goods and its variants.
 */
data class GoodsList(
    val main: Goods?,
    val sub: List<SubGoods>?,
)

/**
 * 商品规格
 *
 * @property publicity_map_index index of this variant's picture in the goods' publicity_map
 */
data class SubGoods(
    val id: Long,
    val name: String?,
    val publicity_map_index: Int,
)
