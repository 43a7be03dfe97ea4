package ru.evdalio.ujin20.feature.newReceipts.accruals.paymentResult.viewmodel

import appdata.AppData

import androidx.lifecycle.ViewModel

import eventflow.ActionFlowHolder

import receipts.ReceiptsInteractor

import paymentresult.ErrorKind
import paymentresult.ErrorUiState

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow

import events.EventSource

/**
 * Holds the payment result screen state. It starts in the LOADING kind with both text fields
 * empty.
 */
class PaymentResultViewModel(
    private val interactor: ReceiptsInteractor,
    val appData: AppData,
) : ViewModel(), EventSource {

    private val eventChannel =          ActionFlowHolder(14)
    override val events get() =          eventChannel.events as MutableSharedFlow<*>
    override fun clearEvents() =        eventChannel.clear()

    val uiState =                       MutableStateFlow(ErrorUiState(ErrorKind.LOADING, "", ""))
    /**
     * Same MutableStateFlow object as uiState, not a copy, so writes through either name reach
     * every collector.
     */
    val state =                         uiState

    @Volatile
    private var loadingFlag =           false
    private var job: Job? =             null
}
