/*
 * A screen holding only a title, rendered by TitledContent.
 */
package app.navigation.args

import app.navigation.core.Screen

class TitledScreen(
    val title: String
) : Screen(3)
