/*
 * Builds the cameras card state. load fetches the intercoms, keeps those with a camera, asks for
 * each one's stream URL in turn, and publishes the list with a map from intercom id to stream.
 * After a success the loaded flag makes later calls return at once, while a failure leaves it
 * false so the next call tries again.
 */
package ru.evdalio.ujin20.feature.cameraAndPassagePoint.cameraCard.viewModel

import androidx.lifecycle.ViewModel
import camerastate.CameraCardEmptyState
import camerastate.CameraCardErrorState
import camerastate.CameraCardLoadedState
import camerastate.CameraCardState
import intercom.IntercomInteractor
import intercom.IntercomItem
import kotlinx.coroutines.flow.MutableStateFlow
import ru.evdalio.network.entity.NetworkApiResult

/** The cameras card: the intercoms with a camera and their live streams, loaded once until reset. */
class CameraCardViewModel(val intercomInteractor: IntercomInteractor) : ViewModel() {
    var items: List<IntercomItem> = emptyList()
    val uiState = MutableStateFlow<CameraCardState>(CameraCardEmptyState())
    var loaded = false

    suspend fun load() {
        if (loaded) return
        when (val answer = intercomInteractor.loadIntercoms()) {
            is NetworkApiResult.Success -> {
                // The filtered list replaces items on each successful load; a failure leaves the
                // earlier items untouched.
                items = answer.data.filter { it.hasCamera }
                // A camera whose stream cannot be had now is listed without one.
                val streams = items.mapNotNull { item ->
                    (intercomInteractor.loadStreamUrl(item.id) as? NetworkApiResult.Success)?.let { item.id to it.data }
                }.toMap()
                uiState.value = CameraCardLoadedState(items, streams)
                loaded = true
            }
            is NetworkApiResult.Failure -> uiState.value = CameraCardErrorState(answer.serverErrorMessage)
            is NetworkApiResult.ExceptionError -> uiState.value = CameraCardErrorState(answer.exception.message.orEmpty())
        }
    }
}
