/*
 * Successful enterprises result carrying the organisation list; toString labels it Success.
 */
package app.state2

data class EnterprisesSuccess(

    /**
     * Список организаций
     */
    val enterprises: List<AcUIEnterprise>

) : EnterprisesResult() {
    override fun toString(): String = "Success(enterprises=$enterprises)"
}
