/*
 * Item record whose fields, including the nested total and price, may all be null.
 */
package app.groups

data class GroupsItemDomain(
    val id: Long?,
    val name: String?,
    val title: String?,
    val total: GroupsItemTotalDomain?,
    val price: GroupsItemPriceDomain?,
)
