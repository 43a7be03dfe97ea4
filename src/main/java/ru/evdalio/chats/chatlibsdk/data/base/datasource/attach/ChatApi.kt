package ru.evdalio.chats.chatlibsdk.data.base.datasource.attach

import okhttp3.MultipartBody
import okhttp3.ResponseBody
import ru.evdalio.chats.chatlibsdk.data.base.datasource.entity.FileApiEntity
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Streaming

/** The chat backend's file storage: uploads for attachments and downloads of attached files. */
interface ChatApi {
    @Multipart
    @POST("api/files")
    suspend fun uploadFile(@Part file: MultipartBody.Part): FileApiEntity

    @Streaming
    @GET("api/files/{id}")
    suspend fun downloadFile(@Path("id") fileId: Int): ResponseBody
}
