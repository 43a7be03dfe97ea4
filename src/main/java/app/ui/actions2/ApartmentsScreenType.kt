package app.ui.actions2

/** A module of the app-wide component; the apartments graph keeps one as its screen type. */
class ApartmentsScreenType

/** The apartments graph's root: the screen type that the app-wide component is built with. */
object ApartmentsRoot {
    @JvmField val screenType = ApartmentsScreenType()
}
