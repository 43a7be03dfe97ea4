package ru.evdalio.abto.sip

import android.content.Context
import android.content.Intent
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import org.welrivel.sdk.OnCallStateListener
import org.welrivel.sdk.OnRegistrationListener
import org.welrivel.sdk.SipPhone
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody
import ru.evdalio.abto.log.LogApi
import ru.evdalio.abto.ui.BaseCallActivity
import ru.evdalio.abto.ui.CallActivity
import java.io.IOException
import java.util.concurrent.Executor

/**
 * Runs the SIP phone for the intercom calls. Registering and unregistering go to [executor] as
 * [SipManagerTask]s (mode 0: [runPrimary], else [runSecondary]); the phone's callbacks feed
 * [CallManager], DTMF tones through a [SipCallbackRouter].
 */
class SipManager(
    val phone: SipPhone,
    private val executor: Executor,
    private val logApi: LogApi? = null,
    private val context: Context? = null,
) : OnCallStateListener, OnRegistrationListener {

    data class Account(val user: String, val domain: String, val password: String)

    enum class Registration { UNREGISTERED, REGISTERING, REGISTERED, FAILED }

    @Volatile
    var account: Account? = null
        private set

    private val mutableRegistration = MutableStateFlow(Registration.UNREGISTERED)
    val registration: StateFlow<Registration> = mutableRegistration.asStateFlow()

    /** Registers [account] with the SIP server, on the executor. */
    fun start(account: Account) {
        this.account = account
        mutableRegistration.value = Registration.REGISTERING
        executor.execute(SipManagerTask(this, 0))
    }

    /** Ends the calls and unregisters, on the executor. */
    fun stop() {
        executor.execute(SipManagerTask(this, 1))
    }

    /** Calls [remoteContact]; returns the call id, or -1 when the phone is not registered. */
    fun call(remoteContact: String): Int {
        val id = phone.startCall(remoteContact)
        if (id >= 0) CallManager.onOutgoing(id, remoteContact)
        return id
    }

    fun answer(callId: Int): Boolean = phone.answerCall(callId)

    fun hangUp(callId: Int) = phone.hangUp(callId)

    fun sendTone(callId: Int, tone: Char): Boolean = phone.sendTone(callId, tone)

    /** A call rings in: [CallManager] learns of it, and its screen opens to answer it. */
    override fun onIncomingCall(callId: Int, remoteContact: String) {
        CallManager.onIncoming(callId, remoteContact)
        context?.startActivity(Intent(context, CallActivity::class.java).putExtra(BaseCallActivity.EXTRA_CALL_ID, callId).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    override fun onCallConnected(callId: Int, remoteContact: String) = CallManager.onConnected(callId)

    override fun onCallDisconnected(callId: Int, remoteContact: String, statusCode: Int) {
        CallManager.onDisconnected(callId, statusCode)
        // The stack's log goes to the log backend after each call, off the caller's thread.
        if (logApi != null) executor.execute { uploadLog(logApi) }
    }

    /** Sends the SIP stack's log to the log backend; true when it took it. */
    fun uploadLog(logApi: LogApi): Boolean {
        val body = phone.log.toRequestBody("text/plain".toMediaType())
        val part = MultipartBody.Part.createFormData("file", "sip.log", body)
        return try {
            val response = logApi.uploadLog(part).execute()
            response.body()?.close()
            response.isSuccessful
        } catch (e: IOException) {
            false
        }
    }

    override fun onRegistered(account: String) {
        mutableRegistration.value = Registration.REGISTERED
    }

    override fun onRegistrationFailed(account: String, statusCode: Int, reason: String) {
        mutableRegistration.value = Registration.FAILED
    }

    override fun onUnregistered(account: String) {
        mutableRegistration.value = Registration.UNREGISTERED
    }

    companion object {
        /** Hooks the listeners to the phone and registers the account. */
        @JvmStatic
        fun runPrimary(manager: SipManager) {
            val account = manager.account ?: return
            manager.phone.setToneReceivedListener(SipCallbackRouter(0))
            manager.phone.setCallStateListener(manager)
            manager.phone.setRegistrationListener(manager)
            manager.phone.register(account.user, account.domain, account.password)
        }

        /** Ends the calls and unregisters. */
        @JvmStatic
        fun runSecondary(manager: SipManager) {
            manager.phone.unregister()
        }
    }
}
