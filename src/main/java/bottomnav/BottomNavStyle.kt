package bottomnav

import tech.ujin.core.navigation.jetpackCompose.state.BottomNavConfiguration

/** The look of the bottom navigation bar: what [configuration] gives (a [BottomNavConfiguration]). */
fun interface BottomNavStyle {
    fun configuration(): Any
}
