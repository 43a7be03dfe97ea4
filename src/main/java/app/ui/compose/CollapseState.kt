package app.ui.compose

/** The bottom sheet's two positions: Material's BottomSheetValue (Collapsed, Expanded). */
typealias CollapseState = androidx.compose.material.BottomSheetValue
