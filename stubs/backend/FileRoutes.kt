// Part of the backend stand-in (see BackendServer.kt): downloading a stored file by the url the
// upload gave ("files/{id}"); only its owner may. The answer is the file's bytes, not the envelope.
package stubs.backend

object FileRoutes {
    fun register(r: Router, s: BackendStore) {
        r.route("GET", "files/{id}") { call ->
            s.files.firstOrNull { it.id == call.pLong("id") && it.userId == call.userId }?.bytes ?: notFound("file")
        }
    }
}
