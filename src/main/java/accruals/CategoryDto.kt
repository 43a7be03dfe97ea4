package accruals

/** A group of a property account's unpaid accruals, of one [type] (housing, water, ...). */
data class CategoryDto(val type: String, val title: String, val items: List<ItemDto>)

/** One unpaid accrual: its id, its service code, what it is for and the sum due. */
data class ItemDto(val guid: String, val code: String, val title: String, val amount: Double)
