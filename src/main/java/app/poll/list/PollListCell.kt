package app.poll.list

import ujin.ui.screens.DevicesState

/**
 * activeTo may be null. voteResult reuses DevicesState to hold the vote outcome.
 */
data class PollListCell(

    /**
     * Айди голосования
     */
    val id: Long,

    /**
     * Заголовок
     */
    val title: String,

    /**
     * Активно до
     */
    val activeTo: String?,

    /**
     * Результат голосования
     */
    val voteResult: DevicesState
)
