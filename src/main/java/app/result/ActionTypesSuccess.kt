/*
 * Holds a list of ActionType as an ActionTypesResult; toString labels it Success.
 */
package app.result

data class ActionTypesSuccess(
    val actionTypes: List<ActionType>
) : ActionTypesResult() {
    override fun toString(): String = "Success(actionTypes=$actionTypes)"
}
