package ru.evdalio.smarthome.data

import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import ru.evdalio.network.entity.response.Response

/** A device's firmware and the publishing of its script, by the device's serial. */
interface DeviceFirmwareApi {
    /** Installs the newest firmware of the device's model on it. Returns the server's message. */
    @POST("smarthome/devices/{serial}/firmware")
    suspend fun loadFirmware(@Path("serial") serial: String, @Query("token") token: String): Response<String>

    /** Publishes the device's script ("1") or withdraws it ("0"). Returns whether it is published. */
    @PUT("smarthome/devices/{serial}/script")
    suspend fun setScriptEnabled(@Path("serial") serial: String, @Query("token") token: String, @Query("enabled") enabled: String): Response<Boolean>
}
