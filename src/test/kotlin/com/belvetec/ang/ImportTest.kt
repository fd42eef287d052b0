/*
 * Checks how importBatchConfig turns pasted text into stored server configs. It returns the pair
 * (imported, failed) and reads one link per line after trimming. It keeps protocol, remarks,
 * address, port, id, subscription id and the remaining params. stored() reads the configs back in
 * list order, which is import order.
 */
package com.belvetec.ang

import com.belvetec.ang.handler.AngConfigManager
import com.belvetec.ang.handler.MmkvManager
import java.util.Base64
import org.junit.Assert.assertEquals
import org.junit.Test

class ImportTest : AppTest() {

    /**
     * decodeServerConfig must find every listed id; the !! fails the test otherwise.
     */
    private fun stored() = MmkvManager.decodeServerList().map { MmkvManager.decodeServerConfig(it)!! }

    @Test
    fun eachSchemeKeepsWhatTheCoreNeeds() {
        val vmess = """{"v":"2","ps":"VM","add":"vm.example","port":443,"id":"uuid-3","net":"ws","path":"/p"}"""
        // The vless line has a bracketed IPv6 host and a percent-encoded query and fragment. The
        // trojan line has surrounding spaces and an encoded @ in its password. The vmess base64
        // has its = padding stripped.
        val text = "vless://uuid-1@[2001:db8::1]:8443?type=grpc&serviceName=a%20b#L%20one\n" +
            "  trojan://p%40ss@tr.example:443?sni=tr.example#T  \n" +
            "vmess://" + Base64.getEncoder().encodeToString(vmess.toByteArray()).trimEnd('=')
        // The subscription id sub is stored on every imported config.
        assertEquals(3 to 0, AngConfigManager.importBatchConfig(text, "sub", true))
        val (vless, trojan, vm) = stored()
        // The brackets are removed from the IPv6 host, and %20 in the fragment becomes a space in
        // the remarks.
        assertEquals(listOf("vless", "L one", "2001:db8::1", 8443, "uuid-1", "sub"),
            listOf(vless.protocol, vless.remarks, vless.address, vless.port, vless.id, vless.subscriptionId))
        // Query values are stored decoded, so a%20b becomes a b.
        assertEquals(mapOf("type" to "grpc", "serviceName" to "a b"), vless.params)
        assertEquals(listOf("trojan", "T", "tr.example", 443, "p@ss"),
            listOf(trojan.protocol, trojan.remarks, trojan.address, trojan.port, trojan.id))
        assertEquals(listOf("vmess", "VM", "vm.example", 443, "uuid-3"),
            listOf(vm.protocol, vm.remarks, vm.address, vm.port, vm.id))
        // ps, add, port and id become fields and leave params, while v, net and path stay. The
        // numeric JSON port 443 is read as the port.
        assertEquals(mapOf("v" to "2", "net" to "ws", "path" to "/p"), vm.params)
    }

    @Test
    fun linesThatDoNotParseAreCountedAndSkipped() {
        // Four failures: plain text, vmess text that is not base64, vless without a port, and the
        // ss scheme. Only the last line imports, giving (1, 4).
        val text = "not a link\nvmess://%%%not-base64%%%\nvless://no-port@host.example#X\nss://abc@h:1\n" +
            "vless://id@ok.example:1#OK"
        assertEquals(1 to 4, AngConfigManager.importBatchConfig(text, "", true))
        assertEquals(listOf("OK"), stored().map { it.remarks })
    }

    @Test
    fun emptyTextImportsNothing() {
        // Empty text and null both give (0, 0).
        assertEquals(0 to 0, AngConfigManager.importBatchConfig("", "", true))
        assertEquals(0 to 0, AngConfigManager.importBatchConfig(null, "", true))
    }

    @Test
    fun withoutAppendTheGroupIsReplaced() {
        // With append false only the sub group is replaced. A is dropped, C in the other group
        // stays, and B comes after it.
        AngConfigManager.importBatchConfig("vless://id@a.example:1#A", "sub", true)
        AngConfigManager.importBatchConfig("vless://id@c.example:1#C", "other", true)
        AngConfigManager.importBatchConfig("vless://id@b.example:1#B", "sub", false)
        assertEquals(listOf("C", "B"), stored().map { it.remarks })
    }
}
