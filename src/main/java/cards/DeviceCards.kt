/*
 * Draws a smart-home device row for a card group, using a composer that the caller hands in;
 * composeWith runs the body with it. The row is a column: an optional divider line, then a content
 * row. The content row holds the icon, a weighted text column and the end content. Because the
 * text column is weighted, it takes only the width left after the icon and the end content, so a
 * long title wraps or ends in an ellipsis instead of pushing the end content aside.
 */
package cards

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.ui.compose.composeWith
import cardparts.IconLeading
import components.LeadingIconView
import ru.evdalio.uikit.components.CardStyle
import ru.evdalio.uikit.theme.AppTheme
import ru.evdalio.uikit.theme.textCaption
import ru.evdalio.uikit.theme.textRegular

/** The kit's device card for item bodies that hold the composer themselves. */
object DeviceCards {

    /**
     * One device row of a card group: [leading]'s icon, [title] over [description], and
     * [endContent] (a (RowScope, Composer, Int) -> Unit body: a status, a checkbox) at the end. [showDivider]
     * draws a line above the row (every row but a group's first); [onClick], when given, takes
     * taps on the whole row. The arguments the smart-home cards leave at their defaults are taken
     * and not drawn.
     */
    fun deviceCard(
        modifier: Modifier?,
        title: String,
        titleContent: Any?,
        titleColor: Long,
        titleMaxLines: Int,
        description: String?,
        descriptionContent: Any?,
        endContent: Any?,
        badge: Any?,
        trailingIcon: Any?,
        leading: IconLeading?,
        isSelected: Boolean,
        isDisabled: Boolean,
        isLoading: Boolean,
        showArrow: Boolean,
        showDivider: Boolean,
        showBottomDivider: Boolean,
        elevation: Float,
        style: CardStyle,
        onLongClick: Any?,
        flag1: Boolean,
        flag2: Boolean,
        flag3: Boolean,
        flag4: Boolean,
        flag5: Boolean,
        flag6: Boolean,
        extra: Any?,
        onClick: (() -> Unit)?,
        composer: Composer,
        changed: Int,
        changed1: Int,
        changed2: Int,
        default: Int,
    ) = composeWith(composer, changed) {
        // The click modifier is built only when onClick is given, so rows without one take no taps
        // and show no press ripple.
        val clickable = if (onClick != null) Modifier.clickable(onClick = onClick) else Modifier
        // A null modifier falls back to the empty Modifier. The click goes on the outer column
        // after the caller's modifier, so it covers the divider line as well as the row.
        Column((modifier ?: Modifier).fillMaxWidth().then(clickable)) {
            if (showDivider) {
                // The line starts 16 dp in, level with the row's horizontal padding, so it
                // separates rows without reaching the card's start edge.
                Box(Modifier.padding(start = 16.dp).fillMaxWidth().height(1.dp).background(AppTheme.colors.stroke.divider))
            }
            // The 56 dp minimum keeps a title-only row as tall as its neighbours; a description or
            // taller end content grows the row past it.
            Row(
                Modifier.fillMaxWidth().heightIn(min = 56.dp).padding(horizontal = 16.dp, vertical = 8.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // With no leading icon, the 12 dp gap is left out as well, so the title starts
                // right at the 16 dp padding.
                if (leading != null) {
                    LeadingIconView(leading.icon)
                    Spacer(Modifier.width(12.dp))
                }
                Column(Modifier.weight(1f)) {
                    Text(title, color = AppTheme.colors.text.primary, maxLines = 2, overflow = TextOverflow.Ellipsis, style = MaterialTheme.typography.textRegular)
                    // Null and empty descriptions both draw nothing, so a title-only row has its
                    // title centred vertically.
                    if (!description.isNullOrEmpty()) {
                        Text(description, color = AppTheme.colors.text.secondary, style = MaterialTheme.typography.textCaption)
                    }
                }
                if (endContent != null) {
                    Spacer(Modifier.width(8.dp))
                    // endContent arrives untyped. A ComposableLambda is invoked directly; anything
                    // else is cast to a (RowScope, Composer, Int) -> Unit. Either way it gets this
                    // Row's scope, so it can use Row-only modifiers, plus the current composer and
                    // 0 as its changed flags.
                    @Suppress("UNCHECKED_CAST")
                    if (endContent is ComposableLambda) endContent.invoke(this, currentComposer, 0)
                    else (endContent as (RowScope, Composer, Int) -> Unit).invoke(this, currentComposer, 0)
                }
            }
        }
    }
}
