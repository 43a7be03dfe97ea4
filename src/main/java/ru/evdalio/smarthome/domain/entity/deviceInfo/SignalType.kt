package ru.evdalio.smarthome.domain.entity.deviceInfo

/**
 * A device signal as the device screens show it, by the kind of its value: [code] is the signal's
 * id on the device, [value] its value as the backend sends it (a colour as "[r,g,b]", HSV as "h,s,v").
 */
sealed class SignalType(val code: String, val title: String, val value: String, val readonly: Boolean) {
    class Color(code: String, title: String, value: String, readonly: Boolean = false) : SignalType(code, title, value, readonly)

    class HSV(code: String, title: String, value: String, readonly: Boolean = false) : SignalType(code, title, value, readonly)

    class Text(code: String, title: String, value: String, readonly: Boolean = false) : SignalType(code, title, value, readonly)

    class ListValue(code: String, title: String, value: String, val options: List<String>, readonly: Boolean = false) :
        SignalType(code, title, value, readonly)

    class ComboListValue(code: String, title: String, value: String, val options: List<String>, readonly: Boolean = false) :
        SignalType(code, title, value, readonly)

    class Table(code: String, title: String, value: String, val table: List<SignalTableRowDomain>?, readonly: Boolean = false) :
        SignalType(code, title, value, readonly)
}

/** One row of a table signal: its id and its cells. */
data class SignalTableRowDomain(val id: String, val columns: List<String>?)
