package app.ui.compose

import kotlin.jvm.internal.Lambda

/**
 * A predicate that accepts every CollapseState; the shared INSTANCE avoids allocating one per use.
 */
class AlwaysTrueLambda(arity: Int) : Lambda<Boolean>(arity), (CollapseState) -> Boolean {
    override fun invoke(state: CollapseState): Boolean {
        return true
    }

    companion object {
        @JvmField
        val INSTANCE: AlwaysTrueLambda = AlwaysTrueLambda(1)
    }
}
