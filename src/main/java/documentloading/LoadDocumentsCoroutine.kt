/*
 * Refreshes the documents list state. It marks loading and fetches the documents through callApi
 * with the current session. On success, each item maps to an entry whose file URL sits under
 * baseUrl's files path; any other result sets isError. Each write copies the latest vm.state
 * value, so fields it does not set are kept.
 */
package documentloading

import api.requests.ApiSettings
import api.requests.DocumentsApiHolder
import api.requests.FetchDocumentsLambda
import api.requests.callApi
import kotlinx.coroutines.CoroutineScope
import profiledocs.DocumentFile
import profiledocs.DocumentInfo
import profiledocs.ProfileDocumentUpdate
import ru.evdalio.network.entity.NetworkApiResult
import ru.evdalio.ujin20.feature.profile.viewModel.documents.ProfileDocumentsViewModel

/** Loads the user's documents into the list; a failed load shows the error state. [continuation] is unused. */
class LoadDocumentsCoroutine(private val vm: ProfileDocumentsViewModel, private val continuation: Any?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        vm.state.value = vm.state.value.copy(isLoading = true, isError = false)
        val result = callApi {
            FetchDocumentsLambda(DocumentsApiHolder(vm.profileInteractor.sessions.session() ?: throw IllegalStateException("not signed in")))()
        }
        vm.state.value = if (result is NetworkApiResult.Success) {
            // A slash is added only when missing: base "api" becomes "api/", so file 7 becomes
            // "api/files/7".
            val base = ApiSettings.baseUrl.let { if (it.endsWith("/")) it else "$it/" }
            vm.state.value.copy(isLoading = false, documentsItems = result.data.map {
                ProfileDocumentUpdate(it.id, DocumentInfo(it.name, DocumentFile("${base}files/${it.fileId}")))
            })
        } else {
            vm.state.value.copy(isLoading = false, isError = true)
        }
    }
}
