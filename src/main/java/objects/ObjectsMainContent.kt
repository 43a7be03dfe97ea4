package objects

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.navigation.NavBackStackEntry
import kotlin.jvm.internal.Lambda

/**
 * The content of route "objectsMain" as ScreenRouteRegistry wraps it in a ComposableLambdaImpl:
 * the objects screen, with [showAll] as the table was built with.
 */
class ObjectsMainContent(private val showAll: Boolean, arity: Int) :
    Lambda<Unit>(arity), Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit> {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry, composer: Composer, changed: Int) =
        (content as (Boolean, NavBackStackEntry, Composer, Int) -> Unit)(showAll, entry, composer, 0)

    private companion object {
        val content: @Composable (Boolean, NavBackStackEntry) -> Unit = { showAll, entry -> ObjectsMainRoute(showAll, entry) }
    }
}
