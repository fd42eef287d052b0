/*
 * Checks generateResponse on a wrapped Retrofit response. A success gives NetworkRequest.Success
 * carrying the body. An error gives a result whose error is an error_ key with the code for listed
 * codes, or the HTTP status message for any other code.
 */
package com.belvetec.ang

import com.belvetec.ang.mycode.utils.network.NetworkRequest
import com.belvetec.ang.mycode.utils.network.NetworkResponse
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Test
import retrofit2.Response

class NetworkResponseTest {

    /**
     * Builds an error response with the given code and status message over a request to a
     * placeholder URL.
     */
    private fun error(code: Int, message: String = "") = NetworkResponse(
        Response.error<String>("{}".toResponseBody(), okhttp3.Response.Builder().code(code).message(message)
            .protocol(okhttp3.Protocol.HTTP_1_1).request(okhttp3.Request.Builder().url("http://localhost/").build()).build())
    ).generateResponse()

    @Test
    fun listedCodesGiveTheirKeysAndOthersTheMessage() {
        for (code in listOf(400, 401, 402, 403, 404, 405, 406, 407, 410, 500)) {
            assertEquals("error_$code", error(code).error)
        }
        // 418 is not in the list, so its status message comes through unchanged.
        assertEquals("Teapot", error(418, "Teapot").error)
    }

    @Test
    fun successCarriesTheBody() {
        val result = NetworkResponse(Response.success("ok")).generateResponse()
        assertEquals("ok", (result as NetworkRequest.Success).data)
    }

    @Test(expected = NullPointerException::class)
    fun successWithoutBodyThrows() {
        // A 204 success has a null body, and generateResponse throws NullPointerException instead
        // of returning a result.
        NetworkResponse(Response.success<String>(204, null)).generateResponse()
    }
}
