package app.navigation.args

import app.navigation.DeferredCallbackHolder
import app.options.SheetOption

/**
 * A sheet of options; the option tapped goes to onOptionClick (SheetCallback.optionClick).
 */
internal class OptionsSheet(
    val onOptionClick: (SheetOption) -> Unit,
) : DeferredCallbackHolder(3)
