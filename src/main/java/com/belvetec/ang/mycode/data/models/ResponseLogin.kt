/*
 * Gson-mapped login reply carrying a token, a success flag and nested user data.
 */
package com.belvetec.ang.mycode.data.models

import com.google.gson.annotations.SerializedName

data class ResponseLogin(
    @SerializedName("data")
    val data: Data,
    @SerializedName("success")
    val success: Boolean,
    @SerializedName("token")
    val token: String
) {
    /**
     * Nested user details: the account's role and username.
     */
    data class Data(
        @SerializedName("role")
        val role: String,
        @SerializedName("username")
        val username: String
    )
}
