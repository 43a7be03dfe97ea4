package listitem

import androidx.compose.material.Checkbox
import androidx.compose.material.CheckboxDefaults
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.ui.compose.composeWith
import components.CheckboxAction
import components.LeadingIcon
import components.LeadingIconView
import ru.evdalio.uikit.components.ListItem
import ru.evdalio.uikit.theme.AppTheme

/** The kit's list item ([ru.evdalio.uikit.components.ListItem]) for item bodies that hold the composer themselves. */
object ListItems {

    /**
     * A row with [leadingIcon] at the start, [title] over [subtitle], and [action]'s checkbox at the
     * end; [onClick], when given, takes taps on the row. The arguments the smart-home rows leave at
     * their defaults (colours, slots, flags) are taken and not drawn.
     */
    fun listItem(
        modifier: Modifier?,
        leadingIcon: LeadingIcon?,
        title: String,
        subtitle: String?,
        titleColor: Long,
        titleContent: Any?,
        subtitleColor: Long,
        subtitleContent: Any?,
        action: Any?,
        actionColor: Long,
        actionContent: Any?,
        isFirst: Boolean,
        isLast: Boolean,
        isLoading: Boolean,
        showTopDivider: Boolean,
        badge: Any?,
        onClick: (() -> Unit)?,
        onLongClick: Any?,
        composer: Composer,
        changed: Int,
        changed1: Int,
        default: Int,
    ) = composeWith(composer, changed) {
        val checkbox = action as? CheckboxAction
        ListItem(
            modifier = modifier ?: Modifier,
            title = title,
            subtitle = subtitle,
            isFirst = isFirst,
            isLast = isLast,
            isLoading = isLoading,
            showTopDivider = showTopDivider,
            endContent = checkbox?.let {
                {
                    Checkbox(
                        it.checked,
                        it.onCheckedChange,
                        colors = CheckboxDefaults.colors(checkedColor = AppTheme.colors.accent.primary, uncheckedColor = AppTheme.colors.icon.inactive),
                    )
                }
            },
            onClick = onClick,
            startContent = leadingIcon?.let { { LeadingIconView(it) } },
        )
    }
}
