package ru.evdalio.smarthome.domain.entity.deviceInfo

/** A device as its info and settings screens show it. */
data class SmartHomeDeviceDomain(val id: Int, val serialNumber: String, val name: String, val signals: List<SignalType>)
