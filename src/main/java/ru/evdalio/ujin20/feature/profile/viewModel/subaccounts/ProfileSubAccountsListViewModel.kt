/*
 * Holds the sub-account list screen state. updateList turns each loaded page into display rows: it
 * builds a full name, formats the phone, sets the paging state from the page summary, and clears
 * the loading flag.
 */
package ru.evdalio.ujin20.feature.profile.viewModel.subaccounts

import eventflow.ActionFlowHolder
import androidx.lifecycle.ViewModel
import events.EventSource
import interactors.SubAccountsInteractor
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import phone.TagUtils
import profilestate.ProfileSubAccountListItem
import profilestate.ProfileSubAccountsListState
import subaccountmodels.SubAccountPage
import java.text.SimpleDateFormat
import java.util.Locale

internal class ProfileSubAccountsListViewModel(
    val interactor: SubAccountsInteractor
) : ViewModel(), EventSource {
    val actionFlowHolder = ActionFlowHolder(14)
    val mutableState = MutableStateFlow(
        ProfileSubAccountsListState(emptyList(), emptyList(), false, false, false)
    )
    val state = mutableState

    override fun events(): MutableSharedFlow<*> = actionFlowHolder.flow

    override fun resetEvents() {
        actionFlowHolder.reset()
    }

    companion object {
        private val dateFormat = SimpleDateFormat("dd.MM.yyyy", Locale.US)

        /**
         * The items are replaced with the rows from this page, not added to the old ones.
         */
        fun updateList(model: ProfileSubAccountsListViewModel, subAccounts: SubAccountPage) {
            model.mutableState.value = model.mutableState.value.copy(
                isLoading = false,
                pagingState = subAccounts.summary(),
                items = subAccounts.items.map {
                    ProfileSubAccountListItem(
                        id = it.id,
                        fullName = "${it.surname} ${it.name} ${it.patronymic}"
                            .replace("\\s+".toRegex(), " ")
                            .trim()
                            .ifEmpty { it.login },
                        phone = TagUtils.format(it.phone),
                        active = it.active
                    )
                }
            )
        }
    }
}
