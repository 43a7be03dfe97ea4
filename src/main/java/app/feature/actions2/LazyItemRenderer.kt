/*
 * Draws one row of a paged lazy list, choosing the row layout by case. Each call reads the item at
 * the given index from itemProvider, which may trigger paging loads. A row whose index is
 * unchanged may be skipped when the composer allows it. Case 0 maps a CardItem into a CardUiModel
 * for ItemCards.itemCard. Every other case draws a GuestPass with GuestPassCards.passItem, using a
 * click lambda kept in composer memory. A null item, such as a placeholder that is not loaded yet,
 * draws nothing.
 */
package app.feature.actions2

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.paging.compose.LazyPagingItems
import cardmodels.CardUiModel
import cards.CardItem
import cardviews.ItemCards
import app.ui.shared.UiHelpers
import guestpasses.GuestPass
import guestpassviews.GuestPassCards
import resources.GuestPassesSheetResIds

/**
 * The receiver argument is never read. onClick receives the raw list item, not a UI model.
 */
class LazyItemRenderer(val itemProvider: LazyPagingItems<*>, val onClick: (Any) -> Unit, val case: Int) :
    (Any, Any, Composer, Any) -> Unit {

    override fun invoke(receiver: Any, index: Any, composer: Composer, changed: Any) {
        when (case) {
            0 -> {
                val itemIndex = index as Int
                val dirty = changed as Int
                // Skip when the index is unchanged and the composer allows skipping
                if (((if ((dirty and 0x70) == 0) dirty or (if (composer.changed(itemIndex)) 32 else 16) else dirty) and 0x2d1) == 144 &&
                    composer.skipping
                ) {
                    composer.skipToGroupEnd()
                } else {
                    // The item must be a CardItem or null; any other type throws.
                    val complexItem = itemProvider[itemIndex] as CardItem?
                    if (complexItem != null) {
                        val model = CardUiModel(
                            complexItem.title,
                            complexItem.subtitle,
                            complexItem.description,
                            complexItem.imageUrl,
                            complexItem.date,
                            complexItem.count,
                            complexItem.type,
                            complexItem.typeLabel
                        )
                        // Unlike the other cases, this click lambda is rebuilt on every
                        // composition.
                        ItemCards.itemCard(model, { onClick(complexItem) }, composer, 0)
                    }
                }
            }
            1 -> {
                val itemIndex = index as Int
                val dirty = changed as Int
                if (((if ((dirty and 0x70) == 0) dirty or (if (composer.changed(itemIndex)) 32 else 16) else dirty) and 0x2d1) == 144 &&
                    composer.skipping
                ) {
                    composer.skipToGroupEnd()
                } else {
                    val item = itemProvider[itemIndex] as GuestPass?
                    if (item != null) {
                        val modifier = Modifier.padding(UiHelpers.getDimenDp(GuestPassesSheetResIds.guest_passes_sheet_item_padding, composer))
                        // The fixed group key keeps the remembered click lambda in a stable slot.
                        composer.startReplaceableGroup(-1817103162)
                        val onClickChanged = composer.changed(onClick)
                        val itemChanged = composer.changed(item)
                        val invalid = onClickChanged or itemChanged
                        var remembered = composer.rememberedValue()
                        // A new lambda is built only when onClick or the item changed, or when
                        // nothing is stored yet. Otherwise passItem gets the same instance back.
                        if (invalid || remembered == Composer.Empty) {
                            val onItemClick: () -> Unit = {
                                onClick(item)
                            }
                            remembered = onItemClick
                            composer.updateRememberedValue(onItemClick)
                        }
                        val rememberedClick = remembered as () -> Unit
                        composer.endReplaceableGroup()
                        // The trailing flags and nulls are passed as given. The QR code and all
                        // dates come straight from the GuestPass.
                        GuestPassCards.passItem(
                            modifier, item.name, item.address, item.validFrom, item.validTo, item.status, item.qrCode,
                            false, rememberedClick, null, null, composer, 0, 0, 1536
                        )
                    }
                }
            }
            else -> {
                // Same as case 1 except for the group key. Every case other than 0 and 1 lands
                // here.
                val itemIndex = index as Int
                val dirty = changed as Int
                if (((if ((dirty and 0x70) == 0) dirty or (if (composer.changed(itemIndex)) 32 else 16) else dirty) and 0x2d1) == 144 &&
                    composer.skipping
                ) {
                    composer.skipToGroupEnd()
                } else {
                    val item = itemProvider[itemIndex] as GuestPass?
                    if (item != null) {
                        val modifier = Modifier.padding(UiHelpers.getDimenDp(GuestPassesSheetResIds.guest_passes_sheet_item_padding, composer))
                        composer.startReplaceableGroup(-302648951)
                        val onClickChanged = composer.changed(onClick)
                        val itemChanged = composer.changed(item)
                        val invalid = onClickChanged or itemChanged
                        var remembered = composer.rememberedValue()
                        if (invalid || remembered == Composer.Empty) {
                            val onItemClick: () -> Unit = {
                                onClick(item)
                            }
                            remembered = onItemClick
                            composer.updateRememberedValue(onItemClick)
                        }
                        val rememberedClick = remembered as () -> Unit
                        composer.endReplaceableGroup()
                        GuestPassCards.passItem(
                            modifier, item.name, item.address, item.validFrom, item.validTo, item.status, item.qrCode,
                            false, rememberedClick, null, null, composer, 0, 0, 1536
                        )
                    }
                }
            }
        }
    }
}
