package navigation

import androidx.navigation.NavOptions

/** The options of one navigation as a builder block sets them (see app.ui.compose2.createOptions). */
class OptionsBuilder {
    val factory = Factory()
    var launchSingleTop = false
    var restoreState = false
    var popUpToRoute: String? = null
    var popUpToId = -1
    var inclusive = false
    var saveState = false

    /** Collects the options and builds the NavOptions. */
    class Factory {
        var singleTop = false
        var restoreState = false
        var popUpToRoute: String? = null
        var popUpToId = -1
        var popUpToInclusive = false
        var popUpToSaveState = false

        fun build(): NavOptions {
            val builder = NavOptions.Builder().setLaunchSingleTop(singleTop).setRestoreState(restoreState)
            val route = popUpToRoute
            if (route != null) builder.setPopUpTo(route, popUpToInclusive, popUpToSaveState)
            else builder.setPopUpTo(popUpToId, popUpToInclusive, popUpToSaveState)
            return builder.build()
        }
    }
}
