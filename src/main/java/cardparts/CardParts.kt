package cardparts

import components.LeadingIcon
import ru.evdalio.uikit.components.CardStyle

/** The kit's card border the device cards are drawn with by default. */
val DefaultCardStyle = CardStyle.Default

/** What a device card shows at its start: [icon]. */
data class IconLeading(val icon: LeadingIcon)
