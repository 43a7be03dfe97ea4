/*
 * Opens a profile document. It uses the stored copy when one is looked up; otherwise it downloads
 * the file on the IO dispatcher, with a bearer token if there is a session, and saves it. It then
 * emits OpenDocument on the view model's event flow. A failed download or save goes to postError
 * instead, and nothing is emitted.
 */
package docjobs

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import ru.evdalio.ujin20.feature.profile.viewModel.documents.OpenDocument
import ru.evdalio.ujin20.feature.profile.viewModel.documents.ProfileDocumentsViewModel

/**
 * Opens document [id]: a document already on the phone ([isStored]) opens from there, any other is
 * downloaded from [url] with the session's token and kept first. [continuation] is unused.
 */
class ProfileDocumentsLoader(
    private val isStored: Boolean,
    private val vm: ProfileDocumentsViewModel,
    private val id: Long,
    private val title: String,
    private val url: String,
    private val continuation: Any?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // When isStored is false, stored is null, so control goes into the download branch.
        val stored = if (isStored) vm.storage.file(id) else null
        val file = stored ?: try {
            withContext(Dispatchers.IO) {
                val token = vm.profileInteractor.sessions.session()?.token()
                val request = Request.Builder().url(url).apply { if (token != null) header("Authorization", "Bearer $token") }.build()
                // use closes the response, and a non-2xx code throws, so the catch below reports
                // it.
                client.newCall(request).execute().use { response ->
                    if (!response.isSuccessful) throw java.io.IOException("download failed: HTTP ${response.code}")
                    vm.storage.save(id, title, response.body!!.bytes())
                }
            }
        } catch (e: Exception) {
            vm.eventDispatcher.postError(e)
            return
        }
        vm.eventDispatcher.flow.tryEmit(OpenDocument(title, file))
    }

    private companion object {
        /**
         * A single client is kept in the companion, so every loader shares its connection pool.
         */
        val client = OkHttpClient()
    }
}
