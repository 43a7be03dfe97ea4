package ru.evdalio.chats.chatlibsdk.data.base.datasource.attach

import ru.evdalio.chats.chatlibsdk.data.base.datasource.entity.ChannelApiEntity
import ru.evdalio.chats.chatlibsdk.data.base.datasource.entity.CreateChannelBody
import ru.evdalio.chats.chatlibsdk.data.base.datasource.entity.DirectChannelBody
import ru.evdalio.chats.chatlibsdk.data.base.datasource.entity.MembersBody
import ru.evdalio.chats.chatlibsdk.data.base.datasource.entity.MessageApiEntity
import ru.evdalio.chats.chatlibsdk.data.base.datasource.entity.OkApiEntity
import ru.evdalio.chats.chatlibsdk.data.base.datasource.entity.RatingBody
import ru.evdalio.chats.chatlibsdk.data.base.datasource.entity.ReadBody
import ru.evdalio.chats.chatlibsdk.data.base.datasource.entity.SendMessageBody
import ru.evdalio.chats.chatlibsdk.data.base.datasource.entity.UpdateChannelBody
import ru.evdalio.chats.chatlibsdk.data.base.datasource.entity.UserApiEntity
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/** The chat backend's REST API. The client adds the session token and the base URL. */
interface RestChatApi {
    @GET("api/me")
    suspend fun me(): UserApiEntity

    @GET("api/channels")
    suspend fun channels(): List<ChannelApiEntity>

    @GET("api/channels/{id}")
    suspend fun channel(@Path("id") channelId: Int): ChannelApiEntity

    @POST("api/channels")
    suspend fun createChannel(@Body body: CreateChannelBody): ChannelApiEntity

    @POST("api/channels/direct")
    suspend fun directChannel(@Body body: DirectChannelBody): ChannelApiEntity

    @PATCH("api/channels/{id}")
    suspend fun updateChannel(@Path("id") channelId: Int, @Body body: UpdateChannelBody): ChannelApiEntity

    @POST("api/channels/{id}/leave")
    suspend fun leaveChannel(@Path("id") channelId: Int): OkApiEntity

    @POST("api/channels/{id}/members")
    suspend fun addMembers(@Path("id") channelId: Int, @Body body: MembersBody): ChannelApiEntity

    /** Newest first: the page of [limit] messages older than [beforeId] (the newest without it). */
    @GET("api/channels/{id}/messages")
    suspend fun messages(
        @Path("id") channelId: Int,
        @Query("before_id") beforeId: Int?,
        @Query("limit") limit: Int,
    ): List<MessageApiEntity>

    @POST("api/channels/{id}/messages")
    suspend fun sendMessage(@Path("id") channelId: Int, @Body body: SendMessageBody): MessageApiEntity

    @DELETE("api/channels/{id}/messages/{messageId}")
    suspend fun deleteMessage(@Path("id") channelId: Int, @Path("messageId") messageId: Int): OkApiEntity

    @POST("api/channels/{id}/read")
    suspend fun markRead(@Path("id") channelId: Int, @Body body: ReadBody): OkApiEntity

    @POST("api/channels/{id}/rating")
    suspend fun rate(@Path("id") channelId: Int, @Body body: RatingBody): OkApiEntity

    @GET("api/contacts")
    suspend fun contacts(@Query("search") search: String): List<UserApiEntity>
}
