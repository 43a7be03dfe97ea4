package polls

/** A poll of one of the user's properties: its questions, their options and the votes so far. */
data class PollModel(
    val id: Long,
    val propertyId: Long,
    val title: String,
    val isMultipleChoice: Boolean,
    val activeFrom: String?,
    val activeTo: String?,
    val statistics: PollStatistics,
    val questions: List<PollQuestion>,
    val section: PollSection,
)

/** How many residents may vote, how many did (also as a percentage) and how many did not. */
data class PollStatistics(val residentCount: Int, val votedCount: Int, val votedPercent: Float, val notVotedCount: Int)

data class PollQuestion(val id: Long, val title: String, val isVoted: Boolean, val options: List<PollOption>)

data class PollOption(val id: Long, val title: String, val isVoted: Boolean, val voteStatistic: PollVote)

data class PollVote(val count: Int, val percent: Float)

/** The list a poll is shown in: running polls or finished ones; UNKNOWN for a section the app does not know. */
enum class PollSection(val value: String) {
    ACTIVE("active"), FINISHED("finished"), UNKNOWN("");

    companion object {
        fun from(value: String): PollSection = entries.firstOrNull { it.value == value } ?: UNKNOWN
    }
}
