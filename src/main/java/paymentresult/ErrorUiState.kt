/*
 * Describes a result screen: a loading, success or error kind, with its title and message.
 */
package paymentresult

enum class ErrorKind { LOADING, SUCCESS, ERROR }

data class ErrorUiState(val kind: ErrorKind, val title: String, val message: String)
