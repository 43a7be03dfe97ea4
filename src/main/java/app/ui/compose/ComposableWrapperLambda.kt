/*
 * Captures the arguments of one StackedItem.Item call and replays that call whenever it is invoked
 * with a composer. The content is kept under a general function type and cast back to
 * ComposableLambda on each call.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.ui.compose

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape

class ComposableWrapperLambda(
    val enabled: Boolean,
    val onClick: () -> Unit,
    val modifier: Modifier,
    val checked: Boolean,
    val shape: Shape,
    val containerColor: Long,
    val contentColor: Long,
    content: ComposableLambda,
    val changedFlags: Int,
) : (Composer, Int) -> Unit {

    val content: Function3<*, *, *, *> = content

    override operator fun invoke(composer: Composer, composerKey: Int) {
        // Bit 0 is forced on the saved flags, the same changed or 1 step the restart scopes in
        // TitledTextLayouts use.
        val cValue = changedFlags or 0x1
        val contentFn = content as ComposableLambda
        StackedItem.Item(
            enabled,
            onClick,
            modifier,
            checked,
            shape,
            containerColor,
            contentColor,
            contentFn,
            composer,
            updateChangedFlags(cValue),
        )
    }
}
