/*
 * Pairs a title string with a target id string.
 */
package app.navigation.args

import app.navigation.DeferredCallbackHolder

internal class TitleTargetParams(
    val title: String,
    val targetId: String,
) : DeferredCallbackHolder(3)
