package ru.evdalio.ujin20.feature.fileView.viewModel

import android.app.Application
import android.content.Intent
import androidx.core.content.FileProvider
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import eventflow.ActionFlowHolder
import events.EventSource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import ru.evdalio.ujin20.feature.mainScreen.MainScreenAction
import java.io.File

/**
 * Opens a file from the server: downloads it into the app's cache and hands it to the app that
 * views its type. A failed download or no such app goes to the screen as an error event.
 */
class FileViewModel(application: Application) : AndroidViewModel(application), EventSource {
    private val eventChannel = ActionFlowHolder(14)
    private val http = OkHttpClient()

    override val events: MutableSharedFlow<Any>
        get() = eventChannel.events

    override fun clearEvents() {
        eventChannel.clear()
    }

    fun openFile(action: MainScreenAction.OpenPdf) =
        openFile(action.url, action.url.substringAfterLast('/').ifEmpty { "file.pdf" }, "application/pdf")

    /** Downloads [url] as [name] and opens it; [mimeType] null lets the viewer judge by the name. */
    fun openFile(url: String, name: String, mimeType: String?) {
        viewModelScope.launch {
            try {
                val file = withContext(Dispatchers.IO) {
                    http.newCall(Request.Builder().url(url).build()).execute().use { response ->
                        if (!response.isSuccessful) throw IllegalStateException("HTTP ${response.code}")
                        File(getApplication<Application>().cacheDir, name).also { out ->
                            out.outputStream().use { response.body!!.byteStream().copyTo(it) }
                        }
                    }
                }
                val app = getApplication<Application>()
                val intent = Intent(Intent.ACTION_VIEW).setDataAndType(FileProvider.getUriForFile(app, "${app.packageName}.provider", file), mimeType)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_GRANT_READ_URI_PERMISSION)
                app.startActivity(intent)
            } catch (e: Exception) {
                eventChannel.send(e)
            }
        }
    }
}
