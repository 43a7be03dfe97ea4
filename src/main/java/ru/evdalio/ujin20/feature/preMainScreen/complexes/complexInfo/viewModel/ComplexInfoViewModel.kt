/*
 * Shows one housing complex. Call init with the complex's id before load.
 */
package ru.evdalio.ujin20.feature.preMainScreen.complexes.complexInfo.viewModel

import estate.EstateComplex
import estate.EstateInteractor
import estate.EstateViewModel
import kotlinx.coroutines.flow.MutableStateFlow

data class ComplexHolder(val info: EstateComplex? = null)

/** One complex, [init] with its id. */
class ComplexInfoViewModel(private val estate: EstateInteractor) : EstateViewModel() {
    val state = MutableStateFlow(ComplexHolder())
    /**
     * Stays 0 until init, so a load before init asks for complex 0.
     */
    private var id = 0L

    fun init(complexId: Long) {
        id = complexId
        load()
    }

    /**
     * Each successful load replaces the whole holder with the complex returned.
     */
    fun load() = request({ estate.loadComplex(id) }) { state.value = ComplexHolder(it) }
}
