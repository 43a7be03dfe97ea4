package api.requests

import okhttp3.MultipartBody
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Query
import ru.evdalio.profile.data.entity.response.files.FilesUploadResponseApi

/** File uploads: the multipart body holds data[type], data[file] and auth[token]. */
interface FilesApi {
    @POST("files")
    suspend fun uploadFile(
        @Query("vk") vk: String,
        @Query("sessionId") sessionId: String,
        @Query("token") token: String,
        @Body body: MultipartBody,
    ): FilesUploadResponseApi
}
