package objects

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.navigation.NavBackStackEntry
import kotlin.jvm.internal.Lambda

/**
 * The content of route "objectsMain" as ScreenRouteRegistry wraps it in a ComposableLambdaImpl:
 * the objects screen, with [showAll] as the table was built with.
 */
class ObjectsMainContent(private val showAll: Boolean, arity: Int) :
    // Called as a Function4 (ComposableLambdaImpl casts it so), which Kotlin's cast checks by the Lambda's own arity; the table hands 0.
    Lambda<Unit>(4), Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit> {

    // A remembered composable lambda is every FunctionN at once, so Kotlin's arity check refuses the cast: it is called as one.
    override fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry, composer: Composer, changed: Int) {
        (content as ComposableLambda)(showAll, entry, composer, 0)
    }

    private companion object {
        val content: @Composable (Boolean, NavBackStackEntry) -> Unit = { showAll, entry -> ObjectsMainRoute(showAll, entry) }
    }
}
