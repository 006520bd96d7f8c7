package com.norbelia.total.bean

/**
 * QQ、微信联系方式 (no screen in this build reads its fields)
 */
class QQWechat
