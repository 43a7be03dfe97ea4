/*
 * Holds the set PIN code screen state in a flow built from the SetPinCodeState defaults. The
 * passcode holder is exposed publicly alongside it.
 */
package ru.evdalio.ujin20.feature.profile.viewModel.security

import securitystate.SetPinCodeState

import androidx.lifecycle.ViewModel

import com.google.android.gms.internal.measurement.ViewModelNavigator

import app.ui.actions2.ActionFlowHolder

import kotlinx.coroutines.flow.MutableStateFlow

import navigation.ActionSink

import launchinfo.LaunchInteractor

internal class ProfileSecuritySetPinCodeViewModel(
    val passcodeInteractor: ActionFlowHolder,
    private val launchInteractor: LaunchInteractor,
) : ViewModel(), ActionSink by ViewModelNavigator(15) {

    private val _setPinCode = MutableStateFlow(SetPinCodeState())
    val setPinCode = _setPinCode

}
