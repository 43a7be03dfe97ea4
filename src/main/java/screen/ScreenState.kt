package screen

/**
 * The state of a pass while it is deleted (app.pass.PassIdle, PassUnknown).
 */
abstract class ScreenState
