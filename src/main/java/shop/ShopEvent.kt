package shop

/** An event of the shop screen for its host. */
sealed interface ShopEvent

/** The shop screen asks to be closed. */
data object ShopEventClose : ShopEvent
