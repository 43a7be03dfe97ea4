/*
 * Immutable UI model for one operation row; amount may be null.
 */
package app.operation

data class OperationItemUI(
    val status: OperationStatus,
    val label: String,
    val labelHint: String,
    val value: String,
    val valueHint: String,
    val amount: String?,
    val amountHint: String = ""
)
