package navigation

/** A scanned code to post, with what to do with the answer (true when the backend took it). */
class QrPostRequest(val message: String, val onResult: (Boolean) -> Unit)
