package com.belvetec.ang.mycode.utils.network

import retrofit2.Response

open class NetworkResponse<T>(
    private val response: Response<T>
) {
    open fun generateResponse(): NetworkRequest<T> {
        return when {
            // These codes are checked before isSuccessful and yield key strings, not readable
            // text. Codes not listed fall to the message branch.
            response.code() == 400 -> NetworkRequest.Error("error_400")
            response.code() == 401 -> NetworkRequest.Error("error_401")
            response.code() == 402 -> NetworkRequest.Error("error_402")
            response.code() == 403 -> NetworkRequest.Error("error_403")
            response.code() == 404 -> NetworkRequest.Error("error_404")
            response.code() == 405 -> NetworkRequest.Error("error_405")
            response.code() == 406 -> NetworkRequest.Error("error_406")
            response.code() == 407 -> NetworkRequest.Error("error_407")
            response.code() == 410 -> NetworkRequest.Error("error_410")
            response.code() == 500 -> NetworkRequest.Error("error_500")
            // A successful response must have a body. A null body throws here.
            response.isSuccessful -> NetworkRequest.Success(response.body()!!)
            else -> NetworkRequest.Error(response.message())
        }
    }
}
