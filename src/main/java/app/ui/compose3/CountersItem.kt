package app.ui.compose3

/** A meter in the counters lists: its [id] (the counter's code) and its latest reading, null before the first. */
data class CountersItem(val id: String, val lastValue: Double?)
