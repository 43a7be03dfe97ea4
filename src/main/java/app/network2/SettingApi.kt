/*
 * One user setting as the server returns it: a key and its value.
 */
package app.network2

data class SettingApi(
    val key: String,
    val value: String,
)
