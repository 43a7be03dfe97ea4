/*
 * Event payloads that add an item to favourites or remove one, each naming the item by pass type
 * and id.
 */
package ru.evdalio.ujin20.feature.mainScreen.viewModel

import favoritetypes.PassType

/**
 * context holds extra values that go with the item being added.
 */
data class AddToFavorites(val type: PassType, val id: String, val context: Map<String, Any?>)

data class RemoveFromFavorites(val type: PassType, val id: String)
