/*
 * Holds the form for creating a sub-account and decides whether its submit status is enabled.
 * Building the view model gives the interactor a fresh empty draft. After any field changes,
 * updateButtonState must be called to recompute the status from the current field values.
 */
package ru.evdalio.ujin20.feature.profile.viewModel.subaccounts

import eventflow.ActionFlowHolder
import androidx.lifecycle.ViewModel
import status.ConnectionStatus
import events.EventSource
import interactors.SubAccountsInteractor
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import phone.TagUtils
import profilestate.ProfileSubAccountsCreateState
import subaccountmodels.SubAccountDraft

internal class ProfileSubAccountsCreateViewModel(
    val interactor: SubAccountsInteractor
) : ViewModel(), EventSource {
    val actionFlowHolder = ActionFlowHolder(14)
    /**
     * The status starts DISABLED because every text field starts empty and both dates start null.
     */
    val mutableState = MutableStateFlow(ProfileSubAccountsCreateState(ConnectionStatus.DISABLED, "", "", "", "", null, null))
    val state = mutableState

    init {
        // This replaces whatever draft the interactor held, so a new create screen never starts
        // from an earlier draft.
        interactor.draft = SubAccountDraft(null, null)
    }

    override fun events(): MutableSharedFlow<*> = actionFlowHolder.flow

    override fun resetEvents() {
        actionFlowHolder.reset()
    }

    companion object {
        /**
         * The status becomes DEFAULT only if name, surname and patronymic are all non-blank,
         * TagUtils accepts the phone, and both dates are set. Any one failure gives DISABLED; for
         * example, a patronymic of "  " is blank and disables it. Call this after writing the
         * field, because it reads the current value.
         */
        fun updateButtonState(model: ProfileSubAccountsCreateViewModel) {
            model.mutableState.value = model.mutableState.value.copy(
                status = if (
                    model.mutableState.value.name.isNotBlank() &&
                    model.mutableState.value.surname.isNotBlank() &&
                    model.mutableState.value.patronymic.isNotBlank() &&
                    TagUtils.isValid(model.mutableState.value.phone) &&
                    model.mutableState.value.dateFrom != null &&
                    model.mutableState.value.dateTo != null
                )
                    ConnectionStatus.DEFAULT
                else
                    ConnectionStatus.DISABLED
            )
        }
    }
}
