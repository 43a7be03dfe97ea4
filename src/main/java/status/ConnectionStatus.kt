package status

/** The state of a button or row that starts a request. */
enum class ConnectionStatus {
    DEFAULT,
    DISABLED,
    LOADING,
    REPEAT,
    SUCCESS,
}
