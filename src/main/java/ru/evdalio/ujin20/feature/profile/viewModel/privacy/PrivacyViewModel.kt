/*
 * Holds the privacy screen state as an observable flow with both flags starting false. The user
 * interactor is internal, so other code in the module can reach it.
 */
package ru.evdalio.ujin20.feature.profile.viewModel.privacy

import privacystate.PrivacyState

import androidx.lifecycle.ViewModel

import eventflow.ActionFlowHolder

import kotlinx.coroutines.flow.MutableStateFlow

import events.EventSource

import user.UserInteractor

import profile.ProfileInteractor

internal class PrivacyViewModel(
    internal val userInteractor: UserInteractor,
    private val profileInteractor: ProfileInteractor,
) : ViewModel(), EventSource by ActionFlowHolder(14) {

    private val _privacy = MutableStateFlow(PrivacyState(false, false))
    val privacy = _privacy

}
