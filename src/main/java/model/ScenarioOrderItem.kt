package model

/** A scenario's place in the list, from 0. */
data class ScenarioOrderItem(val scenarioId: Long, val order: Int)
