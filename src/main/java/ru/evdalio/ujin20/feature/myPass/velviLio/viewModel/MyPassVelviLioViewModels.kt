/*
 * Shows and checks the access PIN of one pass, and resets it. Each view model holds the pass's
 * accessId in its state. The checking and deleting steps run in the imported lambdas, which are
 * given the view model itself.
 */
package ru.evdalio.ujin20.feature.myPass.velviLio.viewModel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.common.LoadState
import app.pass.PassUnknown
import app.velvilio.coroutines.DeletePinFlowLambda
import app.velvilio.coroutines.VerifyVelviLioLambda
import app.verify.ApiSession
import app.verify.FetchPassByIdLambda
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import ru.evdalio.network.entity.response.Response
import ru.evdalio.profile.data.entity.response.passes.PassCredentialApi
import screen.ScreenState
import status.ConnectionStatus

data class MyPassVelviLioState(
    val accessId: Long,
    val isBusy: Boolean = false,
    val connectionStatus: ConnectionStatus = ConnectionStatus.DEFAULT,
    val pass: PassCredentialApi? = null,
    val verified: Boolean? = null,
)

/** The access PIN of one pass: loaded and checked against the backend. */
class MyPassVelviLioViewModel(val repository: ApiSession, accessId: Long) : ViewModel() {
    val state = MutableStateFlow(MyPassVelviLioState(accessId))

    /**
     * This is a suspend function, so the caller supplies the scope. The fetch result is cast
     * without a check to Response<PassCredentialApi>, and its data, which may be null, replaces
     * pass.
     */
    suspend fun loadVelviLio() {
        @Suppress("UNCHECKED_CAST")
        val answer = FetchPassByIdLambda(repository, state.value.accessId)() as Response<PassCredentialApi>
        state.value = state.value.copy(pass = answer.data)
    }

    fun verify(pin: String) = viewModelScope.launch { VerifyVelviLioLambda(this@MyPassVelviLioViewModel, pin)() }
}

data class MyPassVelviLioDeleteState(
    val accessId: Long,
    val isBusy: Boolean = false,
    val loadState: LoadState = LoadState.DEFAULT,
    val passState: ScreenState = PassUnknown.SECOND,
)

/** Resets the access PIN of one pass. */
class MyPassVelviLioDeleteViewModel(val repository: ApiSession, accessId: Long) : ViewModel() {
    val state = MutableStateFlow(MyPassVelviLioDeleteState(accessId))

    /**
     * Only marks the screen as busy and loading. Nothing here clears those flags again.
     */
    fun validateVelviLio() {
        state.value = state.value.copy(isBusy = true, loadState = LoadState.LOADING)
    }

    fun deleteVelviLio(accessId: Long) = viewModelScope.launch {
        // The id is stored in state first, so it is in place when DeletePinFlowLambda runs with
        // this view model.
        state.value = state.value.copy(accessId = accessId)
        DeletePinFlowLambda(this@MyPassVelviLioDeleteViewModel)()
    }
}
