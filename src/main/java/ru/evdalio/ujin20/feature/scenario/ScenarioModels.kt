package ru.evdalio.ujin20.feature.scenario

import androidx.compose.runtime.Composable

/** What a scenario step shows as a chip (app/ui2/UiComponents.kt ScenarioChip words each kind). */
sealed interface ScenarioChipType {
    data class Room(val name: String) : ScenarioChipType

    data class Sensor(val name: String) : ScenarioChipType

    /**
     * A signal's condition: a [textValue], an on/off [value] ([isBoolean]) or a number compared by
     * the sign of [comparison]; [hasDuration] adds how long it must hold ([hours], [minutes]).
     */
    data class Signal(
        val name: String,
        val withoutCondition: Boolean = false,
        val textValue: String = "",
        val isBoolean: Boolean = false,
        val value: Long = 0,
        val comparison: Int = 0,
        val unit: String = "",
        val hasDuration: Boolean = false,
        val hours: Int = 0,
        val minutes: Int = 0,
    ) : ScenarioChipType

    /** At [time] on [days] (1 = Monday .. 7 = Sunday). */
    data class Schedule(val time: String, val days: Set<Int>) : ScenarioChipType

    data class Delay(val hours: Int, val minutes: Int) : ScenarioChipType

    data class Notification(val text: String) : ScenarioChipType

    data class Mode(val name: String) : ScenarioChipType
}

/** One page of the scenario tabs. */
class ScenarioTab(val title: String, val content: @Composable () -> Unit)

/** How the type tree is used: browsed (groups open, prices shown) or a type is picked. */
enum class ScenarioTypeMode { Browse, Select }

/** A node of the type tree; a leaf has no [children]; [priceType]: "fixed", "not-specified" or another kind of price. */
data class ScenarioTypeModel(
    val id: Long,
    val title: String,
    val children: List<ScenarioTypeModel>? = null,
    val priceType: String? = null,
    val price: Float? = null,
)
