package ru.evdalio.smarthome.data

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import ru.evdalio.network.entity.response.Response
import ru.evdalio.smarthome.data.entity.request.autoScripts.AutoScriptsShuffleListApi
import ru.evdalio.smarthome.data.entity.response.devices.DeviceConnectTimeApi
import networks.NetworkDeviceItem
import rooms.RoomEntity

/** A device added by its QR code: its id in the user's home, serial and name. */
data class QrAddedDeviceApi(val id: Int, val serial: String, val name: String)

/** The smart-home service: rooms and their devices, device signals, device check-ins. */
interface SmartHomeApi {
    /** Creates a room named [name] (not blank, not the name of another of the user's rooms), placed last. */
    @POST("smarthome/rooms")
    suspend fun createRoom(@Query("name") name: String): Response<rooms.RoomEntity>

    /** Renames the room (the new name as for [createRoom]). */
    @PUT("smarthome/rooms/{roomId}")
    suspend fun renameRoom(@Path("roomId") roomId: Int, @Query("name") name: String): Response<rooms.RoomEntity>

    /** Moves the devices into the room (out of any other). Returns the ids of the room's devices. */
    @PUT("smarthome/rooms/{roomId}/devices")
    suspend fun addDevices(@Path("roomId") roomId: Int, @Query("ids") ids: List<Int>): Response<List<Int>>

    /** Takes the devices out of the room. Returns the ids of the room's devices left. */
    @DELETE("smarthome/rooms/{roomId}/devices")
    suspend fun removeDevices(@Path("roomId") roomId: Int, @Query("ids") ids: List<Int>): Response<List<Int>>

    /** Renames a signal of the device [device] (its serial or id). Returns the signal. */
    @PUT("smarthome/devices/{device}/signals/{signalId}")
    suspend fun renameSignal(
        @Path("device") device: String,
        @Path("signalId") signalId: String,
        @Query("name") name: String,
    ): Response<SignalApi>

    /** Sends [value] to the signal [signalId] of the device [device] (its serial or id). Returns the signal. */
    @POST("smarthome/devices/{device}/signals/{signalId}/send")
    suspend fun sendSignal(
        @Path("device") device: String,
        @Path("signalId") signalId: String,
        @Query("token") token: String,
        @Query("value") value: String,
    ): Response<SignalApi>

    /** When the device of this product key last reported to the cloud. */
    @GET("smarthome/devices/connect-time")
    suspend fun connectTime(@Query("token") token: String, @Query("productKey") productKey: String): Response<DeviceConnectTimeApi>

    /** The home's events, newest first; the bounds are epoch seconds, no supertypes means all. */
    @GET("smarthome/events")
    suspend fun events(
        @Query("dateFrom") dateFrom: Long?,
        @Query("dateTo") dateTo: Long?,
        @Query("supertypes") supertypes: List<Int>?,
    ): Response<List<SmartHomeEventApi>>

    /** The automatic switching between the "we came" and "we gone" modes. */
    @GET("smarthome/auto-modes")
    suspend fun autoModes(): Response<AutoModesApi>

    /** Changes the name of the home mode or the interval (minutes) between presence checks. */
    @PUT("smarthome/auto-modes")
    suspend fun updateAutoModes(@Query("name") name: String?, @Query("interval") interval: Int?): Response<AutoModesApi>

    /** A device of the user by its serial: what its info screen shows. */
    @GET("smarthome/devices/{serial}")
    suspend fun deviceInfo(@Path("serial") serial: String): Response<DeviceInfoApi>

    /** Deletes the user's scenarios. Returns the ids deleted. */
    @DELETE("smarthome/scenarios")
    suspend fun removeScenarios(@Query("token") token: String, @Query("ids") ids: List<Long>): Response<List<Long>>

    /** Sets the scenarios' order. Returns the ids in their new order. */
    @PUT("smarthome/scenarios/order")
    suspend fun reorderScenarios(@Query("token") token: String, @Body list: AutoScriptsShuffleListApi): Response<List<Long>>

    /** The user's devices, each with the room it stands in. */
    @GET("smarthome/devices")
    suspend fun devices(): Response<List<HomeDeviceApi>>

    /** The user's rooms. */
    @GET("smarthome/rooms")
    suspend fun rooms(): Response<List<RoomEntity>>

    /** Adds the device of the QR code [code] (its serial) to the user's home. */
    @POST("smarthome/devices/qr")
    suspend fun addDeviceByCode(@Query("code") code: String): Response<QrAddedDeviceApi>

    /** The user's scenarios in their order; [offset] and [limit] page them, [id] picks one. */
    @GET("smarthome/scenarios")
    suspend fun scenarios(
        @Query("token") token: String,
        @Query("id") id: Long?,
        @Query("offset") offset: Int?,
        @Query("limit") limit: Int?,
    ): Response<List<ScenarioApi>>

    /** Creates a scenario at the end of the list. Returns it. */
    @POST("smarthome/scenarios")
    suspend fun createScenario(@Query("token") token: String, @Body scenario: ScenarioCreateApi): Response<ScenarioApi>

    /** Turns the scenario on (1) or off (0). Returns it. */
    @PUT("smarthome/scenarios/{id}/enabled")
    suspend fun setScenarioEnabled(@Path("id") id: Long, @Query("token") token: String, @Query("enabled") enabled: Int): Response<ScenarioApi>

    /** Renames the scenario. Returns it. */
    @PUT("smarthome/scenarios/{id}/title")
    suspend fun renameScenario(@Path("id") id: Long, @Query("token") token: String, @Query("title") title: String): Response<ScenarioApi>

    /** Runs the scenario now (an enabled one only). Returns it. */
    @POST("smarthome/scenarios/{id}/run")
    suspend fun runScenario(@Path("id") id: Long, @Query("token") token: String): Response<ScenarioApi>

    /** The user's Wi-Fi devices with their networks, pinned ones first. */
    @GET("smarthome/networks")
    suspend fun networks(): Response<List<NetworkDeviceItem>>

    /** Pins (1) or unpins (0) the device on the networks list. Returns the list in its new order. */
    @PUT("smarthome/networks/{id}/pin")
    suspend fun pinNetworkDevice(@Path("id") id: Int, @Query("pinned") pinned: Int): Response<List<NetworkDeviceItem>>

    /** The device's frames: saved sets of its signal values. */
    @GET("smarthome/devices/{device}/frames")
    suspend fun frames(@Path("device") device: String, @Query("token") token: String): Response<List<SignalFrameApi>>

    /** Saves the device's signal values as they are now as a new frame. Returns its id. */
    @POST("smarthome/devices/{device}/frames")
    suspend fun saveFrame(@Path("device") device: String, @Query("token") token: String): Response<Long>

    /** Puts the frame's values back on the device (it becomes the active frame). Returns its id. */
    @POST("smarthome/devices/{device}/frames/{frameId}/apply")
    suspend fun applyFrame(@Path("device") device: String, @Path("frameId") frameId: Long, @Query("token") token: String): Response<Long>

    /** The keys of the device's IR remote in the key group [groupId]. */
    @GET("smarthome/devices/{device}/keys")
    suspend fun signalKeys(@Path("device") device: String, @Query("groupId") groupId: Long): Response<List<SignalKeyApi>>

    /** Presses the IR remote's key (its id or name): the device sends the key's code. Returns the code. */
    @POST("smarthome/devices/{device}/keys/{key}/press")
    suspend fun pressKey(@Path("device") device: String, @Path("key") key: String): Response<String>
}

data class SmartHomeEventApi(
    val id: Long,
    val date: Long,
    val title: String,
    val supertypeId: Int,
    val supertypeTitle: String,
    val deviceTitle: String?,
)

/** A device of the user's home and the room it stands in (null: none). */
data class HomeDeviceApi(val id: Int, val name: String, val roomId: Int?)

data class AutoModesApi(val enabled: Boolean, val available: Boolean, val name: String, val interval: Int)

data class SignalApi(val id: String, val name: String, val value: String?)

data class SignalFrameApi(val id: Long, val values: Map<String, String?>, val active: Boolean)

data class SignalKeyApi(val id: String, val name: String, val code: String)
/** A scenario as the backend sends it; mode is WE_CAME / WE_GONE or null. */
data class ScenarioApi(
    val id: Long,
    val type: String,
    val title: String,
    val enabled: Boolean,
    val colors: List<String>?,
    val mode: String?,
    val order: Int,
)

data class ScenarioCreateApi(val title: String, val type: String, val colors: List<String>?, val mode: String?)
