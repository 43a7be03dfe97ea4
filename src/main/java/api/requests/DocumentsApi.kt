package api.requests

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Query
import ru.evdalio.network.entity.response.Response
import ru.evdalio.profile.data.entity.response.documents.DocumentApi
import ru.evdalio.profile.data.entity.response.documents.UploadedFilesApi
import ru.evdalio.profile.data.entity.response.profile.ProfileInfoApi
import ru.evdalio.profile.data.entity.response.subaccounts.ProfileUserSettingsApi

/** The user's documents, their uploaded pages, and the app data of the session. */
interface DocumentsApi {
    /** The session user's documents. */
    @GET("documents")
    suspend fun fetchDocuments(
        @Query("vk") vk: String,
        @Query("sessionId") sessionId: String,
    ): Response<List<DocumentApi>>

    @GET("documents/user")
    suspend fun listDocuments(
        @Query("vk") vk: String,
        @Query("sessionId") sessionId: String,
        @Query("userId") userId: String,
    ): Response<List<DocumentApi>>

    /** Deletes all the session user's documents. */
    @DELETE("documents")
    suspend fun clearDocuments(
        @Query("vk") vk: String,
        @Query("sessionId") sessionId: String,
    ): Response<List<DocumentApi>>

    @POST("documents/uploads")
    suspend fun uploadFiles(
        @Query("vk") vk: String,
        @Query("sessionId") sessionId: String,
        @Query("fileName") fileName: String,
        @Query("mimeType") mimeType: String?,
        @Query("pageCount") pageCount: Int,
        @Query("folder") folder: String,
        @Query("checksum") checksum: String,
        @Query("label") label: String,
        @Query("pageNumbers") pageNumbers: Array<Int>,
    ): Response<UploadedFilesApi>

    @GET("appdata")
    suspend fun loadAppData(
        @Query("vk") vk: String,
        @Query("sessionId") sessionId: String,
    ): Response<ProfileInfoApi>

    /** The user's documents after [startId], at most [limit], only those in [ids] when it is not empty. */
    @GET("documents/after")
    suspend fun idsQuery(
        @Query("vk") vk: String,
        @Query("token") token: String,
        @Query("startId") startId: Long,
        @Query("limit") limit: Int,
        @Query("ids") ids: Array<Int>,
    ): Response<List<DocumentApi>>

    /** The user's documents made between the two times, 20 a page, only those in [ids] when it is not empty. */
    @GET("documents/range")
    suspend fun rangeQuery(
        @Query("vk") vk: String,
        @Query("token") token: String,
        @Query("from") from: Long,
        @Query("to") to: Long,
        @Query("page") page: Int,
        @Query("ids") ids: Array<Int>,
    ): Response<List<DocumentApi>>

    /** The user's documents made between the two times whose name or purpose contains [search]. */
    @GET("documents/search")
    suspend fun timeRangeQuery(
        @Query("vk") vk: String,
        @Query("token") token: String,
        @Query("from") from: Long,
        @Query("to") to: Long,
        @Query("search") search: String,
    ): Response<List<DocumentApi>>

    @PUT("settings")
    suspend fun updateUserSettings(
        @Query("vk") vk: String,
        @Query("token") token: String,
        @Body settings: ProfileUserSettingsApi,
    ): Response<ProfileUserSettingsApi>
}
