/*
 * Request body whose orderNumber property serializes under the JSON key number, not orderNumber.
 */
package ru.evdalio.featuremarket.data.entity.request

import com.google.gson.annotations.SerializedName

data class PaymentLinkBodyData(
    @SerializedName(value = "number")
    val orderNumber: String
)
