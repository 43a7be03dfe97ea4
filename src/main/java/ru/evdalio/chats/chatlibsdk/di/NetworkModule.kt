/*
 * Factory methods for the chat's networking: a disk cache, one OkHttpClient whose interceptor
 * rewrites every request, Gson, Retrofit with the two API interfaces built on it, the IO context
 * and the network trackers. The interceptor reads baseUrl and token() on each request. A changed
 * base URL setting or a newly saved token therefore applies from the next call, without rebuilding
 * Retrofit.
 */
package ru.evdalio.chats.chatlibsdk.di

import android.content.Context
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import java.io.File
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import okhttp3.Cache
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import ru.evdalio.chats.chatlibsdk.data.base.datasource.attach.ChatApi
import ru.evdalio.chats.chatlibsdk.data.base.datasource.attach.RestChatApi
import ru.evdalio.chats.chatlibsdk.data.repository.user.ChatBridgeRepo
import ru.evdalio.chats.chatlibsdk.domain.interactor.connection.NetworkStatusTracker
import ru.evdalio.chats.chatlibsdk.domain.interactor.connection.NetworkStatusTracker2

/**
 * The chat's HTTP stack. Retrofit is built on a placeholder host; the client sends each call to
 * the bridge's base URL (a setting) with the session token.
 */
class NetworkModule {

    fun provideCache(cacheDir: File): Cache = Cache(File(cacheDir, "chat_http"), CACHE_SIZE)

    fun provideOkHttp(chatBridgeRepo: ChatBridgeRepo): OkHttpClient = OkHttpClient.Builder()
        .addInterceptor { chain ->
            val base = chatBridgeRepo.baseUrl.toHttpUrl()
            val original = chain.request()
            // Only scheme, host, port and path are replaced; the query is kept. The base path's
            // trailing slash is trimmed because the request path always starts with '/': base path
            // "/api/" and request path "/messages" give "/api/messages", and the default base path
            // "/" leaves the request path as it is.
            val url = original.url.newBuilder()
                .scheme(base.scheme)
                .host(base.host)
                .port(base.port)
                .encodedPath(base.encodedPath.trimEnd('/') + original.url.encodedPath)
                .build()
            val request = original.newBuilder().url(url)
            // token() can query the database on a cache miss, here on OkHttp's calling thread.
            // Without a token the request goes out with no Authorization header.
            chatBridgeRepo.token()?.let { request.header("Authorization", "Bearer $it") }
            chain.proceed(request.build())
        }
        .build()

    fun provideGson(): Gson = GsonBuilder().create()

    fun provideRetrofitChat(gson: Gson, client: OkHttpClient): Retrofit = Retrofit.Builder()
        .baseUrl(PLACEHOLDER_BASE_URL)
        .client(client)
        .addConverterFactory(GsonConverterFactory.create(gson))
        .build()

    /**
     * Both interfaces share one Retrofit, and so the same interceptor, base URL and token.
     */
    fun provideChatApi(retrofit: Retrofit): ChatApi = retrofit.create(ChatApi::class.java)

    fun provideRestChatApi(retrofit: Retrofit): RestChatApi = retrofit.create(RestChatApi::class.java)

    fun providesCoroutineContext(): CoroutineContext = Dispatchers.IO

    fun providesNetworkStatusTracker(context: Context): NetworkStatusTracker = NetworkStatusTracker(context)

    /**
     * Each call creates a new scope on Dispatchers.Default with a SupervisorJob, so a failing
     * child does not cancel the other children of that scope.
     */
    fun providesNetworkStatusTracker2(context: Context): NetworkStatusTracker2 =
        NetworkStatusTracker2(context, CoroutineScope(SupervisorJob() + Dispatchers.Default))

    private companion object {
        // 10 MiB.
        const val CACHE_SIZE = 10L * 1024 * 1024
        // The .invalid top-level domain is reserved and never resolves. Retrofit only needs a
        // syntactically valid base, and the interceptor replaces it before each call.
        const val PLACEHOLDER_BASE_URL = "http://chat.invalid/"
    }
}
