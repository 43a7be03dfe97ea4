package ru.evdalio.abto.sip

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

/**
 * The calls of this device and what happened on them: state, and the DTMF tones that the far end
 * (the intercom) sent. Fed by [SipManager] from the SIP stack's callbacks and by [SipCallbackRouter]
 * for tones; the call screen observes [calls].
 */
object CallManager {

    enum class CallStatus { CALLING, RINGING, CONNECTED, ENDED }

    data class CallInfo(
        val id: Int,
        val remoteContact: String,
        val incoming: Boolean,
        val status: CallStatus,
        val tones: String = "",
        val endCode: Int? = null,
    )

    private val mutableCalls = MutableStateFlow<Map<Int, CallInfo>>(emptyMap())
    val calls: StateFlow<Map<Int, CallInfo>> = mutableCalls.asStateFlow()

    fun call(id: Int): CallInfo? = mutableCalls.value[id]

    fun onOutgoing(id: Int, remoteContact: String) {
        mutableCalls.update { it + (id to CallInfo(id, remoteContact, false, CallStatus.CALLING)) }
    }

    fun onIncoming(id: Int, remoteContact: String) {
        mutableCalls.update { it + (id to CallInfo(id, remoteContact, true, CallStatus.RINGING)) }
    }

    fun onConnected(id: Int) = change(id) { it.copy(status = CallStatus.CONNECTED) }

    fun onDisconnected(id: Int, statusCode: Int) =
        change(id) { it.copy(status = CallStatus.ENDED, endCode = statusCode) }

    /** A DTMF tone from the far end of call [id]; tones of calls not known here are dropped. */
    @JvmStatic
    fun handleTone(id: Int, tone: Char) = change(id) { it.copy(tones = it.tones + tone) }

    private fun change(id: Int, transform: (CallInfo) -> CallInfo) {
        mutableCalls.update { calls ->
            val call = calls[id] ?: return@update calls
            calls + (id to transform(call))
        }
    }
}
