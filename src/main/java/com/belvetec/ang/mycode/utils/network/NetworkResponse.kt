/*
 * Turns a Retrofit response into a NetworkRequest result: listed HTTP error codes map to fixed
 * messages, successful codes to Success with the body, and anything else to an Error with the
 * response's message.
 */
package com.belvetec.ang.mycode.utils.network

import com.belvetec.ang.mycode.utils.ERROR_400
import com.belvetec.ang.mycode.utils.ERROR_401
import com.belvetec.ang.mycode.utils.ERROR_402
import com.belvetec.ang.mycode.utils.ERROR_403
import com.belvetec.ang.mycode.utils.ERROR_404
import com.belvetec.ang.mycode.utils.ERROR_405
import com.belvetec.ang.mycode.utils.ERROR_406
import com.belvetec.ang.mycode.utils.ERROR_407
import com.belvetec.ang.mycode.utils.ERROR_410
import com.belvetec.ang.mycode.utils.ERROR_500
import retrofit2.Response

open class NetworkResponse<T>(
    private val response: Response<T>
) {
    open fun generateResponse(): NetworkRequest<T> {
        // Unlisted failures, such as 409 or 503, skip every branch below except the last and
        // become an Error carrying the HTTP reason phrase.
        return when {
            response.code() == 400 -> NetworkRequest.Error(ERROR_400)
            response.code() == 401 -> NetworkRequest.Error(ERROR_401)
            response.code() == 402 -> NetworkRequest.Error(ERROR_402)
            response.code() == 403 -> NetworkRequest.Error(ERROR_403)
            response.code() == 404 -> NetworkRequest.Error(ERROR_404)
            response.code() == 405 -> NetworkRequest.Error(ERROR_405)
            response.code() == 406 -> NetworkRequest.Error(ERROR_406)
            response.code() == 407 -> NetworkRequest.Error(ERROR_407)
            response.code() == 410 -> NetworkRequest.Error(ERROR_410)
            response.code() == 500 -> NetworkRequest.Error(ERROR_500)
            // Reached for 2xx codes; the !! requires a non-null body, so a response with no body
            // throws here instead of returning a result.
            response.isSuccessful -> NetworkRequest.Success(response.body()!!)
            else -> NetworkRequest.Error(response.message())
        }
    }
}
