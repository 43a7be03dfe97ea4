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

    /** Deletes the user's scenarios. Returns the ids deleted. */
    @DELETE("smarthome/scenarios")
    suspend fun removeScenarios(@Query("token") token: String, @Query("ids") ids: List<Long>): Response<List<Long>>

    /** Sets the scenarios' order. Returns the ids in their new order. */
    @PUT("smarthome/scenarios/order")
    suspend fun reorderScenarios(@Query("token") token: String, @Body list: AutoScriptsShuffleListApi): Response<List<Long>>

    /** The user's rooms. */
    @GET("smarthome/rooms")
    suspend fun rooms(): Response<List<RoomEntity>>

    /** Adds the device of the QR code [code] (its serial) to the user's home. */
    @POST("smarthome/devices/qr")
    suspend fun addDeviceByCode(@Query("code") code: String): Response<QrAddedDeviceApi>

    /** The user's Wi-Fi devices with their networks, pinned ones first. */
    @GET("smarthome/networks")
    suspend fun networks(): Response<List<NetworkDeviceItem>>

    /** Pins (1) or unpins (0) the device on the networks list. Returns the list in its new order. */
    @PUT("smarthome/networks/{id}/pin")
    suspend fun pinNetworkDevice(@Path("id") id: Int, @Query("pinned") pinned: Int): Response<List<NetworkDeviceItem>>
}

data class SmartHomeEventApi(
    val id: Long,
    val date: Long,
    val title: String,
    val supertypeId: Int,
    val supertypeTitle: String,
    val deviceTitle: String?,
)

data class AutoModesApi(val enabled: Boolean, val available: Boolean, val name: String, val interval: Int)

data class SignalApi(val id: String, val name: String, val value: String?)
