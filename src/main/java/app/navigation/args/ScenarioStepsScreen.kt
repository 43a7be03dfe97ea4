/*
 * Holds scenario step data and callbacks, which renderScreen passes to ScenarioStepsContent after
 * a fixed leading argument.
 */
package app.navigation.args

import app.navigation.core.Screen

class ScenarioStepsScreen(
    val scenarioSuggestedTitle: String,
    val actions: List<Any?>,
    val initSteps: List<Any?>,
    val actionTypes: List<Any?>,
    val onStepsChange: (List<Any?>) -> Unit,
    val onClosed: () -> Unit
) : Screen(3)
