package com.norbelia.total.bean

/**
 * 登录用户
 *
 * @property user_id 用户 id @property nickname 昵称 @property token 登录凭证 (sent by HeaderInterceptor)
 */
data class AGV2UserInfo(
    val user_id: String,
    val nickname: String,
    val token: String,
)
