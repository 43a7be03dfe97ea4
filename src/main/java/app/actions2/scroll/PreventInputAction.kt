package app.actions2.scroll

import androidx.compose.foundation.gestures.ScrollScope

/** A scroll that moves nothing: run at a higher priority than the user's, it stops the scroll under way. */
class PreventInputAction(private val kind: Int, private val continuation: Any?) : suspend (ScrollScope) -> Unit {
    override suspend fun invoke(scope: ScrollScope) = Unit
}
