/*
 * One reading of a CounterApi meter: a numeric value and its time.
 */
package ru.evdalio.profile.data.entity.response.counters

data class CounterReadingApi(
    val value: Double,
    val time: Long,
)
