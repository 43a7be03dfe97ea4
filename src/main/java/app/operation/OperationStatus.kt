package app.operation

/**
 * Where a balance operation stands, as app.balance.state tells it: waiting, processing, accepted
 * or rejected.
 */
enum class OperationStatus {
    WAITING,
    PROCESSING,
    ACCEPTED,
    REJECTED,
}
