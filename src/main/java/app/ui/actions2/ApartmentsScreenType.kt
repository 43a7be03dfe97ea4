package app.ui.actions2

/** A module of the app-wide component; the apartments graph keeps one as its screen type. */
class ApartmentsScreenType
