package app.device.state

/**
 * What switching a device script on or off reports; enabled is the switch's position to show.
 */
sealed class ScriptEvent

data class ScriptSuccessEvent(val enabled: Boolean) : ScriptEvent()

data class ScriptFailureEvent(val enabled: Boolean, val error: String) : ScriptEvent()

data class ScriptExceptionEvent(val e: Exception, val enabled: Boolean) : ScriptEvent()
