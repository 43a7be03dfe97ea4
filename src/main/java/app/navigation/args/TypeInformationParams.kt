/*
 * Wraps one SettingsValue as a screen's navigation argument.
 */
package app.navigation.args

import settings.SettingsValue
import app.navigation.DeferredCallbackHolder

internal class TypeInformationParams(
    val typeInformation: SettingsValue,
) : DeferredCallbackHolder(3)
