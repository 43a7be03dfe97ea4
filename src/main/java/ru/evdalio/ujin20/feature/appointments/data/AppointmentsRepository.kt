package ru.evdalio.ujin20.feature.appointments.data

import android.content.ContentResolver
import api.requests.ApiClient
import api.requests.callApi
import appointmentcomment.Attachment
import appointmentmodel.AppointmentInfo
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url
import ru.evdalio.network.entity.response.Response
import session.UserSession
import timeslots.Timeslot
import timeslots.TimeslotSchedule

/** Who can take an appointment. */
data class Executor(val id: Long, val name: String)

/** A booked appointment: the slot, the executor, the user's comment, "booked" or "cancelled". */
data class Appointment(
    val id: Long,
    val slotId: Long,
    val executorId: Long,
    val date: String,
    val from: String,
    val to: String,
    val comment: String,
    val status: String,
)

/** A comment on an appointment with its files (names and where the backend keeps them). */
data class AppointmentComment(val text: String, val files: List<AppointmentFile>)

data class AppointmentFile(val fileName: String, val fileUrl: String)

/** A downloaded file, its bytes in Base64. */
data class FileContent(val fileName: String, val content: String)

/** The backend's appointment booking. */
interface AppointmentsApi {
    /** The dates ("yyyy-MM-dd") that still have a free slot. */
    @GET("appointments/dates")
    suspend fun dates(): Response<List<String>>

    /** The free slots of [date]. */
    @GET("appointments/timeslots")
    suspend fun timeslots(@Query("date") date: String): Response<TimeslotSchedule>

    /** The executors still free in the slot. */
    @GET("appointments/timeslots/{id}/executors")
    suspend fun executors(@Path("id") slotId: Long): Response<List<Executor>>

    @POST("appointments")
    suspend fun create(
        @Query("slotId") slotId: Long,
        @Query("executorId") executorId: Long,
        @Query("comment") comment: String,
    ): Response<Appointment>

    /** Comments the appointment: the text part and one part per file. */
    @Multipart
    @POST("appointments/{id}/comments")
    suspend fun comment(@Path("id") id: Long, @Part text: MultipartBody.Part, @Part files: List<MultipartBody.Part>): Response<AppointmentComment>

    @GET("appointments/{id}")
    suspend fun info(@Path("id") id: Long): Response<AppointmentInfo>

    @POST("appointments/{id}/cancel")
    suspend fun cancel(@Path("id") id: Long): Response<AppointmentInfo>

    /** A file of a comment, by the URL the comment gives. */
    @GET
    suspend fun file(@Url url: String): Response<FileContent>

    /** The user's appointments. */
    @GET("appointments")
    suspend fun appointments(): Response<List<Appointment>>
}

/** Appointments as the backend keeps them. */
class AppointmentsRepository(session: () -> UserSession?, private val resolver: ContentResolver) {
    private val api = ApiClient.create(AppointmentsApi::class.java, session)

    suspend fun dates() = callApi { api.dates() }

    suspend fun timeslots(date: String) = callApi { api.timeslots(date) }

    suspend fun executors(slot: Timeslot) = callApi { api.executors(slot.id) }

    suspend fun create(slot: Timeslot, executor: Executor, comment: String) = callApi { api.create(slot.id, executor.id, comment) }

    suspend fun appointments() = callApi { api.appointments() }

    suspend fun info(id: Long) = callApi { api.info(id) }

    suspend fun cancel(id: Long) = callApi { api.cancel(id) }

    suspend fun file(url: String) = callApi { api.file(url) }

    /** Sends [text] with the attachments' contents, read through the resolver. */
    suspend fun comment(id: Long, text: String, attachments: List<Attachment>) = callApi {
        val files = attachments.mapIndexed { i, a ->
            val bytes = resolver.openInputStream(a.uri)!!.use { it.readBytes() }
            MultipartBody.Part.createFormData("file$i", a.fileName, bytes.toRequestBody(resolver.getType(a.uri)?.toMediaTypeOrNull()))
        }
        api.comment(id, MultipartBody.Part.createFormData("text", text), files)
    }
}
