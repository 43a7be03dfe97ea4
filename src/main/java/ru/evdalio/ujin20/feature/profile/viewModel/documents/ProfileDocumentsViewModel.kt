/*
 * Keeps downloaded documents as files in a documents folder under the app's files directory. Each
 * file is named by the document id, an underscore and a cleaned title. The view model owns that
 * storage, the document list state and the event dispatcher.
 */
package ru.evdalio.ujin20.feature.profile.viewModel.documents

import android.app.Application
import androidx.lifecycle.ViewModel
import documents.LoadDocumentsUiStateHolder
import eventflow.ActionFlowHolder
import events.EventSource
import java.io.File
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import profile.ProfileInteractor

/** The documents downloaded to the phone, one file per document id, under [dir]. */
class ProfileDocumentsStorage(private val dir: File) {
    /**
     * Ids come from the text before the first underscore. Names without a numeric prefix are
     * skipped, and a missing folder gives an empty set.
     */
    val ids: Set<Long> get() = dir.listFiles().orEmpty().mapNotNull { it.name.substringBefore('_').toLongOrNull() }.toSet()

    /**
     * The prefix must match exactly, so id 12 does not match 123_x. If several files share an id,
     * the first in listing order wins.
     */
    fun file(id: Long): File? = dir.listFiles().orEmpty().firstOrNull { it.name.substringBefore('_') == id.toString() }

    /**
     * Creates the folder if needed and turns every character that is not a letter, digit, dot,
     * underscore or hyphen into an underscore. For example, id 5 with "Act 1/2.pdf" gives
     * "5_Act_1_2.pdf". A file of the same name is overwritten.
     */
    fun save(id: Long, title: String, bytes: ByteArray): File =
        File(dir.apply { mkdirs() }, "${id}_" + title.replace(Regex("[^\\p{L}\\p{N}._-]"), "_")).apply { writeBytes(bytes) }
}

/** Asks the screen to open a downloaded document. */
data class OpenDocument(val title: String, val file: File)

class ProfileDocumentsViewModel(application: Application, internal val profileInteractor: ProfileInteractor) : ViewModel(), EventSource {
    val eventDispatcher = ActionFlowHolder(14)
    val state = MutableStateFlow(LoadDocumentsUiStateHolder())
    val storage = ProfileDocumentsStorage(File(application.filesDir, "documents"))

    override fun eventFlow(): MutableSharedFlow<Any> = eventDispatcher.events

    override fun clearEvents() = eventDispatcher.clear()
}
