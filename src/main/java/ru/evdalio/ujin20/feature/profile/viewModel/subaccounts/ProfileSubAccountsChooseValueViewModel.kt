/*
 * Backs a screen that chooses a rules level for sub-accounts and holds both a ProfileInteractor
 * and a SubAccountsInteractor. The choices come from a fixed list in the companion object, which
 * every instance shares. Screen state sits in a MutableStateFlow, and one-shot actions go through
 * an ActionFlowHolder.
 */
package ru.evdalio.ujin20.feature.profile.viewModel.subaccounts

import eventflow.ActionFlowHolder
import androidx.lifecycle.ViewModel
import status.ConnectionStatus
import choose.ChooseItem
import events.EventSource
import profile.ProfileInteractor
import interactors.SubAccountsInteractor
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import profilestate.SubAccountsState
import resources.StringResources
import rules.RulesType
import uitext.ResourceId

internal class ProfileSubAccountsChooseValueViewModel(
    val interactor: ProfileInteractor,
    val subAccountsInteractor: SubAccountsInteractor
) : ViewModel(), EventSource {
    val actionFlowHolder = ActionFlowHolder(14)
    val mutableState = MutableStateFlow(SubAccountsState(false, ConnectionStatus.DISABLED, emptyList(), -1))
    val state = mutableState

    override fun events(): MutableSharedFlow<*> = actionFlowHolder.flow

    override fun resetEvents() {
        actionFlowHolder.reset()
    }

    companion object {
        /**
         * The list is built once for the class. Full comes at index 0 and Restricted at index 1.
         * Each item pairs a title and subtitle string resource with the RulesType it selects.
         */
        val options = listOf(
            ChooseItem(
                title = ResourceId(StringResources.profile_rules_full),
                subtitle = ResourceId(StringResources.profile_sub_accounts_choose_rules_full_secondary_text),
                selectedOption = RulesType.Full
            ),
            ChooseItem(
                title = ResourceId(StringResources.profile_rules_restricted),
                subtitle = ResourceId(StringResources.profile_sub_accounts_choose_rules_restricted_secondary_text),
                selectedOption = RulesType.Restricted
            )
        )
    }
}
