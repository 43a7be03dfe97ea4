/*
 * Data classes for the poll JSON: a poll holds turnout statistics and questions, each question
 * holds its options, and each option holds its vote tally.
 */
package ru.evdalio.polls.data.response

/** A poll of the user's building as the server sends it (mapped by toMapPoll2). */
data class PollApi(
    val id: Long,
    val title: String,
    val isMultipleChoice: Boolean?,
    val activeFrom: String?,
    val activeTo: String?,
    val statistics: PollStatisticsApi,
    val questions: List<PollQuestionApi>,
    val section: String?,
)

data class PollStatisticsApi(val residentCount: Int, val votedCount: Int, val votedPercent: Float, val notVotedCount: Int)

data class PollQuestionApi(val id: Long, val title: String, val isVoted: Boolean, val options: List<PollOptionApi>)

data class PollOptionApi(val id: Long, val title: String, val isVoted: Boolean, val voteStatistic: PollVoteApi)

/**
 * One option's tally: the vote count and its share as a percent.
 */
data class PollVoteApi(val count: Int, val percent: Float)
