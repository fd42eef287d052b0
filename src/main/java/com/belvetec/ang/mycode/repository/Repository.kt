/*
 * Forwards three suspend calls to two injected ApiServices instances: login goes through the one
 * named unauthorized_api, and profile and configs go through authorized_api. Each method returns
 * the Retrofit Response as is, without checking its status or body.
 */
package com.belvetec.ang.mycode.repository

import com.belvetec.ang.mycode.data.models.BodyLogin
import com.belvetec.ang.mycode.data.models.ResponseConfigs
import com.belvetec.ang.mycode.data.models.ResponseLogin
import com.belvetec.ang.mycode.data.models.ResponseProfile
import com.belvetec.ang.mycode.data.network.ApiServices
import javax.inject.Inject
import javax.inject.Named
import retrofit2.Response

class Repository  @Inject constructor(@Named("authorized_api") private val api: ApiServices,@Named("unauthorized_api") private val unauthorizedApi: ApiServices
) {
 suspend fun login(body: BodyLogin):Response<ResponseLogin> {
     return  unauthorizedApi.login(body)
 }
    suspend fun getProfile(): Response<ResponseProfile> {
        return  api.getProfile()
    }
    suspend fun getConfigs(): Response<ResponseConfigs> {
        return  api.getConfigs()
    }
}
