package request

/** One meter reading: the counter's code and the value read from it. */
data class CounterRequest(
    val counterCode: String,
    val value: Double,
)
