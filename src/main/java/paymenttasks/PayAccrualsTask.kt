package paymenttasks

import kotlinx.coroutines.CoroutineScope
import payment.PaymentItem
import payment.PaymentLink
import ru.evdalio.network.entity.NetworkApiResult
import ru.evdalio.ujin20.feature.newReceipts.accruals.paymentOfAccruals.viewmodel.PaymentOfAccrualsViewModel

/** Opens the payment of [items] on the account and hands the payment page to [onSuccess]; a refusal marks the state an error. */
class PayAccrualsTask(
    private val vm: PaymentOfAccrualsViewModel,
    private val accountId: Long,
    private val items: List<PaymentItem>,
    private val onSuccess: (PaymentLink) -> Unit,
    @Suppress("UNUSED_PARAMETER") completion: Any?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        vm.uiState.value = vm.uiState.value.copy(isLoading = true, isError = false)
        val result = vm.interactor.payAccruals(accountId, items)
        vm.uiState.value = vm.uiState.value.copy(isLoading = false, isError = result !is NetworkApiResult.Success)
        if (result is NetworkApiResult.Success) onSuccess(result.data)
    }
}
