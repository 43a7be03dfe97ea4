/*
 * Collects the string ids that screens of several features import under one object: apartment
 * filters, appointments, guest passes, the update screen, passes, profile, receipts and smart
 * home. Each val copies an Int from R.string when the object is first touched, and that value
 * stays fixed for the process. Resource ids can be reassigned between builds, so persist a
 * member's name, never its number.
 */
package app.di

import ru.evdalio.ujin20.R

/** String resources, under the name the screens of several features import them by. The members are
 * resource ids of the app's R.
 */
object ApartmentsFilterStrings {
    /**
     * Each value is only an id. stringResource or Context.getString turn it into text in the
     * current locale's translation. Resolve it where it is shown and do not cache the text, or a
     * change of locale would leave stale words on screen.
     */
    val apartments_filter_building_title = R.string.apartments_filter_building_title
    val apartments_filter_complex_title = R.string.apartments_filter_complex_title
    val apartments_filter_filter_type = R.string.apartments_filter_filter_type
    val apartments_filter_is_finish_title = R.string.apartments_filter_is_finish_title
    val apartments_filter_is_sale_title = R.string.apartments_filter_is_sale_title
    val apartments_filter_parking_slot_title = R.string.apartments_filter_parking_slot_title
    val apartments_filter_room_title = R.string.apartments_filter_room_title
    val appointment_date_timeslot_section_title = R.string.appointment_date_timeslot_section_title
    val appointment_date_title = R.string.appointment_date_title
    val appointment_executor_choose_button = R.string.appointment_executor_choose_button
    val appointment_no_selected_timeslot_dialog = R.string.appointment_no_selected_timeslot_dialog
    /**
     * This id has no feature prefix, unlike the groups around it.
     */
    val dialog_title_attention = R.string.dialog_title_attention
    val guest_passes_active_list_tab_title = R.string.guest_passes_active_list_tab_title
    val guest_passes_archived_list_tab_title = R.string.guest_passes_archived_list_tab_title
    val guest_passes_create_button_text = R.string.guest_passes_create_button_text
    val guest_passes_create_guest_data_phonebook_hint = R.string.guest_passes_create_guest_data_phonebook_hint
    val guest_passes_create_guest_type = R.string.guest_passes_create_guest_type
    val guest_passes_create_not_selected_placeholder = R.string.guest_passes_create_not_selected_placeholder
    val guest_passes_create_title = R.string.guest_passes_create_title
    val guest_passes_create_vehicle_loading_zone_hint = R.string.guest_passes_create_vehicle_loading_zone_hint
    val guest_passes_create_vehicle_number_custom_checkbox = R.string.guest_passes_create_vehicle_number_custom_checkbox
    val guest_passes_create_vehicle_section_hint = R.string.guest_passes_create_vehicle_section_hint
    val guest_passes_info_pass_group_title = R.string.guest_passes_info_pass_group_title
    val guest_passes_info_user_group_title = R.string.guest_passes_info_user_group_title
    val in_app_update_button_delay = R.string.in_app_update_button_delay
    val in_app_update_button_update = R.string.in_app_update_button_update
    val in_app_update_screen_subtitle = R.string.in_app_update_screen_subtitle
    val in_app_update_screen_title = R.string.in_app_update_screen_title
    val my_passes_info_pass_group_title = R.string.my_passes_info_pass_group_title
    val my_passes_info_vehicle_group_title = R.string.my_passes_info_vehicle_group_title
    /**
     * A string that is renamed or removed from the resources stops compilation at this line, not
     * in each screen that uses the member.
     */
    val mycompany_employee_birthday_title_required = R.string.mycompany_employee_birthday_title_required
    val profile_sub_accounts_edit_confirm = R.string.profile_sub_accounts_edit_confirm
    val profile_sub_accounts_edit_title = R.string.profile_sub_accounts_edit_title
    /**
     * The five profile_user_status ids are separate values, so a caller needs one branch per
     * status to turn a user's status into its label.
     */
    val profile_user_status_child = R.string.profile_user_status_child
    val profile_user_status_family_member = R.string.profile_user_status_family_member
    val profile_user_status_owner = R.string.profile_user_status_owner
    val profile_user_status_renter = R.string.profile_user_status_renter
    val profile_user_status_resident = R.string.profile_user_status_resident
    val receipts_pay_detailed_toolbar_title = R.string.receipts_pay_detailed_toolbar_title
    val receipts_replenishment_toolbar_title = R.string.receipts_replenishment_toolbar_title
    /**
     * This id is in the smart home group, with the two hsv ids that follow.
     */
    val smart_home_exception_error = R.string.smart_home_exception_error
    val smart_home_signal_hsv_edit = R.string.smart_home_signal_hsv_edit
    val smart_home_signal_hsv_v = R.string.smart_home_signal_hsv_v
    val uniservice_payment_details_title = R.string.uniservice_payment_details_title
    /**
     * Like every member here, this is an Int. Formatting arguments, if the string takes any, must
     * be passed to stringResource or getString by the screen that resolves the id.
     */
    val uniservice_receipts_no_receipt_data = R.string.uniservice_receipts_no_receipt_data
}
