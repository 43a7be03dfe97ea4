package messages

import android.widget.Toast
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.LocalContext
import events.EventSource
import uitext.PlainText
import uitext.ResourceId

/**
 * Shows the messages that [viewModel] (an [EventSource]) posts to its screen: a text
 * ([PlainText], [ResourceId]) or an error's message, each as a toast, then marked handled. Other
 * events are left to their handlers; other view models are left alone.
 */
@Composable
fun ObserveMessages(viewModel: Any) {
    val source = viewModel as? EventSource ?: return
    val context = LocalContext.current
    LaunchedEffect(source) {
        source.events.collect { event ->
            val text = when (event) {
                is PlainText -> event.text
                is ResourceId -> context.getString(event.resId, *event.args.toTypedArray())
                is Throwable -> event.localizedMessage ?: event.toString()
                else -> null
            }
            if (text != null) {
                Toast.makeText(context, text, Toast.LENGTH_LONG).show()
                source.clearEvents()
            }
        }
    }
}
