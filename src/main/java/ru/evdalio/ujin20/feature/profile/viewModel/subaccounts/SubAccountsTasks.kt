package ru.evdalio.ujin20.feature.profile.viewModel.subaccounts

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import ru.evdalio.network.entity.NetworkApiResult
import rules.RulesType
import status.ConnectionStatus
import subaccountmodels.SubAccountDraft
import uitext.PlainText

private fun eventFor(result: NetworkApiResult<*>): Any? = when (result) {
    is NetworkApiResult.Failure -> PlainText(result.serverErrorMessage)
    is NetworkApiResult.ExceptionError -> result.exception
    else -> null
}

/** Loads the first page of sub-accounts, and whether there are requests (the second tab). */
internal fun ProfileSubAccountsListViewModel.load() {
    viewModelScope.launch {
        mutableState.value = mutableState.value.copy(isLoading = true)
        val requests = interactor.loadRequests()
        val page = interactor.loadSubAccounts(1)
        mutableState.value = mutableState.value.copy(
            isLoading = false, hasRequests = (requests as? NetworkApiResult.Success)?.data?.isNotEmpty() == true,
        )
        if (page is NetworkApiResult.Success) ProfileSubAccountsListViewModel.updateList(this@load, page.data)
        eventFor(page)?.let { actionFlowHolder.flow.tryEmit(it) }
    }
}

/** Sends the filled form; SUCCESS when the server made the sub-account. */
internal fun ProfileSubAccountsCreateViewModel.create() {
    viewModelScope.launch {
        mutableState.value = mutableState.value.copy(status = ConnectionStatus.LOADING)
        val result = interactor.create(mutableState.value)
        mutableState.value = mutableState.value.copy(
            status = if (result is NetworkApiResult.Success) ConnectionStatus.SUCCESS else ConnectionStatus.DEFAULT,
        )
        eventFor(result)?.let { actionFlowHolder.flow.tryEmit(it) }
    }
}

/**
 * Fills the form with sub-account [id]; its rules become the draft the rules screen changes. The
 * screen loads again when it comes back from that choice: the same sub-account keeps the draft.
 */
fun ProfileSubAccountsEditViewModel.load(id: Long) {
    viewModelScope.launch {
        val result = interactor.loadSubAccount(id)
        if (result is NetworkApiResult.Success) {
            val a = result.data
            if (mutableState.value.id != a.id) interactor.draft = SubAccountDraft(RulesType.entries.firstOrNull { it.name == a.rules }, a.sections)
            mutableState.value = mutableState.value.copy(
                status = ConnectionStatus.DEFAULT, id = a.id, lastName = a.surname, firstName = a.name, middleName = a.patronymic,
                phone = a.phone, role = interactor.draft.rules, access = interactor.draft.sections, dateFrom = a.dateFrom, dateTo = a.dateTo,
            )
        }
        eventFor(result)?.let { actionFlowHolder.flow.tryEmit(it) }
    }
}

/** Saves the form; SUCCESS once the server has it, after which the screen goes back. */
fun ProfileSubAccountsEditViewModel.save() {
    viewModelScope.launch {
        mutableState.value = mutableState.value.copy(status = ConnectionStatus.LOADING)
        val result = interactor.update(mutableState.value)
        if (result is NetworkApiResult.Success) {
            val role = RulesType.entries.firstOrNull { it.name == result.data.rules }
            mutableState.value = mutableState.value.copy(status = ConnectionStatus.SUCCESS, role = role, access = result.data.sections)
        } else {
            mutableState.value = mutableState.value.copy(status = ConnectionStatus.DEFAULT)
        }
        eventFor(result)?.let { actionFlowHolder.flow.tryEmit(it) }
    }
}

/** Fills the card of sub-account [id]: name, phone, rules and sections, the period it may enter. */
internal fun ProfileSubAccountsShowInfoViewModel.load(id: Long) {
    viewModelScope.launch {
        mutableState.value = mutableState.value.copy(isLoading = true)
        val result = interactor.loadSubAccount(id)
        mutableState.value = if (result is NetworkApiResult.Success) {
            val a = result.data
            val format = java.text.SimpleDateFormat("dd.MM.yyyy", java.util.Locale.US)
            mutableState.value.copy(
                fullName = "${a.surname} ${a.name} ${a.patronymic}".replace("\\s+".toRegex(), " ").trim().ifEmpty { a.login },
                isLoading = false, active = a.active, canEdit = true, isFullAccess = a.rules == RulesType.Full.name,
                phone = a.phone, sections = a.sections,
                period = listOfNotNull(a.dateFrom, a.dateTo).joinToString(" – ") { format.format(java.util.Date(it)) },
            )
        } else {
            mutableState.value.copy(isLoading = false)
        }
        eventFor(result)?.let { actionFlowHolder.flow.tryEmit(it) }
    }
}

/** Reads whether others may send requests to share the property. */
internal fun ProfileRequestsUserSettingsViewModel.load() {
    viewModelScope.launch {
        val result = interactor.requestsEnabled()
        if (result is NetworkApiResult.Success) mutableState.value = mutableState.value.copy(enabled = result.data)
        eventFor(result)?.let { actionFlowHolder.flow.tryEmit(it) }
    }
}
