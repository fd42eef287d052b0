/*
 * Gson-mapped reply carrying named config entries and a success flag.
 */
package com.belvetec.ang.mycode.data.models

import com.google.gson.annotations.SerializedName

data class ResponseConfigs(
    @SerializedName("configs")
    val configs: List<Config>,
    @SerializedName("success")
    val success: Boolean
) {
    /**
     * One entry: a name paired with its config string.
     */
    data class Config(
        @SerializedName("config")
        val config: String,
        @SerializedName("name")
        val name: String
    )
}
