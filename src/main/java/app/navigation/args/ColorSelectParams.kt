/*
 * Hands a screen the action it runs when a colour is selected.
 */
package app.navigation.args

import app.actions2.ColorSelectedAction
import app.navigation.DeferredCallbackHolder

internal class ColorSelectParams(
    val onColorSelected: ColorSelectedAction,
) : DeferredCallbackHolder(2)
