package app.device.state

/**
 * One outcome of a call: TypesSuccess.
 */
sealed class TypesResult
