package screens

import app.navigation.core.Screen

/** A screen opened over the current route for the item with [id]. */
class NavigateToId(val id: Long) : Screen(3)
