package com.norbelia.total.bean

/**
 * 收货地址 (no screen in this build reads its fields)
 */
class Receipt
