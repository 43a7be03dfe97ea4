package ru.evdalio.ujin20.feature.profile.viewModel.apartments

import androidx.lifecycle.ViewModel
import com.google.android.gms.internal.measurement.ViewModelNavigator
import eventflow.ActionFlowHolder
import events.EventSource
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import navigation.ActionSink
import navigation.AdditionalAction
import profile.ProfileInteractor
import ru.evdalio.network.entity.NetworkApiResult
import status.ConnectionStatus
import uitext.PlainText

/** The code read from the object's QR sticker. */
data class BmsQRCodeState(val code: String = "", val disabledAction: ConnectionStatus = ConnectionStatus.DISABLED)

/** Joining a residential object by its QR code: the code names the object, then the user data step follows. */
class ProfileJoinApartmentBmsQRCodeViewModel(internal val profileInteractor: ProfileInteractor) : ViewModel(), EventSource, ActionSink by ViewModelNavigator(15) {
    val eventDispatcher = ActionFlowHolder(14)
    val uiState = MutableStateFlow(BmsQRCodeState())

    override fun eventFlow(): MutableSharedFlow<Any> = eventDispatcher.events

    override fun clearEvents() = eventDispatcher.clear()

    /** Finds the object of the scanned code and goes on to the user data step. */
    suspend fun joinApartment() {
        uiState.value = uiState.value.copy(disabledAction = ConnectionStatus.LOADING)
        val result = profileInteractor.findObjectByCode(uiState.value.code.trim())
        uiState.value = uiState.value.copy(disabledAction = ConnectionStatus.DEFAULT)
        when (result) {
            is NetworkApiResult.Success -> {
                profileInteractor.joinDraft = profileInteractor.joinDraft.copy(objectId = result.data.id)
                navigate("ApartmentsJoinFillUserdata", null, null, AdditionalAction.None)
            }
            is NetworkApiResult.Failure -> eventDispatcher.showMessage(PlainText(result.serverErrorMessage))
            is NetworkApiResult.ExceptionError -> eventDispatcher.postError(result.exception)
        }
    }
}
