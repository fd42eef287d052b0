/*
 * Keeps one access token in a Preferences DataStore. saveToken writes the token, getToken emits
 * the stored value and each later change, and clearToken empties the store.
 */
package com.belvetec.ang.mycode.data.stored

import android.content.Context

import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore

import com.belvetec.ang.mycode.utils.SESSION_AUTH_DATA
import com.belvetec.ang.mycode.utils.USER_TOKEN_ACCESS

import dagger.hilt.android.qualifiers.ApplicationContext

import javax.inject.Inject

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class SessionManager @Inject constructor(
    @ApplicationContext private val context: Context
) {
    private val appContext = context.applicationContext

    // ذخیره توکن
    suspend fun saveToken(token: String) {
        // edit applies the change atomically and suspends until the change is written.
        appContext.dataStore.edit { prefs ->
            prefs[USER_ACCESS_TOKEN] = token
        }
    }

    // خواندن توکن
    val getToken: Flow<String> = appContext.dataStore.data.map { preferences ->
        preferences[USER_ACCESS_TOKEN] ?: ""
    }

    // حذف token
    suspend fun clearToken() {
        // Removes every key in this store, not only the token, so getToken then emits an empty
        // string.
        appContext.dataStore.edit { prefs ->
            prefs.clear()
        }
    }

    companion object {
        /**
         * The delegate is declared once in the companion, so a single DataStore instance serves
         * this file name.
         */
        private val Context.dataStore by preferencesDataStore(SESSION_AUTH_DATA)
        internal val USER_ACCESS_TOKEN = stringPreferencesKey(USER_TOKEN_ACCESS)
    }
}
