/*
 * Wraps four composable renderers as function objects, and kind picks the renderer at call time.
 * The companion holds one shared instance per kind, so callers can reuse these instead of building
 * new lambdas.
 */
package app.actions3

import androidx.compose.runtime.Composer
import sections.ScopedSection
import widgets.FixedContent
import widgets.ScopedContent
import widgets.StaticContent

class ComposeActionLambda(
    private val kind: Int,
) : (Any?, Composer, Int) -> Unit {

    /**
     * The changed flags are not forwarded. Kinds 0 and 1 ignore the scope, and every kind above 2
     * falls through to ScopedSection.
     */
    override fun invoke(scope: Any?, composer: Composer, changed: Int) {
        when (kind) {
            0 -> StaticContent.render(0, composer)
            1 -> FixedContent.render(0, composer)
            2 -> ScopedContent.render(scope, composer, 8)
            else -> ScopedSection.render(scope, composer, 8)
        }
    }

    companion object {
        @JvmField
        val staticContent = ComposeActionLambda(0)

        @JvmField
        val fixedContent = ComposeActionLambda(1)

        @JvmField
        val scopedContent = ComposeActionLambda(2)

        @JvmField
        val scopedSection = ComposeActionLambda(3)
    }
}
