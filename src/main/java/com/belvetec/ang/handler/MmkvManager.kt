/*
 * Keeps servers in three SharedPreferences files. "servers" maps a random id to the profile's
 * JSON. "main" holds the comma-joined id list and the selected id. "server_delays" maps ids to
 * their last measured delay. The id list decides which servers exist and in what order. The two
 * methods that rewrite the list are synchronized, so concurrent imports and removals do not lose
 * ids.
 */
package com.belvetec.ang.handler

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import com.belvetec.ang.AngApplication
import com.google.gson.Gson
import java.util.UUID

/**
 * One server as its share link gave it: what the core needs to connect, and the group it was imported into.
 */
data class ProfileItem(
    val protocol: String,
    val remarks: String,
    val address: String,
    val port: Int,
    val id: String,
    val params: Map<String, String> = emptyMap(),
    val subscriptionId: String = ""
)

/**
 * The app's server store: each server's profile, the order of the list, the selected server and each server's
 * last test delay. Kept in SharedPreferences (MMKV's native library does not load on every host).
 */
object MmkvManager {
    private const val KEY_LIST = "server_list"
    private const val KEY_SELECTED = "selected_server"
    private val gson = Gson()

    private fun prefs(name: String): SharedPreferences =
        AngApplication.application.getSharedPreferences(name, Context.MODE_PRIVATE)

    /**
     * These are looked up on each access through the application, so they need
     * AngApplication.onCreate to have run first.
     */
    private val main get() = prefs("main")
    private val servers get() = prefs("servers")
    private val delays get() = prefs("server_delays")

    /**
     * The filter drops the empty piece that a stored empty list splits into, so an empty store
     * gives an empty list.
     */
    fun decodeServerList(): List<String> =
        main.getString(KEY_LIST, null)?.split(",")?.filter { it.isNotEmpty() } ?: emptyList()

    private fun encodeServerList(list: List<String>) = main.edit { putString(KEY_LIST, list.joinToString(",")) }

    fun decodeServerConfig(guid: String): ProfileItem? =
        servers.getString(guid, null)?.let { gson.fromJson(it, ProfileItem::class.java) }

    @Synchronized
    fun encodeServerConfig(profile: ProfileItem): String {
        // A 32-character hex id with no dashes, so it can never contain the comma that separates
        // list entries.
        val guid = UUID.randomUUID().toString().replace("-", "")
        servers.edit { putString(guid, gson.toJson(profile)) }
        // This reads the list, adds to it and writes it back, which is why the method is
        // synchronized.
        encodeServerList(decodeServerList() + guid)
        return guid
    }

    fun getSelectServer(): String? = main.getString(KEY_SELECTED, null)

    fun setSelectServer(guid: String) = main.edit { putString(KEY_SELECTED, guid) }

    /**
     * Removes every server, or only those of one group when [subscriptionId] is given; returns how many.
     */
    @Synchronized
    fun removeAllServer(subscriptionId: String? = null): Int {
        // With a null subscriptionId every id falls into gone. A group filter keeps any id whose
        // profile no longer decodes.
        val (gone, kept) = decodeServerList()
            .partition { subscriptionId == null || decodeServerConfig(it)?.subscriptionId == subscriptionId }
        servers.edit { gone.forEach { remove(it) } }
        delays.edit { gone.forEach { remove(it) } }
        // Clears the selection when it pointed at a removed server, so it does not name a deleted
        // profile.
        if (getSelectServer() in gone) main.edit { remove(KEY_SELECTED) }
        encodeServerList(kept)
        return gone.size
    }

    fun encodeServerTestDelayMillis(guid: String, delay: Long) = delays.edit { putLong(guid, delay) }

    /**
     * Null means the server was never tested, while a stored negative value records a failed test.
     */
    fun decodeServerTestDelayMillis(guid: String): Long? =
        if (delays.contains(guid)) delays.getLong(guid, 0L) else null
}
