package app.navigation.core

/**
 * A screen or sheet that the navigator shows over the current route, given as an object that
 * carries its own arguments; renderScreen picks its content by type. [kind] is the number each
 * subclass passes up (3 for most, 2 for a few); nothing reads it yet.
 */
abstract class Screen(val kind: Int) {

    /** Runs once when the screen's content enters composition. */
    open fun onShown() {}
}
