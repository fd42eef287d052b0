/*
 * Persists one boolean flag in its own Preferences DataStore. savePerformed writes the flag, and
 * getPerformed returns a Flow that emits the current value and each later change.
 */
package com.belvetec.ang.mycode.data.stored

import android.content.Context

import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.preferencesDataStore

import com.belvetec.ang.mycode.utils.PERFORMED
import com.belvetec.ang.mycode.utils.STORE_PERFORMED

import dagger.hilt.android.qualifiers.ApplicationContext

import javax.inject.Inject

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class StorePerformed @Inject constructor(
    @ApplicationContext val context: Context
) {

    companion object {
        /**
         * Declared in the companion, so one DataStore instance serves this file name.
         */
        private val Context.dataStore by preferencesDataStore(STORE_PERFORMED)
        /**
         * A missing key reads as false, so the flag counts as unset until savePerformed first
         * runs.
         */
        val isPerformed = booleanPreferencesKey(PERFORMED)
    }

    // ذخیره مقدار
    suspend fun savePerformed(status: Boolean) {
        context.dataStore.edit { prefs ->
            prefs[isPerformed] = status
        }
    }

    // خواندن مقدار
    fun getPerformed(): Flow<Boolean> =
        context.dataStore.data.map { prefs ->
            prefs[isPerformed] ?: false
        }

}
