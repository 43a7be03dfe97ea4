package ujin.ui.screens

/**
 * The state of a device list (app.device.state.DevicesHasData); poll cells reuse it for the vote
 * outcome.
 */
abstract class DevicesState
