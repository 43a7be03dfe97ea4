package ru.evdalio.network.entity.response

import R6.b_2

/**
 * This key uses hyphens, unlike the snake_case keys used elsewhere.
 */
data class ImageMeta(
    @b_2("market-category-icon-type")
    val iconType: String
)
