/*
 * Immutable poll option implementing VoteOptionContract; bodyText is null when omitted.
 */
package app.poll

import voting.VoteOptionContract

data class VoteOption(
    override val id: Long,
    override val title: String,
    override val bodyText: String? = null
) : VoteOptionContract
