package ru.evdalio.smarthome.data.entity.response.devices

/** How many seconds ago a device last reported to the cloud (null: never). */
data class DeviceConnectTimeApi(val secondsAgo: Long?)
