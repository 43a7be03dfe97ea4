package ru.evdalio.ujin20.feature.uniserviceReceipts.viewModel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import receipts.ReceiptsInteractor
import receipts.UniserviceReceipt
import ru.evdalio.network.entity.NetworkApiResult

/** The list: the receipts of one personal account, the one opened last, and whether it is loading. */
data class UniserviceReceiptListState(
    val account: String = "",
    val receipts: List<UniserviceReceipt> = emptyList(),
    val selected: UniserviceReceipt? = null,
    val isLoading: Boolean = false,
)

/** The resource companies' receipts of a personal account; it is shared by the receipt screens, which reload it after a payment. */
class UniserviceReceiptListViewModel(private val interactor: ReceiptsInteractor) : ViewModel() {

    val state = MutableStateFlow(UniserviceReceiptListState())

    /** Loads the receipts of [account] (the last one when not given); with [refresh] the list shown stays until the new one comes. */
    fun load(account: String = state.value.account, refresh: Boolean = false) {
        state.value = state.value.copy(account = account, isLoading = !refresh, receipts = if (refresh || account == state.value.account) state.value.receipts else emptyList())
        viewModelScope.launch {
            val result = interactor.loadUniserviceReceipts(account)
            if (state.value.account == account) state.value = state.value.copy(isLoading = false, receipts = (result as? NetworkApiResult.Success)?.data ?: state.value.receipts)
        }
    }

    /** The list again, e.g. once a receipt has been paid. */
    fun reload() = load(state.value.account, true)

    /** Loads receipt [id] as the one opened; [refresh] reloads the list with it. */
    fun loadReceipt(id: String, refresh: Boolean) {
        viewModelScope.launch {
            interactor.loadUniserviceReceipt(id)?.let { state.value = state.value.copy(selected = it) }
        }
        if (refresh) reload()
    }
}
