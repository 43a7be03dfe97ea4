/*
 * Shows the passes carried by a main screen widget. For a given pass, a PIN item's pinned flag can
 * be flipped, while a QR item opens its sheet. Navigation goes through a ViewModelNavigator whose
 * events are exposed as actions, separate from the event holder exposed as events. The ActionSink
 * methods forward straight to that navigator.
 */
package ru.evdalio.ujin20.feature.mainScreen.viewModel

import app.navigation.args.MyPassQRSheet
import app.booking.ui.MainScreenWidget
import androidx.lifecycle.ViewModel
import com.google.android.gms.internal.measurement.ViewModelNavigator
import eventflow.ActionFlowHolder
import mainstate.PassesState
import passes.PassItem
import passes.PassMarker
import passes.PassItem.PinPass as PinItem
import passes.PassItem.QrPass as QrPassItem
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import events.EventSource
import navigation.AdditionalAction
import navigation.ActionSink
import app.navigation.DeferredCallbackHolder

class MyPassWidgetViewModel : ViewModel(), ActionSink, EventSource {
    /**
     * Backs the actions flow; every navigation method below forwards to it.
     */
    private val navigationChannel = ViewModelNavigator(15)
    private val eventChannel = ActionFlowHolder(14)

    override val events: MutableSharedFlow<Any>
        get() = eventChannel.events
    override val actions: MutableSharedFlow<Any>
        get() = navigationChannel.events

    private val _passesState = MutableStateFlow(PassesState(null))
    val passesStateFlow: StateFlow<PassesState> = _passesState
    /**
     * The same flow as passesStateFlow, under a second name.
     */
    val uiState: StateFlow<PassesState> = _passesState

    /** Shows the passes that the main screen's my-pass [widget] carries. */
    fun attach(widget: MainScreenWidget) {
        // Replaces the whole state, so any PIN toggles made earlier are lost.
        _passesState.value = PassesState(widget.passes)
    }

    override fun navigate(screen: String, key: String?, data: Any?, additionalAction: AdditionalAction) {
        navigationChannel.navigate(screen, key, data, additionalAction)
    }

    override fun replace(screen: String, key: String?, data: Any?, additionalAction: AdditionalAction) {
        navigationChannel.navigateReplace(screen, key, data, additionalAction)
    }

    override fun clearEvents() {
        eventChannel.clear()
    }

    fun updateAcmsItem(passId: Long, acmsItem: PassItem) {
        // Returns without any change when there are no passes or no pass has this id.
        val pass = _passesState.value.passes?.passesList?.firstOrNull { it.id == passId } ?: return
        // A PIN item toggles its visibility, a QR item opens its sheet
        val updatedItems = pass.acmsTypesList.map { item ->
            if (item != acmsItem) return@map item
            when (item) {
                is PinItem -> item.copy(isPinned = item.isPinned.not())
                is QrPassItem -> {
                    // Opening the sheet happens as a side effect inside map. The QR item itself is
                    // returned unchanged, and 0.9f is passed as the percent.
                    openScreen(
                        screen = MyPassQRSheet(qrCode = item.screenData),
                        percent = 0.9f
                    )
                    item
                }

                is PassMarker -> item
            }
        }
        // Reads the state again and replaces only the pass with passId, keeping the others as they
        // are.
        val updatedPasses = _passesState.value.passes?.passesList?.map {
            if (it.id == passId) it.copy(acmsTypesList = updatedItems) else it
        } ?: return

        val list = _passesState.value.passes?.copy(passesList = updatedPasses)

        _passesState.value = _passesState.value.copy(passes = list)
    }

    /**
     * Refresh pops the navigation back with goBack rather than reloading any data.
     */
    override fun refresh() {
        navigationChannel.goBack()
    }

    /**
     * Hands the screen and its optional percent to the navigator's onScreenResult.
     */
    override fun openScreen(screen: DeferredCallbackHolder, percent: Float?) {
        navigationChannel.onScreenResult(screen, percent)
    }
}
