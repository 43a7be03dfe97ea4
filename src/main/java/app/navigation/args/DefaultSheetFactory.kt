/*
 * Exposes fourteen lambdas: the first twelve each build an IndexedAction or IndexedHandler with a
 * fixed argument, so every call yields a new instance rather than a shared one, while Factory13
 * and Factory14 are no-op Unit callbacks.
 */
package app.navigation.args

import app.effects.IndexedAction
import app.handlers.IndexedHandler

object DefaultSheetFactory {
    val Factory1 = { IndexedAction(26) }
    val Factory2 = { IndexedHandler(2) }
    val Factory3 = { IndexedHandler(1) }
    val Factory4 = { IndexedHandler(9) }
    val Factory5 = { IndexedAction(2) }
    val Factory6 = { IndexedAction(2) }
    val Factory7 = { IndexedAction(2) }
    val Factory8 = { IndexedAction(2) }
    val Factory9 = { IndexedAction(18) }
    val Factory10 = { IndexedHandler(4) }
    val Factory11 = { IndexedHandler(1) }
    val Factory12 = { IndexedAction(28) }
    val Factory13: () -> Unit = {}
    val Factory14: () -> Unit = {}
}
