package listitems

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import lambdas.ItemContentLambda

/**
 * The per-index item content of `LazyListScope.itemsIndexed(list)` (kind 0: [itemContent] takes the
 * index and the item) and `items(list)` (kind 1: an [ItemContentLambda] that takes the item), as the
 * library builds it: it reads the item at the index and hands it on with the composer.
 */
class ItemLambda(val items: List<*>, val itemContent: Any, val kind: Int) : (LazyItemScope, Int, Composer, Int) -> Unit {

    override fun invoke(scope: LazyItemScope, index: Int, composer: Composer, changed: Int) {
        // The library asks the composer whether the scope and index changed when the caller left
        // those bits open, so the item content can skip.
        var dirty = changed
        if ((changed and 6) == 0) dirty = dirty or (if (composer.changed(scope)) 4 else 2)
        if ((changed and 0x30) == 0) dirty = dirty or (if (composer.changed(index)) 32 else 16)
        if ((dirty and 0x93) == 0x92 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        val item = items[index]
        when (kind) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                (itemContent as (LazyItemScope, Int, Any?, Composer, Int) -> Unit)
                    .invoke(scope, index, item, composer, dirty and 0x7e)
            }
            else -> (itemContent as ItemContentLambda).invoke(scope, item, composer, dirty and 0xe)
        }
    }
}
