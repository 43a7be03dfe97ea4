/*
 * Adds the rating screen's rows to a lazy list, reading everything from the given state and
 * passing taps and edits to the view model. The stable keys stars, comment and error let the list
 * keep each row's identity as the error row appears and disappears.
 */
package ru.evdalio.chats.features.rating

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.selected
import androidx.compose.ui.semantics.semantics
import ru.evdalio.chats.features.rating.viewModel.ChatRatingState
import ru.evdalio.chats.features.rating.viewModel.ChatRatingViewModel

/** The rating screen's list: the stars, the comment field and the send error, if any. */
fun LazyListScope.chatRatingItems(state: ChatRatingState, viewModel: ChatRatingViewModel) {
    // Shows stars 1 to MAX_RATING, and star n is filled when n is at most the rating: rating 3
    // shows ★★★☆☆.
    item(key = "stars") {
        Row(horizontalArrangement = Arrangement.Center) {
            for (star in 1..ChatRatingViewModel.MAX_RATING) {
                // Taps do nothing once the rating is sent.
                Text(
                    text = if (star <= state.rating) "★" else "☆",
                    style = MaterialTheme.typography.headlineLarge,
                    modifier = Modifier
                        .semantics {
                            contentDescription = "$star"
                            // Filled stars report themselves to accessibility services as
                            // selected.
                            selected = star <= state.rating
                        }
                        .clickable(enabled = !state.isSent) { viewModel.selectRating(star) },
                )
            }
        }
    }
    item(key = "comment") {
        // Locked during and after sending, so the comment cannot change while it is being posted.
        OutlinedTextField(
            value = state.comment,
            onValueChange = viewModel::changeComment,
            enabled = !state.isSent && !state.isSending,
            modifier = Modifier.fillMaxWidth(),
        )
    }
    val error = state.errorMessage
    if (error != null) {
        item(key = "error") {
            Text(text = error, color = MaterialTheme.colorScheme.error)
        }
    }
}
