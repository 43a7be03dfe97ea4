/*
 * Routes one three-argument composable call to one of five screen functions, picked by a fixed
 * caseIndex. The companion keeps one shared instance per case. Every target receives the Composer
 * p2. Only case 1 and indices outside 0 to 3 read p1, and p3 is never used.
 */
package app.navigation.args

import app.compose.screens.Result2
import app.ui.shared.PageIndexHelper
import androidx.compose.runtime.Composer
import kotlin.jvm.internal.Lambda
import placeholders.PlaceholderContent
import flags.FlagContent
import services.MainServicesScreen

/**
 * Composable-лямбды одной формы; выполняемый вариант выбирается по caseIndex.
 */
internal class ScreenActionHandler(
    arity: Int,
    val caseIndex: Int,
) : Lambda<Unit>(arity), Function3<Any?, Composer?, Int, Unit> {

    override fun invoke(p1: Any?, p2: Composer?, p3: Int) {
        when (caseIndex) {
            0 -> Result2(0, p2)
            // A null or non-Boolean p1 falls back to false.
            1 -> FlagContent(0, 0, p2, p1 as? Boolean ?: false)
            2 -> MainServicesScreen(0, p2)
            3 -> PlaceholderContent(0, p2)
            else -> PageIndexHelper(null, p1, p2, 64)
        }
    }

    companion object {

        val firstAction = ScreenActionHandler(3, 0)

        val secondAction = ScreenActionHandler(3, 1)

        val thirdAction = ScreenActionHandler(3, 2)

        val fourthAction = ScreenActionHandler(3, 3)

        val fifthAction = ScreenActionHandler(3, 4)
    }
}
