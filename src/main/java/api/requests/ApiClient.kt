package api.requests

import com.google.gson.Gson
import okhttp3.OkHttpClient
import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import session.UserSession
import java.lang.reflect.Type

/**
 * Makes the Retrofit services over OkHttp at [ApiSettings.baseUrl]. When a session is given, its
 * token goes with every request in the Authorization header; calls that take a token themselves
 * send it as well.
 */
object ApiClient {
    private val gson = Gson()
    /** The one client under every service, so one dispatcher holds all the app's calls in flight. */
    internal val http = OkHttpClient()

    fun <T> create(service: Class<T>, session: () -> UserSession?): T {
        val client = http.newBuilder()
            .addInterceptor { chain ->
                val token = session()?.token()
                val request = if (token == null) chain.request()
                else chain.request().newBuilder().header("Authorization", "Bearer $token").build()
                chain.proceed(request)
            }
            .build()
        val baseUrl = ApiSettings.baseUrl.let { if (it.endsWith("/")) it else "$it/" }
        return Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(client)
            .addConverterFactory(MapQueryConverter)
            .addConverterFactory(GsonConverterFactory.create(gson))
            .build()
            .create(service)
    }

    fun <T> create(service: Class<T>, session: UserSession?): T = create(service) { session }

    /** Map-valued query parameters (declared as maps or as Any) go out as JSON objects. */
    private object MapQueryConverter : Converter.Factory() {
        override fun stringConverter(
            type: Type,
            annotations: Array<out Annotation>,
            retrofit: Retrofit,
        ): Converter<*, String>? {
            val raw = Converter.Factory.getRawType(type)
            return if (Map::class.java.isAssignableFrom(raw) || raw == Any::class.java) {
                Converter<Any, String> { if (it is Map<*, *>) gson.toJson(it) else it.toString() }
            } else null
        }
    }
}
