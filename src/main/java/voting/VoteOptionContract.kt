package voting

/** One option of a poll to vote for. */
interface VoteOptionContract {
    val id: Long
    val title: String
    val bodyText: String?
}
