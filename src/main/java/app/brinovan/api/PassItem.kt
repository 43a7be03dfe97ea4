package app.brinovan.api

import com.google.gson.annotations.SerializedName

/**
 * One stuff pass of PassItemsListResponse.
 */
data class PassItem(
    @SerializedName("id")
    val id: Long,
    @SerializedName("status")
    val status: PassItemStatusApi?,
    @SerializedName("stuff_type")
    val stuffType: PassItemStuffTypeApi?,
)
