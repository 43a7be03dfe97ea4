/*
 * Successful guest passes result carrying the list of passes; toString labels it Success.
 */
package app.state2

import guestpasses.GuestPass

data class GuestPassesSuccess(

    /**
     * Гостевые пропуски
     */
    val guestPasses: List<GuestPass>

) : GuestPassesResult() {
    override fun toString(): String = "Success(guestPasses=$guestPasses)"
}
