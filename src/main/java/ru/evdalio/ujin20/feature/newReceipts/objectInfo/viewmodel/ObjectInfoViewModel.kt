/*
 * Shows one property and its unpaid accruals. load writes the property and a loading flag into
 * state at once, then fetches accruals by the property's id in viewModelScope and writes the
 * outcome back. State is an ObjectInfoUiState flow, also exposed as state, and events come from an
 * ActionFlowHolder.
 */
package ru.evdalio.ujin20.feature.newReceipts.objectInfo.viewmodel

import objectinfo.ObjectInfoUiState

import androidx.lifecycle.ViewModel

import eventflow.ActionFlowHolder

import receipts.ReceiptsInteractor

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import androidx.lifecycle.viewModelScope
import api.requests.ReceiptObject
import kotlinx.coroutines.launch
import ru.evdalio.network.entity.NetworkApiResult

import events.EventSource

import kotlin.collections.emptyList

class ObjectInfoViewModel(
    private val interactor: ReceiptsInteractor
) : ViewModel(), EventSource {

    private val eventChannel =                      ActionFlowHolder(14)
    override val events get() =                      eventChannel.events as MutableSharedFlow<*>
    override fun clearEvents() =                    eventChannel.clear()

    val uiState =                                   MutableStateFlow(
        ObjectInfoUiState(false, emptyList(), emptyList(), "", 0, emptyList(), emptyList(), false)
    )
    val state =                                     uiState

    /** Shows property [obj] with its unpaid accruals; a failed load shows the error. */
    fun load(obj: ReceiptObject) {
        // Address and objects are set before the request so the screen can show them while
        // loading; objects holds only this one property.
        uiState.value = uiState.value.copy(isLoading = true, address = obj.address, objects = listOf(obj))
        viewModelScope.launch {
            val result = interactor.loadAccruals(obj.id)
            // The copy is taken from the value current at write time, so fields changed during the
            // request are kept. On failure accruals becomes empty and isError becomes true; a
            // Success with three items gives three accruals and isError false.
            uiState.value = uiState.value.copy(isLoading = false, accruals = (result as? NetworkApiResult.Success)?.data.orEmpty(), isError = result !is NetworkApiResult.Success)
        }
    }

}
