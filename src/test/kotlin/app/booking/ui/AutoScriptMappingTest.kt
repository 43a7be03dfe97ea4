package app.booking.ui

import autoscripts.SignalDevice
import autoscripts.TriggerCondition
import autoscripts.TriggerOperator
import org.junit.Assert.assertEquals
import org.junit.Test
import ru.evdalio.smarthome.data.entity.response.autoScripts.AutoScriptsInfoApi

/** A scenario from the smart-home API as the screens get it (toAutoScript): delays, layouts, trigger conditions and lookups. */
class AutoScriptMappingTest {
    private fun action(setSvIn: String) = AutoScriptsInfoApi.Action(
        AutoScriptsInfoApi.Named(3, "Hall"), AutoScriptsInfoApi.DeviceRef("SN1", "Lamp"),
        AutoScriptsInfoApi.SignalRef(7, "power", "Power"), setSvIn, 1, null,
    )

    @Test
    fun delaysLayoutsAndConditionsAreReadFromTheApi() {
        val rooms = listOf(SignalDevice(3, "Hall", listOf(SignalDevice.Device("SN1", "Lamp", listOf(SignalDevice.Signal(7, "power", "Power"))))))
        val api = AutoScriptsInfoApi(
            1, "Night &amp; day", "scenario", null, true, false, null,
            listOf(action("45"), action("Layout:12")),
            AutoScriptsInfoApi.Trigger("AND", listOf(AutoScriptsInfoApi.Param(7, ">=", "layout:5"), AutoScriptsInfoApi.Param(99, "?", "30"))),
            null, null, null, null,
        )
        val m = api.toAutoScript(rooms)
        assertEquals("Night & day", m.title)
        // A plain number is a delay in seconds, not a layout.
        assertEquals(listOf(45L to -1L, 0L to 12L), m.actions.map { it.secondsIn to it.layoutId })
        assertEquals(listOf(0L to 5L, 30L to -1L), m.triggers.map { it.secondsIn to it.layoutId })
        assertEquals(listOf(TriggerCondition.GREATER, TriggerCondition.EQUAL), m.triggers.map { it.condition })
        assertEquals(listOf(TriggerOperator.AND, TriggerOperator.AND), m.triggers.map { it.or })
        // An unknown signal leaves the room and device empty.
        assertEquals(listOf("Hall" to "Lamp", null to null), m.triggers.map { it.roomTitle to it.deviceName })
    }
}
