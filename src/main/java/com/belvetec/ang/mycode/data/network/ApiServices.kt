/*
 * Declares the backend endpoints as suspending Retrofit calls. Each call returns the whole
 * Response, so callers must check the status code and body themselves rather than catch HTTP
 * errors.
 */
package com.belvetec.ang.mycode.data.network

import com.belvetec.ang.mycode.data.models.BodyLogin
import com.belvetec.ang.mycode.data.models.ResponseConfigs
import com.belvetec.ang.mycode.data.models.ResponseLogin
import com.belvetec.ang.mycode.data.models.ResponseProfile

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

interface ApiServices {

    @POST("login/")
    suspend fun login(
        @Body body: BodyLogin
    ): Response<ResponseLogin>

    /**
     * The profile is read from the dashboard/ path.
     */
    @GET("dashboard/")
    suspend fun getProfile(): Response<ResponseProfile>

    @GET("configs/")
    suspend fun getConfigs(): Response<ResponseConfigs>


}
