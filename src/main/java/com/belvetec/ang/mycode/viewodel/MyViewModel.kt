/*
 * Exposes login, profile and configuration requests to the UI as three observable streams of
 * request state. Each public method hands a repository call and its own stream to one shared
 * helper, which launches a coroutine tied to the ViewModel's lifetime. That coroutine publishes
 * Loading, then either the converted response or a network error. Calls may be made in any order
 * and are independent of one another.
 */
package com.belvetec.ang.mycode.viewodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.belvetec.ang.mycode.data.models.BodyLogin
import com.belvetec.ang.mycode.data.models.ResponseConfigs
import com.belvetec.ang.mycode.data.models.ResponseLogin
import com.belvetec.ang.mycode.data.models.ResponseProfile
import com.belvetec.ang.mycode.repository.Repository
import com.belvetec.ang.mycode.utils.ERROR_NETWORK
import com.belvetec.ang.mycode.utils.network.NetworkRequest
import com.belvetec.ang.mycode.utils.network.NetworkResponse

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

import kotlinx.coroutines.launch

import retrofit2.Response

@HiltViewModel
class MyViewModel @Inject constructor(
    private val repository: Repository
) : ViewModel() {

    /**
     * Only this class writes these holders; observers get the read-only views below.
     */
    private val _loginData = MutableLiveData<NetworkRequest<ResponseLogin>>()
    private val _profileData = MutableLiveData<NetworkRequest<ResponseProfile>>()
    private val _configsData = MutableLiveData<NetworkRequest<ResponseConfigs>>()

    val loginData: LiveData<NetworkRequest<ResponseLogin>>
        get() = _loginData

    val profileData: LiveData<NetworkRequest<ResponseProfile>>
        get() = _profileData

    val configsData: LiveData<NetworkRequest<ResponseConfigs>>
        get() = _configsData


    private fun <T> performRequest(
        liveData: MutableLiveData<NetworkRequest<T>>,
        request: suspend () -> Response<T>
    ) {
        viewModelScope.launch {
            // Loading is set before the suspend call so observers see it first. Because
            // viewModelScope runs on the main dispatcher, value is assigned directly rather than
            // posted.
            liveData.value = NetworkRequest.Loading()
            try {
                val response = request()
                // A Retrofit Response that arrives without throwing, including one with an HTTP
                // error status, is classified by generateResponse rather than by the catch block.
                liveData.value = NetworkResponse(response).generateResponse()
            } catch (e: Exception) {
                // Any thrown exception maps to the same ERROR_NETWORK message and is otherwise
                // discarded.
                liveData.value = NetworkRequest.Error(ERROR_NETWORK)
            }
        }
    }


    fun login(body: BodyLogin) {
        // Each call launches a new coroutine with no deduplication, so overlapping calls overwrite
        // the same stream in whatever order they finish.
        performRequest(_loginData) {
            repository.login(body)
        }
    }

    fun getProfile() {
        performRequest(_profileData) {
            repository.getProfile()
        }
    }

    fun getConfigs() {
        performRequest(_configsData) {
            repository.getConfigs()
        }
    }

}
