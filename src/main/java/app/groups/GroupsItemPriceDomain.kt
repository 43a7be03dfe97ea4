/*
 * Price range and label for an item; nothing here checks that min stays below max.
 */
package app.groups

data class GroupsItemPriceDomain(
    val min: Float?,
    val max: Float?,
    val label: String?,
)
