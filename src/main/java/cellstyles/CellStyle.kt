package cellstyles

/** Where a cell stands in its group, which decides its rounded corners. */
enum class CellStyle { Single, Top, Middle, Bottom }
