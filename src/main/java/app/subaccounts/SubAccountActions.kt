package app.subaccounts

import ru.evdalio.ujin20.feature.profile.viewModel.subaccounts.ProfileRequestsShowInfoViewModel
import ru.evdalio.ujin20.feature.profile.viewModel.subaccounts.ProfileSubAccountsChooseValueViewModel
import status.ConnectionStatus

/** Picks the access rules at [index] of the options for the sub-account being made. */
internal suspend fun chooseSubAccount(index: Int, vm: ProfileSubAccountsChooseValueViewModel) {
    val option = ProfileSubAccountsChooseValueViewModel.options[index]
    vm.subAccountsInteractor.draft = vm.subAccountsInteractor.draft.copy(rules = option.selectedOption)
    vm.mutableState.value = vm.mutableState.value.copy(
        items = ProfileSubAccountsChooseValueViewModel.options, selectedIndex = index, status = ConnectionStatus.DEFAULT,
    )
}

/** Opens the request with [id] among the loaded ones. */
internal suspend fun showRequestInfo(vm: ProfileRequestsShowInfoViewModel, id: String) {
    val requestId = id.toLongOrNull() ?: return
    val s = vm.mutableState.value
    vm.mutableState.value = s.copy(selectedId = requestId, selected = s.requests.firstOrNull { it.id == requestId })
}
