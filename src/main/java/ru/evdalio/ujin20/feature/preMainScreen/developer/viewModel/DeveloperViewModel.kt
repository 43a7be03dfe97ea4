package ru.evdalio.ujin20.feature.preMainScreen.developer.viewModel

import estate.Developer
import estate.EstateInteractor
import estate.EstateViewModel
import kotlinx.coroutines.flow.MutableStateFlow

/** The developer: who they are and how to reach them. */
class DeveloperViewModel(private val estate: EstateInteractor) : EstateViewModel() {
    val state = MutableStateFlow<Developer?>(null)

    fun load() = request({ estate.loadDeveloper() }) { state.value = it }
}
