/*
 * Holds script editor inputs and callbacks. renderScreen forwards all ten fields, in declared
 * order, to ScriptEditorContent after a fixed leading argument, and onStepsChange receives the
 * edited step list.
 */
package app.navigation.args

import app.navigation.core.Screen

class ScriptEditorScreen(
    val triggers: List<Any?>,
    val buttons: List<Any?>,
    val modes: List<Any?>,
    val initSteps: List<Any?>,
    val isEnabled: Boolean,
    val scriptTypes: List<Any?>,
    val triggerTypes: List<Any?>,
    val blockOperatorTypes: List<Any?>,
    val onStepsChange: (List<Any?>) -> Unit,
    val onClosed: () -> Unit
) : Screen(3)
