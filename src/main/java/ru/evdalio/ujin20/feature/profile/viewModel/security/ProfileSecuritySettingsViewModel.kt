/*
 * Holds the security settings screen state as a flow, with four flags starting false and the
 * status set to NONE.
 */
package ru.evdalio.ujin20.feature.profile.viewModel.security

import securitystate.ProfileSecurityState

import screenstatus.ScreenStatus

import androidx.lifecycle.ViewModel

import com.google.android.gms.internal.measurement.ViewModelNavigator

import eventflow.ActionFlowHolder

import kotlinx.coroutines.flow.MutableStateFlow

import events.EventSource

import navigation.ActionSink

import user.UserInteractor

import launchinfo.LaunchInteractor

/**
 * Two different ActionFlowHolder types are in use here. The delegate comes from eventflow, and the
 * public passcode parameter comes from app.ui.actions2.
 */
internal class ProfileSecuritySettingsViewModel(
    val launchInteractor: LaunchInteractor,
    val passcodeInteractor: app.ui.actions2.ActionFlowHolder,
    private val userInteractor: UserInteractor,
) : ViewModel(), EventSource by ActionFlowHolder(14), ActionSink by ViewModelNavigator(15) {

    private val _settings = MutableStateFlow(ProfileSecurityState(false, false, false, false, ScreenStatus.NONE))
    val settings = _settings

}
