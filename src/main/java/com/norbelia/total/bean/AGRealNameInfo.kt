package com.norbelia.total.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * 实名信息
 */
@Keep
data class AGRealNameInfo(
    @SerializedName("verified")
    val verified: Boolean = false,
    @SerializedName("status")
    val status: Int = 0, // 1=已验证
    @SerializedName("masked_name")
    val maskedName: String = "",
    @SerializedName("masked_id_card")
    val maskedIdCard: String = "",
    @SerializedName("verified_at")
    val verifiedAt: String = "",
    @SerializedName("try_count")
    val tryCount: Int = 0,
    @SerializedName("max_try_count")
    val maxTryCount: Int = 5,
    @SerializedName("remaining_tries")
    val remainingTries: Int = 5,
    @SerializedName("provider")
    val provider: String = "",
    @SerializedName("from_cache")
    val fromCache: Boolean = false,
    @SerializedName("gender")
    val gender: Int = 0,
    @SerializedName("is_adult")
    val isAdult: Boolean = false
) : Serializable {
    /**
     * 是否已验证
     */
    val isVerified: Boolean
        get() = verified || status == 1
}
