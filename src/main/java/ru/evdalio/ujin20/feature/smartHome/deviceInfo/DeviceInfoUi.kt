package ru.evdalio.ujin20.feature.smartHome.deviceInfo

import uitext.UiText

/** The banner over a device's info: none, or a message with its weight. */
sealed interface BannerState {
    data object Hidden : BannerState

    data class Info(val text: UiText) : BannerState

    data class Warning(val text: UiText) : BannerState

    data class Error(val text: UiText) : BannerState
}

/** The dialog over a device's info screen. */
sealed interface DeviceInfoDialog {
    data object None : DeviceInfoDialog

    /** Asks whether to save a signal's new name. */
    data object RenameSignal : DeviceInfoDialog

    data object Loading : DeviceInfoDialog
}
