package app.ui.compose

import androidx.compose.material.BottomSheetValue
import kotlin.jvm.internal.Lambda

/**
 * A predicate that accepts every BottomSheetValue; the shared INSTANCE avoids allocating one per use.
 */
class AlwaysTrueLambda(arity: Int) : Lambda<Boolean>(arity), (BottomSheetValue) -> Boolean {
    override fun invoke(state: BottomSheetValue): Boolean {
        return true
    }

    companion object {
        @JvmField
        val INSTANCE: AlwaysTrueLambda = AlwaysTrueLambda(1)
    }
}
