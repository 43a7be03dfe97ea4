/*
 * Paging request body whose page and perPage properties serialize as page and per_page.
 */
package ru.evdalio.featuremarket.data.entity.request

import com.google.gson.annotations.SerializedName

data class OrdersData(
    @SerializedName("page")
    val page: Long,
    @SerializedName("per_page")
    val perPage: Long
)
