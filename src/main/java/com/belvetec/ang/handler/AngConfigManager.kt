/*
 * Parses pasted share links into ProfileItems and stores them through MmkvManager. Each trimmed,
 * non-blank line is tried on its own. A line that throws or gives null counts as a failure rather
 * than stopping the batch. Replacing a group happens only after at least one line has parsed.
 */
package com.belvetec.ang.handler

import com.google.gson.Gson
import java.net.URI
import java.net.URLDecoder
import java.util.Base64

object AngConfigManager {
    private const val VMESS = "vmess://"

    /**
     * Imports every share link in [text] (one a line) as a server of [subscriptionId]; without [append] the servers
     * of that group are replaced. Returns the number of servers imported and the number of lines that did not parse.
     */
    fun importBatchConfig(text: String?, subscriptionId: String, append: Boolean): Pair<Int, Int> {
        val lines = text.orEmpty().lines().map { it.trim() }.filter { it.isNotEmpty() }
        // For example, three lines with one malformed give two profiles, so the result is (2, 1).
        val profiles = lines.mapNotNull { runCatching { parseLink(it, subscriptionId) }.getOrNull() }
        // A batch with nothing valid leaves the existing group untouched, even without append.
        if (!append && profiles.isNotEmpty()) MmkvManager.removeAllServer(subscriptionId)
        profiles.forEach { MmkvManager.encodeServerConfig(it) }
        return profiles.size to lines.size - profiles.size
    }

    /**
     * vmess:// carries base64 JSON; vless:// and trojan:// are URIs (id or password @ host : port ? params # name).
     */
    private fun parseLink(link: String, subscriptionId: String): ProfileItem? {
        if (link.startsWith(VMESS)) {
            val json = String(Base64.getMimeDecoder().decode(link.removePrefix(VMESS)), Charsets.UTF_8)
            val fields = Gson().fromJson(json, Map::class.java).entries
                .associate { (k, v) -> k.toString() to (if (v is Double && v % 1 == 0.0) v.toLong() else v).toString() }
            val port = fields["port"]?.toIntOrNull() ?: return null
            val address = fields["add"].orEmpty().ifEmpty { return null }
            // Every field except ps, add, port and id is passed on as a parameter.
            return ProfileItem("vmess", fields["ps"].orEmpty(), address, port, fields["id"].orEmpty(),
                fields - setOf("ps", "add", "port", "id"), subscriptionId)
        }
        val uri = URI(link)
        val protocol = uri.scheme?.lowercase()
        // URI gives port -1 when the link has none, and host null when the authority does not
        // parse as host and port; either one rejects the link.
        if (protocol != "vless" && protocol != "trojan" || uri.host == null || uri.port < 0) return null
        val params = uri.rawQuery.orEmpty().split("&").filter { it.isNotEmpty() }.associate {
            // A pair without "=" maps to an empty value. Keys and values are decoded only after
            // splitting, so an encoded & or = stays inside them.
            decode(it.substringBefore("=")) to decode(it.substringAfter("=", ""))
        }
        // URI returns IPv6 hosts with brackets, such as [::1], and they are stored without them.
        return ProfileItem(protocol, uri.fragment.orEmpty(), uri.host.removeSurrounding("[", "]"), uri.port,
            decode(uri.rawUserInfo.orEmpty()), params, subscriptionId)
    }

    private fun decode(s: String) = URLDecoder.decode(s, "UTF-8")
}
