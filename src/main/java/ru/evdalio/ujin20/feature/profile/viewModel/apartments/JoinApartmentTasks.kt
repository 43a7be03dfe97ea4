package ru.evdalio.ujin20.feature.profile.viewModel.apartments

import app.profile.domain.ProfileKind
import app.ui.actions2.ChooseType
import joindraft.JoinDraft
import navigation.AdditionalAction
import ru.evdalio.network.entity.NetworkApiResult
import status.ConnectionStatus

private inline fun <T, R> NetworkApiResult<T>.map(f: (T) -> R): NetworkApiResult<R> = when (this) {
    is NetworkApiResult.Success -> NetworkApiResult.Success(f(data))
    is NetworkApiResult.Failure -> this
    is NetworkApiResult.ExceptionError -> this
}

/** Loads the ways one may join a property (residential, business centre, smart home). */
internal suspend fun ProfileJoinApartmentViewModel.loadJoinApartmentsTask() {
    when (val result = profileInteractor.loadJoinTypes()) {
        is NetworkApiResult.Success -> uiState.value = uiState.value.copy(items = result.data.profileTypes)
        else -> eventDispatcher.report(result)
    }
}

/** Starts a new join draft of the chosen kind and opens that kind's first step. */
internal fun ProfileJoinApartmentViewModel.submitJoinTask() {
    val type = uiState.value.selectedProperty ?: return
    profileInteractor.joinDraft = JoinDraft(kind = type.type)
    val route = when (type.type) {
        ProfileKind.BMS -> "ApartmentsJoinBmsJoinType"
        ProfileKind.COMMERCE -> "ApartmentsJoinCommerceChooseValue"
        ProfileKind.SMART_HOME -> "ApartmentsJoinSmartHome"
    }
    openScreen(route, null, null, AdditionalAction.None)
}

/**
 * Lists what [chooseType] offers: the cities, the complexes of city [idRegion], the buildings of
 * complex [idChoose] (in city [idRegion]), or building [idChoose]'s objects of [apartmentType] ("" for all).
 */
internal suspend fun ProfileJoinApartmentChooseValueViewModel.chooseTask(chooseType: ChooseType, idRegion: Long, apartmentType: String, idChoose: Long) {
    uiState.value = uiState.value.copy(isLoading = true, selectedIndex = -1, disabledAction = ConnectionStatus.DISABLED)
    val result: NetworkApiResult<List<Any>> = when (chooseType) {
        ChooseType.CITY -> profileInteractor.loadCities().map { it.cities }
        ChooseType.COMPLEX -> profileInteractor.loadComplexes(idRegion).map { it.complexes }
        ChooseType.BUILDING -> profileInteractor.loadComplexes(idRegion).map { r -> r.complexes.firstOrNull { it.id == idChoose }?.buildings.orEmpty() }
        ChooseType.OBJECT -> profileInteractor.loadObjects(idChoose, apartmentType)
    }
    val items = (result as? NetworkApiResult.Success)?.data.orEmpty()
    uiState.value = uiState.value.copy(isLoading = false, items = items, isEmpty = items.isEmpty())
    eventDispatcher.report(result)
}

/** Lists the values of the step with ordinal [idChoose] of [ChooseType], for the draft's choices so far. */
internal suspend fun ProfileJoinApartmentChooseValueViewModel.chooseValueTask(idChoose: Int) {
    val draft = profileInteractor.joinDraft
    val type = ChooseType.entries[idChoose]
    val parent = when (type) {
        ChooseType.BUILDING -> draft.complexId
        ChooseType.OBJECT -> draft.buildingId
        else -> -1
    }
    chooseTask(type, draft.cityId, "", parent)
}

/** Sends the join request for the drafted object under the name typed; SUCCESS once it is sent. */
suspend fun ProfileJoinApartmentFillUserdataViewModel.submitUserdata() {
    val s = uiState.value
    uiState.value = s.copy(isLoading = true, disabledAction = ConnectionStatus.LOADING)
    val result = profileInteractor.joinApartment(s.lastName, s.firstName, s.middleName, s.userStatus)
    uiState.value = uiState.value.copy(
        isLoading = false,
        disabledAction = if (result is NetworkApiResult.Success) ConnectionStatus.SUCCESS else ProfileJoinApartmentFillUserdataViewModel.resolveButtonState(this),
    )
    eventDispatcher.report(result)
}
