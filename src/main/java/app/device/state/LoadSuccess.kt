/*
 * Holds the fetched data as one String, the successful FetchResult case.
 */
package app.device.state

/**
 * Успешное получение конфигурации
 */
data class LoadSuccess(val data: String) : FetchResult() {
    override fun toString(): String = "Success(data=$data)"
}
