package com.norbelia.total.bean

/**
 * 积分记录 (no screen in this build reads its fields)
 */
class IntegralHistory
