package mypass.bluetooth

/** INIT_STEP1/2: the wizard's steps before a reader is chosen; then the exchange and its outcome. */
enum class BluetoothReaderStep { INIT_STEP1, INIT_STEP2, EXCHANGE, SUCCESS, ERROR, KEY_EXPIRED }

/** The reader screen: the readers in range (addresses), the step, and the last exchange's result. */
data class BluetoothReaderState(
    val step: BluetoothReaderStep = BluetoothReaderStep.INIT_STEP1,
    val readers: List<String> = emptyList(),
    val result: Any? = null,
)
