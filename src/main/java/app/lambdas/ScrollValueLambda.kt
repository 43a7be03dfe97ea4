package app.lambdas

/**
 * Supplies one of the scroll values of [state], picked by [kind].
 */
class ScrollValueLambda(val state: ScrollerState, val kind: Int) : () -> Any? {
    override fun invoke(): Any? = when (kind) {
        // Viewport size minus end padding: a viewport of 1000 with end padding 50 gives 950f.
        0 -> (state.delegate.viewportSize() - state.delegate.endPadding()).toFloat()
        1 -> state.delegate.firstVisibleOffset()
        else -> state.delegate.lastVisibleOffset()
    }
}
