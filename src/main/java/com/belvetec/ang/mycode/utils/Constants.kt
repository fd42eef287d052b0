/*
 * Holds compile-time values shared across the app: the API base URL, HTTP header names and values,
 * string keys, error identifiers and two numeric settings. Each const val is copied into every use
 * site at compile time.
 */
package com.belvetec.ang.mycode.utils

const val BASE_URL = "https://service.example/api/v1/"
const val CONNECTION_TIME: Long = 60
const val STORE_MESSAGES = "store_messages"
const val STORE_PERFORMED = "store_performed"
const val STORE_FMC = "store_fmc"
const val STORE_FMC_DATA = "store_fmc_data"
const val MESSAGES = "messages"
const val PERFORMED = "performed"
const val USER_TOKEN_ACCESS = "user_token_access"
const val USER_TOKEN_REFRESH = "user_token_refresh"
const val AUTHORIZATION = "Authorization"
const val ACCEPT = "accept"
const val APPLICATION_JSON = "application/json"
const val BEARER = "Bearer"
const val TOKEN = "Token"
/**
 * The ERROR_ values are plain string identifiers named after HTTP status codes, plus generic
 * network and server cases.
 */
const val ERROR_NETWORK = "error_network"
const val ERROR_400 = "error_400"
const val ERROR_401 = "error_401"
const val ERROR_402 = "error_402"
const val ERROR_403 = "error_403"
const val ERROR_404 = "error_404"
const val ERROR_405 = "error_405"
const val ERROR_406 = "error_406"
const val ERROR_407 = "error_407"
const val ERROR_410 = "error_410"
const val ERROR_500 = "error_500"
const val ERROR_SERVER = "error_server"
const val NAMED_VPN = "named_vpn"
const val NAMED_PING = "named_ping"
const val SESSION_AUTH_DATA = "session_auth_data"
const val PING_INTERVAL: Long = 3
