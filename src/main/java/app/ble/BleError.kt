package app.ble

/**
 * A failed exchange with a reader: 101 the subscription to its RX failed, 102 the reply was not
 * written, 103 the challenge could not be encrypted, 104 an unknown message, 108 another request.
 */
data class BleError(val code: Int)

/** The reply to the reader's challenge was written. */
object ExchangeSuccess
