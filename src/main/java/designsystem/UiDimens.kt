/*
 * Collects the app's R.dimen ids for the design-system components under one object. Each member is
 * an Int resource id, not a size, and is turned into a Dp through a lookup such as
 * Dimensions.dimension with a composer.
 */
package designsystem

import ru.evdalio.ujin20.R

/** Dimension resources of the design system components. The members are resource ids of the app's
 * R.
 */
object UiDimens {
    /**
     * An id only; its size comes from the dimension resource.
     */
    val chats_received_message_avatar_size = R.dimen.chats_received_message_avatar_size
    val chats_received_message_username_padding_horizontal = R.dimen.chats_received_message_username_padding_horizontal
    val chats_received_message_username_padding_vertical = R.dimen.chats_received_message_username_padding_vertical
    val gb_border_stroke = R.dimen.gb_border_stroke
    val gb_content_padding = R.dimen.gb_content_padding
    val gb_size = R.dimen.gb_size
    val news_cell_bottom_margin = R.dimen.news_cell_bottom_margin
    val news_cell_horizontal_margin = R.dimen.news_cell_horizontal_margin
    val pb_corner_radius = R.dimen.pb_corner_radius
    val pb_elevation = R.dimen.pb_elevation
    val pb_height = R.dimen.pb_height
    val receipt_cell_image_size = R.dimen.receipt_cell_image_size
    val receipt_cell_spacer_padding = R.dimen.receipt_cell_spacer_padding
    val receipt_list_padding = R.dimen.receipt_list_padding
}
