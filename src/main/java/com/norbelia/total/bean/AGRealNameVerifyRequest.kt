/*
 * Request body for real-name verification, serialized by Gson under snake_case keys.
 * consentVersion is "v1.0" unless the caller passes another.
 */
package com.norbelia.total.bean

import androidx.annotation.Keep
import com.norbelia.total.utils.AGIdCardValidator
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * 实名认证请求
 */
@Keep
data class AGRealNameVerifyRequest(
    @SerializedName("real_name")
    val realName: String,
    @SerializedName("id_card")
    val idCard: String,
    @SerializedName("consent_agreed")
    val consentAgreed: Boolean,
    @SerializedName("consent_version")
    val consentVersion: String = "v1.0"
) : Serializable {
    // 输出时对姓名和身份证号脱敏
    override fun toString(): String {
        // This replaces the data class's generated toString, which would print realName and idCard
        // as they are.
        return "AGRealNameVerifyRequest(realName=${AGIdCardValidator.maskRealName(realName)}, idCard=${AGIdCardValidator.maskIdCard(idCard)}, consentAgreed=$consentAgreed, consentVersion=$consentVersion)"
    }
}
