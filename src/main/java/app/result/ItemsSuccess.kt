/*
 * Holds a list of Item as an ItemsResult; toString labels it Success.
 */
package app.result

data class ItemsSuccess(
    val items: List<Item>
) : ItemsResult() {
    override fun toString(): String = "Success(items=$items)"
}
