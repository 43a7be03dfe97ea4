package events

import androidx.compose.runtime.Composable
import messages.ObserveMessages

/** The empty-screen text; the same as [states.EmptyStateText]. */
@Composable
fun EmptyStateText(text: String) = states.EmptyStateText(text)

/** Shows the messages and errors that [viewModel] posts (see [ObserveMessages]). */
@Composable
fun HandleEvents(viewModel: Any) = ObserveMessages(viewModel)
