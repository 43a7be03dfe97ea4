package cards

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import app.ui.compose.composeWith
import ru.evdalio.uikit.components.AppCard

/** Cards for item bodies that hold the composer themselves. */
object Cards {
    /** A full-width card that runs [onClick] when tapped, around [content] (a (Composer, Int) -> Unit body). */
    fun itemCard(onClick: () -> Unit, content: Any, composer: Composer, changed: Int) = composeWith(composer, changed) {
        AppCard(Modifier.fillMaxWidth(), onClick = onClick) {
            @Suppress("UNCHECKED_CAST")
            (content as (Composer, Int) -> Unit).invoke(currentComposer, 0)
        }
    }
}
