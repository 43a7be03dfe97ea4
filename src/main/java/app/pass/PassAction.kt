package app.pass

/**
 * An action on a pass from the pass screens (OpenPassDetails).
 */
abstract class PassAction
