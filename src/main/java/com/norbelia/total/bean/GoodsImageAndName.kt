package com.norbelia.total.bean

/**
 * One page of the goods pictures: its image and the name of the variant it shows.
 */
data class GoodsImageAndName(
    var name: String,
    val imageUrl: String,
)
