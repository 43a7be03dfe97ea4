package ru.evdalio.profile.data.entity.response.counters

/** A meter of the user's with its readings, oldest first. */
data class CounterApi(
    val code: String,
    val readings: List<CounterReadingApi>,
)
