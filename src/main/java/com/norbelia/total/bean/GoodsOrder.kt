package com.norbelia.total.bean

import java.io.Serializable

/**
 * 积分商品订单
 *
 * @property status 1 待发货, 2 待收货, 3 已完成
 * @property shipper_code 快递公司编码 @property logistic_code 快递单号
 */
data class GoodsOrder(
    val id: Long,
    val goods_id: Long,
    var status: Int,
    val name: String,
    val sub_name: String,
    val goods_icon_key: String,
    val deal_integral: Long,
    val count: Int,
    val out_trade_no: String,
    val created_time: String,
    val receipt_name: String,
    val receipt_phone: String,
    val receipt_area: String,
    val receipt_address: String,
    val shipper_code: String,
    val logistic_code: String,
) : Serializable
