/*
 * Holds the received TypeName list as the successful TypesResult case.
 */
package app.device.state

/**
 * Успешное получение типов
 */
data class TypesSuccess(val types: List<TypeName>) : TypesResult() {
    override fun toString(): String = "Success(types=$types)"
}
