/*
 * Reports a successful pairing with a message string, as a PairResult case.
 */
package app.device.state

/**
 * Успешный паринг устройства
 */
data class PairSuccess(val message: String) : PairResult() {
    override fun toString(): String = "Success(message=$message)"
}
