package ru.evdalio.ujin20.feature.mainScreen.viewModel

/** Asks the screen to open the widget's door ([isOpen]) or to fetch its stream, for [flat]. */
data class CreateWidgetUrl(val isOpen: Boolean, val flat: String?)

/** Asks the screen to play the stream at [url]. */
data class LoadWidgetUrl(val url: String)
