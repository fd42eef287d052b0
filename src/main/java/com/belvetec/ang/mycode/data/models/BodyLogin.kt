/*
 * Mutable login request body carrying credentials and a device identifier.
 */
package com.belvetec.ang.mycode.data.models

data class BodyLogin(
    var username: String= "",
    var password: String= "",
    var device_id: String= ""
)
