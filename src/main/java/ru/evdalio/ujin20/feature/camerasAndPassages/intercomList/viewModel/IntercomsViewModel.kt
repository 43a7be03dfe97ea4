package ru.evdalio.ujin20.feature.camerasAndPassages.intercomList.viewModel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dooropening.OpenMode
import eventflow.ActionFlowHolder
import events.EventSource
import intercom.IntercomInteractor
import intercom.IntercomItem
import intercoms.state.IntercomsState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import ru.evdalio.network.entity.NetworkApiResult
import ru.evdalio.network.entity.NetworkApiResultWithoutData
import status.ConnectionStatus

/**
 * The intercoms of the user's buildings: loaded once ([loaded]) by IntercomsRefreshAction, doors
 * opened from the list, and each camera's stream checked before it is shown.
 */
class IntercomsViewModel(
    val intercomInteractor: IntercomInteractor,
) : ViewModel(),
    EventSource {
    private val eventChannel = ActionFlowHolder(14)
    override val events: MutableSharedFlow<Any>
        get() = eventChannel.events

    private val mutableUiState = MutableStateFlow(IntercomsState())
    val uiState: StateFlow<IntercomsState> = mutableUiState

    /** True once a load has succeeded. */
    var loaded: Boolean = false
        private set

    private val streamClient by lazy { OkHttpClient() }

    override fun clearEvents() {
        eventChannel.clear()
    }

    /** Loads the intercoms; a failure keeps the list shown before and posts the message. */
    suspend fun refresh() {
        mutableUiState.update { it.copy(loading = ConnectionStatus.LOADING) }
        when (val result = intercomInteractor.loadIntercoms()) {
            is NetworkApiResult.Success -> {
                loaded = true
                mutableUiState.update { it.copy(intercoms = result.data, loading = ConnectionStatus.DEFAULT) }
            }
            is NetworkApiResult.Failure -> failLoad(result.serverErrorMessage)
            is NetworkApiResult.ExceptionError -> failLoad(result.exception.message.orEmpty())
        }
    }

    private fun failLoad(message: String) {
        mutableUiState.update { it.copy(loading = ConnectionStatus.DISABLED) }
        eventChannel.postMessage(message)
    }

    fun selectFlat(flat: String?) {
        mutableUiState.update { it.copy(selection = flat) }
    }

    /** Shows [intercoms] with the camera status of intercom [id] set to [status]. */
    fun updateStatus(intercoms: List<IntercomItem>, id: Long, status: ConnectionStatus) {
        mutableUiState.update { it.copy(intercoms = intercoms, statuses = it.statuses + (id to status)) }
    }

    /**
     * Checks that the camera stream at [url] answers; then it is shown for intercom [id], else the
     * camera shows as unavailable.
     */
    suspend fun loadStream(url: String, id: Long) {
        val answers = withContext(Dispatchers.IO) {
            try {
                streamClient.newCall(Request.Builder().url(url).build()).execute().use { it.isSuccessful }
            } catch (e: Exception) {
                false
            }
        }
        mutableUiState.update { state ->
            if (answers) state.copy(statuses = state.statuses + (id to ConnectionStatus.DEFAULT), streams = state.streams + (id to url))
            else state.copy(statuses = state.statuses + (id to ConnectionStatus.DISABLED), streams = state.streams - id)
        }
    }

    /** Opens the door of [intercomId] for [flat]; one door at a time. */
    fun openDoor(flat: String?, intercomId: Long, mode: OpenMode) {
        if (mutableUiState.value.openingId != null) return
        mutableUiState.update { it.copy(openingId = intercomId) }
        viewModelScope.launch {
            val result = intercomInteractor.openDoor(intercomId, flat, mode)
            mutableUiState.update { it.copy(openingId = null) }
            when (result) {
                NetworkApiResultWithoutData.Success -> Unit
                is NetworkApiResultWithoutData.Failure -> eventChannel.postMessage(result.serverErrorMessage)
                is NetworkApiResultWithoutData.ExceptionError -> eventChannel.postMessage(result.exception.message.orEmpty())
            }
        }
    }
}
