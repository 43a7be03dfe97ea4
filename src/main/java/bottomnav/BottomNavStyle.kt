package bottomnav

import tech.ujin.core.navigation.jetpackCompose.state.BottomNavConfiguration

/** How the bottom bar looks; BottomNavBar reads it as a [BottomNavConfiguration]. */
class BottomNavStyle(private val configuration: BottomNavConfiguration) {
    fun configuration(): Any = configuration
}
