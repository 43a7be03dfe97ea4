package app.device.state

/**
 * One outcome of a call: LinkException.
 */
sealed class LinkResult
