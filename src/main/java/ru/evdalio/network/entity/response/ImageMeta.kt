/*
 * Image metadata whose hyphenated JSON key is mapped onto the iconType property.
 */
package ru.evdalio.network.entity.response

import com.google.gson.annotations.SerializedName

data class ImageMeta(
    @SerializedName("market-category-icon-type")
    val iconType: String
)
