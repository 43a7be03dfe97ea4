/*
 * Holds the state of the main property list and starts loading it as soon as the view model is
 * created. The init block hands the view model itself to LoadObjectsBlock, which runs as a
 * coroutine in viewModelScope. interactor and uiState are public, so code that is given the view
 * model, such as that block, can use them.
 */
package ru.evdalio.ujin20.feature.newReceipts.objectsMain.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import objectsmain.ObjectsMainUiState

import objectsloading.LoadObjectsBlock

import eventflow.ActionFlowHolder

import receipts.ReceiptsInteractor

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

import events.EventSource

import kotlin.collections.emptyList
import kotlin.collections.emptySet

class ObjectsMainViewModel(
    val interactor: ReceiptsInteractor
) : ViewModel(), EventSource {

    private val eventChannel                        = ActionFlowHolder(14)
    override val events get()                        = eventChannel.events as MutableSharedFlow<*>
    override fun clearEvents()                      = eventChannel.clear()

    /**
     * Starts as not loading, with empty lists and an empty set, until the loading block writes.
     */
    val uiState                                     = MutableStateFlow(
        ObjectsMainUiState(false, emptyList(), emptyList(), emptySet())
    )
    val state                                       = uiState

    init {
        // Runs from init, so loading starts once per view model instance and is cancelled with
        // viewModelScope when the view model is cleared.
        viewModelScope.launch (block                = LoadObjectsBlock(this@ObjectsMainViewModel))
    }

}
