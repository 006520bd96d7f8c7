/*
 * Gson-mapped result of using up one trial. Every parameter has a default, so Kotlin emits a
 * no-argument constructor, and Gson keeps these defaults for keys missing from the JSON.
 */
package com.norbelia.total.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class TrialConsumeResult(
    @SerializedName("allowed")
    val allowed: Boolean = false,
    @SerializedName("enabled")
    val enabled: Boolean = true,
    @SerializedName("total_count")
    val totalCount: Int = 3,
    @SerializedName("used_count")
    val usedCount: Int = 0,
    @SerializedName("remaining_count")
    val remainingCount: Int = 0,
    @SerializedName("is_review_version")
    val isReviewVersion: Boolean = false,
    @SerializedName("app_key")
    val appKey: String = "",
)
