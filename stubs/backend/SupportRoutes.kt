// Part of the backend stand-in (see BackendServer.kt): posting scanned QR codes (qrdomain.QrCodeApi).
package stubs.backend

import qrdomain.QrCodePost

class SupportStore {
    /** The QR codes the backend issued (code to what it stands for), and who posted which. */
    val qrCodes = mutableMapOf<String, String>()
    val qrPosts = mutableListOf<Pair<Long, String>>()
}

object SupportRoutes {
    fun register(r: Router, s: BackendStore) {
        val st = s.support
        r.route("POST", "qr/post") { call ->
            val code = call.q("code").trim()
            val title = st.qrCodes[code] ?: notFound("QR code")
            if (call.userId to code in st.qrPosts) badRequest("QR code already posted")
            st.qrPosts += call.userId to code
            QrCodePost(code, title)
        }
    }
}
