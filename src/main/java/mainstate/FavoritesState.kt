package mainstate

import favoritetypes.PassType

/** The favourite ids by type. */
data class FavoritesState(val favorites: Map<PassType, Set<String>>)
