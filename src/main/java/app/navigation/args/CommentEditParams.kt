/*
 * Carries the current comment text and a callback that receives the edited value.
 */
package app.navigation.args

import app.navigation.DeferredCallbackHolder

internal class CommentEditParams(
    val currentComment: String,
    val editedComment: (Any?) -> Unit,
) : DeferredCallbackHolder(3)
