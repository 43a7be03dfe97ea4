/*
 * Adapts a list and a two-argument function into list-building or index-lookup callbacks, selected
 * by id. Ids 4 and 5 add one lazy item per element; any other id maps an index to the function's
 * result for that element.
 */
package app.ui.handlers

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import kotlin.jvm.internal.Lambda
import lambdas.ItemContentLambda
import app.actions.ListItemLambda
import listitems.ItemLambda
import androidx.compose.runtime.internal.composableLambdaInstance

class LazyItemsBuilder(
    val items: List<*>,
    val itemsId: Function2<Any?, Any?, Any?>,
    val id: Int,
) : Lambda<Any?>(1), Function1<Any?, Any?> {
    /**
     * This builds the same object as the primary constructor with the first two arguments in the
     * other order, so either call form sets items and itemsId the same way.
     */
    constructor(
        itemsId: Function2<Any?, Any?, Any?>,
        items: List<*>,
        id: Int,
    ) : this(items, itemsId, id)

    override fun invoke(arg1: Any?): Any? {
        when (id) {
            4 -> {
                val listScope = arg1 as LazyListScope
                val size = items.size
                val contentType = ListItemLambda(items, 17)
                val itemContent = ItemLambda(items, itemsId, 0)
                listScope.items(size, null, contentType, composableLambdaInstance(-1091073711, true, itemContent) as @Composable LazyItemScope.(Int) -> Unit)
                return Unit
            }
            5 -> {
                val listScope = arg1 as LazyListScope
                val size = items.size
                val contentType = ListItemLambda(items, 26)
                // Here itemsId must also be an ItemContentLambda, or the cast fails.
                val itemContent = ItemLambda(items, itemsId as ItemContentLambda, 1)
                listScope.items(size, null, contentType, composableLambdaInstance(-1091073711, true, itemContent) as @Composable LazyItemScope.(Int) -> Unit)
                return Unit
            }
            else -> {
                // Example: an argument of 2 returns itemsId(2, items[2]); an index outside the
                // list throws IndexOutOfBoundsException.
                val index = (arg1 as Number).toInt()
                val item = items[index]
                return itemsId.invoke(index, item)
            }
        }
    }
}
