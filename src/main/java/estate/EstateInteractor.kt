/*
 * Wraps each showcase endpoint of EstateApi in callApi, so every method here returns callApi's
 * result for that call. The client is built once per interactor and is given a lambda that reads
 * the current session from the storage.
 */
package estate

import api.requests.ApiClient
import api.requests.callApi
import auth.SessionStorage

/** The developer's showcase: complexes, objects, favourites, the developer, tour and reservation requests. */
class EstateInteractor(sessions: SessionStorage) {
    private val api = ApiClient.create(EstateApi::class.java) { sessions.session() }

    suspend fun loadComplexes() = callApi { api.complexes() }

    suspend fun loadComplex(id: Long) = callApi { api.complex(id) }

    suspend fun loadObjects(complexId: Long) = callApi { api.objects(complexId) }

    suspend fun loadObject(id: Long) = callApi { api.objectDetails(id) }

    suspend fun toggleFavorite(id: Long) = callApi { api.toggleFavorite(id) }

    suspend fun loadFavorites() = callApi { api.favorites() }

    suspend fun sendCallEvent(objectId: Long) = callApi { api.callEvent(objectId) }

    suspend fun loadDeveloper() = callApi { api.developer() }

    suspend fun sendRequest(kind: String, complexId: Long, objectId: Long?, name: String, phone: String) = callApi {
        // The request goes as a map of strings, so a null objectId still sends its key, with an
        // empty value. For example, complexId 7 and objectId null give "complexId"="7" and
        // "objectId"="".
        api.request(mapOf("kind" to kind, "complexId" to complexId.toString(), "objectId" to objectId?.toString().orEmpty(), "name" to name, "phone" to phone))
    }
}
