/*
 * Returns the key of its second argument, which must be a KeyedItem, and ignores the first;
 * ITEM_KEY_SELECTOR is one shared instance.
 */
package app.ui.callbacks

import app.items.KeyedItem
import kotlin.jvm.internal.Lambda

class ItemKeySelector(arity: Int) : Lambda<Any?>(arity), Function2<Any?, Any?, Any?> {

    override fun invoke(@Suppress("UNUSED_PARAMETER") index: Any?, item: Any?): Any? {
        return (item as KeyedItem).key
    }

    companion object {
        @JvmField
        val ITEM_KEY_SELECTOR = ItemKeySelector(2)
    }
}
