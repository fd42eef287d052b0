/*
 * Gson-mapped profile reply combining an expiry flag, a success flag and nested usage statistics.
 */
package com.belvetec.ang.mycode.data.models

import com.google.gson.annotations.SerializedName

data class ResponseProfile(
    @SerializedName("is_expired")
    val isExpired: Boolean,
    @SerializedName("stats")
    val stats: Stats,
    @SerializedName("success")
    val success: Boolean
) {
    /**
     * Usage figures: an unlimited flag, a remaining-day count, and string forms of the remaining,
     * total and used amounts.
     */
    data class Stats(
        @SerializedName("is_unlimited")
        val isUnlimited: Boolean,
        @SerializedName("remaining_days")
        val remainingDays: Int,
        @SerializedName("remaining_str")
        val remainingStr: String,
        @SerializedName("total_str")
        val totalStr: String,
        @SerializedName("used_str")
        val usedStr: String
    )
}
