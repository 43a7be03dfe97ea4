package resources

import ru.evdalio.ujin20.R

/** Dimension resources of the guest passes sheet. The members are resource ids of the app's R. */
object GuestPassesSheetResIds {
    val guest_passes_sheet_item_padding = R.dimen.guest_passes_sheet_item_padding
}
