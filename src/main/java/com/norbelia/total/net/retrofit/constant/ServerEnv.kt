/*
 * Maps integer codes to server environments, and any code that matches no entry resolves to DEV.
 */
package com.norbelia.total.net.retrofit.constant

enum class ServerEnv(val code: Int) {
    ONLINE(0), //线上
    PRE(1), //预发布环境
    QA(-1), //质量保证环境，也就是测试环境
    DEV(-2), //开发环境
    CUSTOM(-3)  //主动添加环境


    ;

    companion object {
        fun getEnvByCode(code: Int): ServerEnv {
            val envs = values()
            for (item in envs) {
                if (item.code == code) {
                    return item
                }
            }
            // Unknown codes, such as 5, land here and resolve to DEV.
            return DEV
        }
    }
}
