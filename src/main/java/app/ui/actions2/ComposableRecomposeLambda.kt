/*
 * Holds the arguments of one composable call so that call can be run again. The Compose runtime
 * invokes the object with a Composer, and it passes the stored fields to
 * ComposableDispatcher.render along with flags derived from the saved changed mask.
 */
package app.ui.actions2

import clicks.ClickAction
import kotlin.jvm.internal.Lambda
import app.actions.ComposableContent
import androidx.compose.runtime.Composer
import runtime.RecomposeFlags
import screens.ComposableDispatcher
import selection.SelectCallback

class ComposableRecomposeLambda(
    action: ClickAction,
    @JvmField val itemId: Long,
    content: ComposableContent,
    @JvmField val enabled: Boolean,
    @JvmField val selected: Boolean,
    @JvmField val items: List<*>,
    onSelect: SelectCallback,
    @JvmField val changedFlags: Int
                               ) : Lambda<Unit>(2), Function2<Any?, Any?, Unit> {
    @JvmField val action: Function0<*> = action
    @JvmField val content: Function2<*, *, *> = content
    @JvmField val onSelect: Function1<*, *> = onSelect

    /**
     * Bit 1 is forced on in changedFlags before RecomposeFlags.update. The function-typed fields
     * are cast back to their declared types, and the second argument is ignored.
     */
    override fun invoke(p1: Any?, p2: Any?) { val composer = p1 as Composer; val f = RecomposeFlags.update(changedFlags or 1); ComposableDispatcher.render(action as ClickAction, itemId, content as ComposableContent, enabled, selected, items, onSelect as SelectCallback, composer, f) }
}
