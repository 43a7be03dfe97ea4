package ru.evdalio.ujin20.feature.appointments.viewModel

import android.util.Base64
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import appointmentmodel.AppointmentInfo
import booking.AttachedFile
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ru.evdalio.network.entity.NetworkApiResult
import ru.evdalio.ujin20.feature.appointments.data.AppointmentsRepository
import java.io.File

/** The info screen: [file] is the attachment asked for, [downloaded] where it was saved to be opened. */
data class AppointmentInfoState(
    val info: AppointmentInfo? = null,
    val file: AttachedFile? = null,
    val isPermissionRequested: Boolean = false,
    val downloaded: File? = null,
    val error: String? = null,
)

/** One booked appointment: its info and files; it can be cancelled, and its files opened. */
class AppointmentInfoViewModel(private val repository: AppointmentsRepository, private val downloadDir: File) : ViewModel() {
    val state = MutableStateFlow(AppointmentInfoState())

    fun load(id: Long) {
        viewModelScope.launch { show(repository.info(id)) }
    }

    fun cancelAppointment() {
        val id = state.value.info?.id ?: return
        viewModelScope.launch { show(repository.cancel(id)) }
    }

    /** Asks for the storage permission first; the download starts once it is answered. */
    fun openFile(fileUrl: String, fileName: String) =
        state.update { it.copy(file = AttachedFile(fileUrl, fileName), isPermissionRequested = true, downloaded = null) }

    /** Saves the file under [name] in the download folder, for the screen to open. */
    suspend fun downloadFile(name: String, url: String) {
        when (val result = repository.file(url)) {
            is NetworkApiResult.Success -> {
                val target = File(downloadDir, File(name).name)
                withContext(Dispatchers.IO) { target.writeBytes(Base64.decode(result.data.content, Base64.DEFAULT)) }
                state.update { it.copy(downloaded = target) }
            }
            is NetworkApiResult.Failure -> state.update { it.copy(error = result.serverErrorMessage) }
            is NetworkApiResult.ExceptionError -> state.update { it.copy(error = result.exception.message) }
        }
    }

    private fun show(result: NetworkApiResult<AppointmentInfo>) = state.update {
        when (result) {
            is NetworkApiResult.Success -> it.copy(info = result.data, error = null)
            is NetworkApiResult.Failure -> it.copy(error = result.serverErrorMessage)
            is NetworkApiResult.ExceptionError -> it.copy(error = result.exception.message)
        }
    }
}
