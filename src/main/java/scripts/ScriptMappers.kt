package scripts

import autoscripts.SignalDevice

/** Finds a trigger signal's room, device and signal among the home's rooms. */
object ComposableDispatcher {
    fun findRoom(signalId: Long, rooms: List<SignalDevice>): SignalDevice? =
        rooms.firstOrNull { room -> room.devices.any { d -> d.signals.any { it.id == signalId } } }

    fun findDevice(signalId: Long, rooms: List<SignalDevice>): SignalDevice.Device? =
        rooms.flatMap { it.devices }.firstOrNull { d -> d.signals.any { it.id == signalId } }

    fun findSignal(signalId: Long, rooms: List<SignalDevice>): SignalDevice.Signal? =
        rooms.flatMap { it.devices }.flatMap { it.signals }.firstOrNull { it.id == signalId }
}

/** The API's launch mode string to the script's launch mode (manual when unknown). */
object ScriptModeMapper {
    enum class LaunchMode(val value: String) { MANUAL("manual"), TRIGGER("trigger"), SCHEDULE("schedule") }

    fun toLaunchMode(mode: String): LaunchMode = LaunchMode.values().firstOrNull { it.value == mode } ?: LaunchMode.MANUAL
}
