package com.norbelia.total.bean

/**
 * 物流信息: the trace, newest first.
 */
data class Express(
    val data: List<ExpressSubData>?,
)

/**
 * 物流节点
 *
 * @property time 时间 @property context 描述
 */
data class ExpressSubData(
    val time: String?,
    val context: String?,
)
