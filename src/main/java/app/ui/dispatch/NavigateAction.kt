/*
 * Runs one navigation step, chosen by the integer code, whenever it is invoked: most listed codes
 * go back, five close the screen, and others open named routes.
 */
package app.ui.dispatch

import kotlin.jvm.internal.Lambda
import navigation.ActivityLauncher
import navigation.ScreenNavigator

// Shared navigation callback; [action] selects which navigation step runs.
class NavigateAction(val navigator: ActivityLauncher, val action: Int) : Lambda<Unit>(0), Function0<Unit> {
   override fun invoke() {
      when (action) {
         0, 1, 2, 3, 4, 5, 7, 8, 9, 10, 11, 12, 13, 17, 18, 19, 21, 23, 24, 25, 27, 28 -> navigator.navigateBack()
         6, 15, 16, 20, 22 -> ScreenNavigator.closeScreen(navigator)
         14 -> ScreenNavigator.navigate(navigator, "chatsCreateNew", null, null, 14)
         26 -> ScreenNavigator.navigate(navigator, "registrationForm", null, null, 14)
         else -> ScreenNavigator.navigate(navigator, "smartHomeEventsFilter", null, null, 14)
      }
   }
}
