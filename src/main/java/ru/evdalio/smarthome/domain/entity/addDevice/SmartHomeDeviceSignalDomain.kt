package ru.evdalio.smarthome.domain.entity.addDevice

/** A signal of a device being added to a room: its id on the backend, its code on the device and its name. */
data class SmartHomeDeviceSignalDomain(val id: Int, val code: String, val title: String)
