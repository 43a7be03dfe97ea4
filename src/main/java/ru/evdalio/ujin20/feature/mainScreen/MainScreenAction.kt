package ru.evdalio.ujin20.feature.mainScreen

import ru.evdalio.mainScreen.domain.entity.MainScreenSchemaActionDomain

/** What a tap on a server-defined main-screen element does (built by mapSchemaAction). */
sealed class MainScreenAction {
    /** Opens [route], handing it [argument]. */
    data class OpenScreen(val route: String, val argument: Any?) : MainScreenAction()

    /** Opens the side menu. */
    class OpenMenu : MainScreenAction()

    /** Sends the server-defined request [call] (DynamicHttpCallViewModel.call). */
    data class HttpCall(val call: MainScreenSchemaActionDomain.HttpCallRequest) : MainScreenAction()

    /** Opens [link] in the app that handles it, else [fallbackUrl] in the browser. */
    data class DeepLink(val link: String, val fallbackUrl: String) : MainScreenAction()

    data class OpenUrl(val url: String) : MainScreenAction()

    /** Downloads the PDF at [url] and opens it (FileViewModel.openFile). */
    data class OpenPdf(val url: String) : MainScreenAction()
}
