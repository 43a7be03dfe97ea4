package ru.evdalio.uikit.toolbar

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Color

/**
 * What may stand at the start of a toolbar. The toolbar hands its start and end items to the same
 * side-item code, and screens pass any [ToolbarItem] as either, so both are [ToolbarItem].
 */
typealias ToolbarStartItem = ToolbarItem

/** What may stand at the end of a toolbar; see [ToolbarStartItem]. */
typealias ToolbarEndItem = ToolbarItem

/** A toolbar side item; every kind may stand at either side. */
sealed class ToolbarItem {
    /** An icon button. */
    data class Icon(
        @DrawableRes val icon: Int,
        val contentDescription: String? = null,
        val tint: Color? = null,
        val onClick: () -> Unit,
    ) : ToolbarItem()

    /** The back arrow. */
    data class Back(val onClick: () -> Unit) : ToolbarItem()

    /** A text button, greyed out and inert unless [enabled]. */
    data class Text(val text: String, val enabled: Boolean = true, val onClick: () -> Unit) : ToolbarItem()

    /** An action icon in the accent colour. */
    data class Action(
        @DrawableRes val icon: Int,
        val contentDescription: String? = null,
        val onClick: () -> Unit,
    ) : ToolbarItem()

    /** An empty slot that keeps its last width, so the title does not jump. */
    data object Placeholder : ToolbarItem()

    /** A spinner in place of an action that is running. */
    data object Loading : ToolbarItem()

    /** Nothing at this side. */
    data object None : ToolbarItem()
}

/** The middle of a toolbar. */
sealed class ToolbarCenter {
    data object None : ToolbarCenter()

    /** A title, optionally with a one-line [subtitle] in [subtitleColor] (the accent if null). */
    data class Title(
        val title: String,
        val subtitle: String? = null,
        @ColorRes val subtitleColor: Int? = null,
        val maxLines: Int = 1,
    ) : ToolbarCenter()

    /** A title from a format string and its one argument. */
    data class FormattedTitle(@StringRes val titleRes: Int, val argument: String) : ToolbarCenter()

    /** A search field in place of the title. */
    data class Search(
        val query: String,
        val hint: String,
        val onQueryChange: (String) -> Unit,
        val onSearch: (String) -> Unit = {},
        val onClear: () -> Unit = {},
        val focusRequester: FocusRequester? = null,
        val onFocusChange: (Boolean) -> Unit = {},
    ) : ToolbarCenter()

    /** Anything else, drawn in the toolbar's box. */
    data class Custom(val content: @Composable () -> Unit) : ToolbarCenter()
}
