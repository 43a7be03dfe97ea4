/*
 * Carries two title strings and the DeviceModelRef stored as onSignalTitleChange.
 */
package app.navigation.args

import common.DeviceModelRef
import app.navigation.DeferredCallbackHolder

internal class SignalTitleParams(
    val title: String,
    val signalTitle: String,
    val onSignalTitleChange: DeviceModelRef,
) : DeferredCallbackHolder(3)
