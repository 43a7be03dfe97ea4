package ru.evdalio.ujin20.feature.preMainScreen.estateObjects.estateObjectInfo.viewModel

import estate.EstateInteractor
import estate.EstateObjectDetails
import estate.EstateViewModel
import kotlinx.coroutines.flow.MutableStateFlow

/** One object on sale: kept among the favourites or not, and the calls to its sales office. */
class EstateObjectInfoViewModel(private val estate: EstateInteractor) : EstateViewModel() {
    val state = MutableStateFlow<EstateObjectDetails?>(null)

    fun load(objectId: Long) = request({ estate.loadObject(objectId) }) { state.value = it }

    fun toggleFavorite() {
        val details = state.value ?: return
        request({ estate.toggleFavorite(details.`object`.id) }) { state.value = details.copy(favorite = it) }
    }

    /** Tells the sales office of the call the user is placing (the dialer opens at once). */
    suspend fun sendCallEvent() {
        state.value?.let { estate.sendCallEvent(it.`object`.id) }
    }
}
