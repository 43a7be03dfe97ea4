package app.ui.toolbar

/** An icon button at a toolbar's end: the kit's [ru.evdalio.uikit.toolbar.ToolbarItem.Icon]. */
typealias ToolbarAction = ru.evdalio.uikit.toolbar.ToolbarItem.Icon
