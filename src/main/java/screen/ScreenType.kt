package screen

/** The kind of screen that a ScreenTypeParams opens (app.navigation.args); its callers read no member of it. */
interface ScreenType
