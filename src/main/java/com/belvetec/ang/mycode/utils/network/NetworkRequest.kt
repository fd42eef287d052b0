/*
 * Result states: Success carries data, Error carries a message, Loading carries neither.
 */
package com.belvetec.ang.mycode.utils.network

sealed class NetworkRequest<T>(
    val data: T? = null,
    val error: String? = null
) {
    class Success<T>(data: T) : NetworkRequest<T>(data)
    class Loading<T> : NetworkRequest<T>()
    class Error<T>(message: String) : NetworkRequest<T>(error = message)
}
