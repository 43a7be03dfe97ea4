package choose

import uitext.UiText

/** One option of a choose-a-value list. */
data class ChooseItem<T>(val title: UiText, val subtitle: UiText, val selectedOption: T)
