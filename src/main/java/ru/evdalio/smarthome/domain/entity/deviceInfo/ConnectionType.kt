package ru.evdalio.smarthome.domain.entity.deviceInfo

/** How the app reaches a smart-home device: Wi-Fi, Bluetooth, or an infrared remote (IrDA, no editable blocks). */
enum class ConnectionType { WiFi, Ble, IrDA }
