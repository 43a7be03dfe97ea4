/*
 * Bundles poll card arguments into an object whose composable invoke renders PollCard, passing all
 * seven values unchanged.
 */
package app.poll.ui

import androidx.compose.runtime.Composable
import app.poll.card.PollCard

class PollCardContentLambda(
    val label: String,
    val description: String,
    val timeoutMillis: Long,
    val weight: Float,
    val startTime: Long,
    val endTime: Long,
    val onAction: () -> Unit
) {
    @Composable
    operator fun invoke() {
        PollCard(label, description, timeoutMillis, weight, startTime, endTime, onAction)
    }
}
