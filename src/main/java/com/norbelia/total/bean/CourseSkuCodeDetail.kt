package com.norbelia.total.bean

/**
 * 支付订单详情 (no screen in this build reads its fields)
 */
class CourseSkuCodeDetail
