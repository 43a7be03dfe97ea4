package app.preferences

/** The routes that the app's actions open, kept under the keys the callers read. */
enum class PreferenceKeys(val value: Any) {
    accountKey("profileMain"),
    propertyKey("ApartmentsSelect"),
    assistantKey("chatsChat"),
    resetKey("apartmentChoose"),
    favoriteKey("favoritesEstateObjects"),
    itemRoute("estateObjectInfo"),
    offerRoute("marketOfferInfo"),
    productRoute("marketOrderInfo"),
    passRoute("myPassDetails"),
    ticketRoute("ticketInfo"),
}
