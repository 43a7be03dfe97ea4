package app.ui.actions2

import passcode.PasscodeRepository
import passcode.PasscodeSettings

/** The passcode interactor: whether a passcode is set, and the passcode itself. */
class ActionFlowHolder(val passcodeSettings: PasscodeSettings, val repository: PasscodeRepository)
