/*
 * Successful free slots result carrying the timeslot list; toString labels it Success.
 */
package app.state2

data class FreeSlotsSuccess(

    /**
     * Список свободных таймслотов
     */
    val freeSlots: List<SelectDate>

) : FreeSlotsResult() {
    override fun toString(): String = "Success(freeSlots=$freeSlots)"
}
