package progress

import androidx.compose.runtime.Composable
import ru.evdalio.uikit.components.FullScreenLoader

/** Progress shown over a screen. */
object Progress {
    /** A spinner over the whole screen, which takes the taps meanwhile. */
    @Composable
    fun Default() {
        FullScreenLoader()
    }
}
