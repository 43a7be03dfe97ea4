/*
 * A Gson model of one smart-home scenario, with its nested action, trigger, schedule and interval
 * types, and a String extension that turns HTML entities in text back into characters.
 * @SerializedName maps the server's snake_case or differently named keys onto the Kotlin names,
 * and every other field is matched by its own name. The many nullable fields let keys that the
 * server leaves out reach the app as null.
 */
package ru.evdalio.smarthome.data.entity.response.autoScripts

import com.google.gson.annotations.SerializedName

/** A scenario as the smart-home API returns it. */
data class AutoScriptsInfoApi(
    @SerializedName("id") val scenarioId: Long,
    val title: String,
    val type: String?,
    val color: String?,
    val enabled: Boolean,
    val favorite: Boolean,
    @SerializedName("hide_from_users") val hideFromUsers: List<Long>?,
    val actions: List<Action>?,
    val trigger: Trigger?,
    val schedules: List<Schedule>?,
    val mode: String?,
    @SerializedName("execution_interval") val executionInterval: Interval?,
    val capabilities: List<CapabilityApi>?
) {
    /**
     * The room reference inside an Action: the room's id and title.
     */
    data class Named(val id: Long, val title: String)
    data class DeviceRef(@SerializedName("serial_number") val serialNumber: String, val name: String)
    data class SignalRef(val id: Long, val name: String, val title: String)
    data class Action(
        val room: Named,
        val device: DeviceRef,
        val signal: SignalRef,
        @SerializedName("set_sv_in") val setSvIn: String,
        @SerializedName("set_sv_on") val setSvOn: Int?,
        @SerializedName("set_sv_after") val setSvAfter: Int?
    )
    data class Trigger(val operator: String?, val params: List<Param>?)
    data class Param(@SerializedName("signal_id") val signalId: Long, val condition: String?, val value: String)
    data class Schedule(
        @SerializedName("at_week_day") val atWeekDay: List<Int>?,
        @SerializedName("at_hour") val atHour: Int?,
        @SerializedName("at_minute") val atMinute: Int?
    )
    data class Time(val hour: Int?, val minute: Int?)
    data class Interval(val days: List<Int>?, val from: Time?, val to: Time?)
    data class CapabilityApi(val type: String?, val value: String?)
}

/**
 * decodeHTMLSpecialEntities replaces these in map order. For example, "&quot;Hi&quot;" becomes
 * "Hi" wrapped in plain quotes. &amp; is not in this map, so the function can handle it after all
 * of these.
 */
private val htmlEntities = mapOf(
    "&quot;" to "\"", "&#39;" to "'", "&apos;" to "'", "&lt;" to "<", "&gt;" to ">", "&nbsp;" to " "
)

/** Decodes the HTML entities the server leaves in titles (&amp; last, so "&amp;lt;" stays "&lt;"). */
fun String.decodeHTMLSpecialEntities(): String =
    htmlEntities.entries.fold(this) { acc, (entity, char) -> acc.replace(entity, char) }.replace("&amp;", "&")
