/*
 * Collects layout dimension ids, plus one string id, in one object that screens read instead of R.
 * Each member copies the Int id of its R field when the object is first touched and keeps it for
 * the life of the process. None of the values is a size in itself. Resource ids can be reassigned
 * from one build to the next, so store a member's name, not its number, in preferences or
 * databases.
 */
package app.di

import ru.evdalio.ujin20.R

/** Dimension (and one string) resources, under the name the screens of several features import them
 * by. The members are resource ids of the app's R.
 */
object ApartmentsFilterResIds {
    /**
     * Each value is an id, not a dp or pixel size. Turn it into a size with dimensionResource or
     * Resources.getDimensionPixelSize before laying anything out.
     */
    val apartments_filter_horizontal_content_padding = R.dimen.apartments_filter_horizontal_content_padding
    val apartments_filter_padding_bottom = R.dimen.apartments_filter_padding_bottom
    val apartments_filter_padding_start = R.dimen.apartments_filter_padding_start
    val guest_passes_bottom_content_padding = R.dimen.guest_passes_bottom_content_padding
    val guest_passes_create_screen_vertical_spaced_by = R.dimen.guest_passes_create_screen_vertical_spaced_by
    val guest_passes_pb_padding = R.dimen.guest_passes_pb_padding
    val guest_passes_sheet_content_padding = R.dimen.guest_passes_sheet_content_padding
    val in_app_update_screen_horizontal_padding = R.dimen.in_app_update_screen_horizontal_padding
    val in_app_update_screen_vertical_padding = R.dimen.in_app_update_screen_vertical_padding
    val in_app_update_screen_vertical_padding_big = R.dimen.in_app_update_screen_vertical_padding_big
    val item_divider_padding = R.dimen.item_divider_padding
    /**
     * Because each member reads its R field directly, renaming or deleting a dimen resource stops
     * compilation here, before any screen that imports the member is built.
     */
    val main_screens_horizontal_padding = R.dimen.main_screens_horizontal_padding
    val main_screens_item_base_spacing = R.dimen.main_screens_item_base_spacing
    val main_screens_title_top_padding = R.dimen.main_screens_title_top_padding
    val mycompany_title_horizontal_padding = R.dimen.mycompany_title_horizontal_padding
    val primary_card_corner_radius = R.dimen.primary_card_corner_radius
    val profile_pb_padding = R.dimen.profile_pb_padding
    val profile_sheet_content_padding = R.dimen.profile_sheet_content_padding
    val service_list_cell_horizontal_margin = R.dimen.service_list_cell_horizontal_margin
    val service_list_title_bottom_margin = R.dimen.service_list_title_bottom_margin
    val signal_counter_slider_padding = R.dimen.signal_counter_slider_padding
    val signal_hsv_h_spacing = R.dimen.signal_hsv_h_spacing
    val signal_hsv_height = R.dimen.signal_hsv_height
    val signal_hsv_v_padding = R.dimen.signal_hsv_v_padding
    val signal_hsv_v_spacing = R.dimen.signal_hsv_v_spacing
    /**
     * tickets_company is an R.string id. Resolve it with stringResource or getString. Passing it
     * to a dimension lookup throws Resources.NotFoundException.
     */
    val tickets_company = R.string.tickets_company
    val uniservice_receipts_bottom_content_padding = R.dimen.uniservice_receipts_bottom_content_padding
    val uniservice_receipts_content_padding = R.dimen.uniservice_receipts_content_padding
    val uniservice_receipts_table_row_padding = R.dimen.uniservice_receipts_table_row_padding
}
