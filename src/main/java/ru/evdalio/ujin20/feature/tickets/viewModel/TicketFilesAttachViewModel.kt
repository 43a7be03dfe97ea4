/*
 * Keeps the attach-files screen's list and the upload job that works through it. Picked files join
 * the list marked loading, and each pick's job waits for the job before it, so batches upload in
 * order. cancelUpload and onClose stop the chain and drop unfinished files; onDoneClick copies the
 * finished, successful ones onto TicketCreateViewModel's selected field.
 */
package ru.evdalio.ujin20.feature.tickets.viewModel

import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import navigation.ActivityLauncher
import ru.evdalio.chats.chatlibsdk.domain.interactor.message.UploadFileUseCase
import ru.evdalio.ujin20.feature.tickets.viewModel.state.TicketAttachmentData2
import ru.evdalio.ujin20.feature.tickets.viewModel.state.TicketFilesAttachState

/** The attach-files screen: picks files, uploads each through the chat module, hands them to the form. */
class TicketFilesAttachViewModel(private val uploadFileUseCase: UploadFileUseCase) : ViewModel() {
    val state = MutableStateFlow(TicketFilesAttachState("", emptyList(), false, false, false))
    /**
     * The latest pick's job; each job waits for the one it replaced, so cancelling this one
     * reaches every batch still queued.
     */
    private var upload: Job? = null

    fun init(description: String, attachments: List<TicketAttachmentData2>) {
        state.value = TicketFilesAttachState(description, attachments, false, false, false)
    }

    fun onAddFileClick() {
        state.value = state.value.copy(isFilePickerRequested = true)
    }

    fun setFilePickerVisible(visible: Boolean) {
        state.value = state.value.copy(isFilePickerVisible = visible, isFilePickerRequested = false)
    }

    /** Uploads the picked files one after the other; a failed upload stays in the list marked. */
    fun onFilesPicked(files: List<Pair<Uri, String>>) {
        setFilePickerVisible(false)
        if (files.isEmpty()) return
        val added = files.map { (uri, name) -> TicketAttachmentData2(uri, name, isLoading = true) }
        // New files go after those already listed, and the whole screen shows its loader.
        state.value = state.value.copy(attachments = state.value.attachments + added, isLoading = true)
        val previous = upload
        upload = viewModelScope.launch {
            try {
                // This batch starts only once the previous job has finished or been cancelled.
                previous?.join()
            } catch (e: CancellationException) {
                // If this job is cancelled while it waits, the earlier job is cancelled too, so
                // cancelUpload on the latest job stops the whole chain.
                previous?.cancel()
                throw e
            }
            for (file in added) {
                val answer = uploadFileUseCase(file.uri)
                // An id counts only when the answer has no error; otherwise the file stays with
                // hasError and no uploadedId.
                val id = answer.data?.id.takeIf { answer.error == null }
                val done = file.copy(isLoading = false, hasError = id == null, uploadedId = id)
                // Matched by identity, not equality: two picks of the same uri and name are equal
                // data objects, and only this exact entry may be replaced.
                state.value = state.value.copy(attachments = state.value.attachments.map { if (it === file) done else it })
            }
            // Recomputed over the whole list, so it stays true while a later batch is still
            // queued.
            state.value = state.value.copy(isLoading = state.value.attachments.any { it.isLoading })
        }
    }

    /** Stops the upload and drops the files it had not finished. */
    fun cancelUpload() {
        upload?.cancel()
        // Removes every entry still loading, queued batches included; finished and failed files
        // stay.
        state.value = state.value.copy(attachments = state.value.attachments.filter { !it.isLoading }, isLoading = false)
    }

    fun onClose(navigator: ActivityLauncher) {
        cancelUpload()
        navigator.navigateBack()
    }

    /** Puts the uploaded files on the form's selected field and goes back to it. */
    fun onDoneClick(createViewModel: TicketCreateViewModel, navigator: ActivityLauncher) {
        val form = createViewModel.state.value
        val files = state.value.attachments.filter { !it.isLoading && !it.hasError }
        // Replaces the field's earlier list rather than adding to it; with no field selected the
        // files go under an empty key.
        createViewModel.state.value = form.copy(attachments = form.attachments + ((form.selectedFieldId ?: "") to files))
        navigator.navigateBack()
    }
}
