package app.brinovan.api

import com.google.gson.annotations.SerializedName

/**
 * The content of one line of a stuff pass's details (PassDetailsItemApi.content).
 */
data class PassDetailsContent(
    @SerializedName("value")
    val value: String?,
)
