package tech.ujin.core.navigation.jetpackCompose.state

/** The sheets shown over the current destination, bottom-most first. */
data class BottomSheetState(val sheets: List<BottomSheetEntry> = emptyList())

/**
 * One sheet: [screen] is what it shows (a screen object, drawn by the controller's sheet renderer),
 * [fraction] its share of the screen height (null: as tall as its content).
 */
data class BottomSheetEntry(val id: String, val screen: Any, val fraction: Float?)
