/*
 * Backs the screen that sends an answer with file attachments for a ticket under verification. All
 * screen data lives in one TicketAttachmentsState flow. send() uploads each attachment through the
 * chat upload use case once chat authorization is confirmed, then sends the answer through the
 * ticket interactor and records the ticket that comes back, raising and lowering the uploading and
 * success flags around this work. onResultDialogClosed() resets those flags and may open the
 * created ticket. Failures reach the UI as resource messages on the message bus, and ActionSink
 * calls go to the navigator.
 */
package ru.evdalio.ujin20.feature.tickets.viewModel

import android.app.Application
import android.net.Uri
import androidx.core.content.FileProvider
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import navigation.MainNav
import com.google.android.gms.internal.measurement.ViewModelNavigator
import eventflow.ActionFlowHolder
import java.io.File
import java.util.UUID
import chatauth.ChatsAuthFacade
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import uitext.ResourceId
import events.EventSource
import events.EventFlowSource
import navigation.AdditionalAction
import navigation.ActionSink
import res.R
import ru.evdalio.chats.chatlibsdk.domain.interactor.message.UploadFileUseCase
import interactors.TicketInteractor
import app.navigation.DeferredCallbackHolder
import uistate.IdleStage
import uistate.TicketAttachment
import uistate.TicketAttachmentsState
import status.ConnectionStatus

class TicketOnVerificationCreateViewModel(
    private val application: Application,
    private val interactor: TicketInteractor,
    private val uploadFileUseCase: UploadFileUseCase,
    private val chatsAuth: ChatsAuthFacade
) : ViewModel(), EventSource, EventFlowSource, ActionSink {

    private val messageBus = ActionFlowHolder(14)
    private val eventBus = MainNav(15)
    private val navigator = ViewModelNavigator(15)

    private val mutableState: MutableStateFlow<TicketAttachmentsState> = MutableStateFlow(
        TicketAttachmentsState(null, ConnectionStatus.DISABLED, false, false, null, emptyList(), IdleStage, 0)
    )

    /**
     * Both state and uiState expose the same mutable flow, so a screen can write to it as well as
     * read it.
     */
    val state = mutableState
    val uiState get() = mutableState

    override val messages get() = messageBus.events
    override val events get() = eventBus.events
    override val navigationEvents get() = navigator.events

    /**
     * Generated once per view model, so every createPhotoUri call points at the same file name
     * until the view model is recreated.
     */
    @Volatile
    private var photoFileName = generatePhotoFileName()

    private suspend fun sendAttachments(attachments: List<TicketAttachment>) {
        // A missing answer is sent as an empty string; each ticket the flow emits overwrites
        // createdTicket, so the last emission wins.
        val answer = mutableState.value.answer ?: ""
        interactor.sendAttachments(answer, attachments).collect { ticket ->
            mutableState.value = mutableState.value.copy(createdTicket = ticket)
        }
    }

    fun createPhotoUri(): Uri {
        val photoFile = File(application.applicationContext.filesDir, photoFileName)
        // The authority is the package name plus .provider, which must match a FileProvider
        // declared under that authority, or getUriForFile throws; the file sits in the app's
        // private files directory.
        return FileProvider.getUriForFile(
            application.applicationContext,
            "${application.applicationContext.packageName}.provider",
            photoFile
        )
    }

    private fun generatePhotoFileName(): String {
        return "photo_${UUID.randomUUID().hashCode().toString(16)}.jpg"
    }

    /** Uploads every attachment and returns the ids of the uploads that succeeded. */
    private suspend fun uploadAttachments(): List<Int> {
        val orderedAttachments = mutableState.value.attachments
        val uploadedIds = ArrayList<Int>()
        if (orderedAttachments.isEmpty()) return uploadedIds

        // Waits at most ATTACHMENT_SEND_TIMEOUT_MS (5000 ms) for chat authorization; a timeout
        // yields null, which is handled the same as false.
        val ready = withTimeoutOrNull(ATTACHMENT_SEND_TIMEOUT_MS) {
            chatsAuth.awaitAuthorized()
        }
        if (ready != true) {
            messageBus.enqueue(ResourceId(R.string.ticket_send_attachments_fail))
            return uploadedIds
        }

        // Uploads run one after another in list order, and an upload counts only when it has no
        // error and carries data, so the ids keep the attachments' order minus the failures.
        for (attachment in orderedAttachments) {
            val answer = uploadFileUseCase(attachment.uri)
            if (answer.error == null) {
                answer.data?.let { uploadedIds.add(it.id) }
            }
        }

        // Example: with 3 attachments of which 2 upload, the failure message is queued and a 2-id
        // list is returned, which send() then reads as incomplete.
        if (uploadedIds.size != orderedAttachments.size) {
            messageBus.enqueue(ResourceId(R.string.ticket_send_attachments_fail))
        }

        return uploadedIds
    }

    /** Uploads the attachments through the chat module, then sends the answer with them; success shows the result. */
    fun send() {
        // Set before the coroutine starts so the UI can show progress at once.
        mutableState.value = mutableState.value.copy(isUploading = true)
        viewModelScope.launch {
            // A failed upload has shown its message; the answer goes only with every file uploaded.
            if (uploadAttachments().size == mutableState.value.attachments.size) sendAttachments(mutableState.value.attachments)
            // With no attachments, 0 equals 0 and the answer is still sent; isSuccess is true only
            // when a send stored a ticket.
            mutableState.value = mutableState.value.copy(isUploading = false, isSuccess = mutableState.value.createdTicket != null)
        }
    }

    /** Hides the result flags; when confirmed, handles the created ticket before it is cleared. */
    fun onResultDialogClosed(confirmed: Boolean) {
        mutableState.value = mutableState.value.copy(isSuccess = false, isUploading = false)
        if (confirmed) {
            // Read before createdTicket is cleared below; the launched coroutine keeps its own
            // reference to the ticket.
            val ticket = mutableState.value.createdTicket
            if (ticket != null) {
                viewModelScope.launch { interactor.openTicket(ticket) }
            }
        }
        mutableState.value = mutableState.value.copy(createdTicket = null)
    }

    private companion object {
        const val ATTACHMENT_SEND_TIMEOUT_MS = 5000L
    }

    /**
     * ActionSink calls are relayed straight to the navigator, whose events the screen collects
     * through navigationEvents.
     */
    override fun pushScreen(screen: String, resultKey: String?, extras: Any?, additionalAction: AdditionalAction) {
        navigator.navigate(screen, resultKey, extras, additionalAction)
    }

    override fun replaceScreen(screen: String, resultKey: String?, extras: Any?, additionalAction: AdditionalAction) {
        navigator.navigateReplace(screen, resultKey, extras, additionalAction)
    }

    override fun onScrollChanged(screen: DeferredCallbackHolder, delta: Float?) {
        navigator.onScreenResult(screen, delta)
    }

    override fun dismissScreen() {
        navigator.goBack()
    }

    override fun clearMessages() {
        messageBus.clear()
    }

}
