package ujin.ui.screens

import androidx.compose.foundation.layout.Column
import androidx.activity.compose.setContent
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.ViewModelStoreOwner
import androidx.paging.compose.collectAsLazyPagingItems
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.rememberPagerState
import ru.evdalio.ujin20.feature.profile.viewModel.subaccounts.ProfileSubAccountsListViewModel
import ru.evdalio.ujin20.feature.profile.viewModel.subaccounts.load
import tickets.TicketsListType
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.compose.rememberNavController
import api.requests.ApiSettings
import app.tickets.searchTicketsUnlinked
import kotlinx.coroutines.runBlocking
import navigation.ActivityLauncher
import navigation.LocalNavigator
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.evdalio.ujin20.MainApplication
import ru.evdalio.ujin20.feature.main.MainActivity
import ru.evdalio.ujin20.feature.tickets.viewModel.TicketsListViewModel
import session.UserSession
import stubs.backend.BackendServer
import stubs.backend.SubAccountRoutes

/** The parts of ComposeScreensKt.kt's screens in MainActivity, their view models from its factory, against the backend stand-in. */
@OptIn(ExperimentalPagerApi::class)
@RunWith(RobolectricTestRunner::class)
class ComposeScreensKtTest {
    private val backend = BackendServer.start().also { ApiSettings.baseUrl = it.url }

    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()

    @After
    fun stop() = backend.stop()

    private val s = backend.openSession("resident", "c1")

    private fun show(screen: @androidx.compose.runtime.Composable () -> Unit) {
        compose.activity.application.let { it as MainApplication }.singletonComponent.sessions.flow.value =
            UserSession(s.token, s.sessionId, s.userId, s.companyId)
        // MainActivity has its content already: the screen takes the place of the app's root.
        compose.runOnUiThread {
            compose.activity.setContent {
                CompositionLocalProvider(LocalNavigator provides ActivityLauncher(rememberNavController())) { screen() }
            }
        }
    }

    private fun awaitText(text: String, present: Boolean = true) =
        compose.waitUntil(5000) { compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() == present }

    @Test
    fun subAccountsAndTheirRequestsShowInTheirTabs() {
        val d = SubAccountRoutes.data(backend.store)
        synchronized(backend.store) {
            d.subAccounts += SubAccountRoutes.SubAccount(backend.store.newId(), s.userId, "anna", "Petrova", "Anna", "", "79120000001", true, null, null, "Full", emptyList())
        }
        d.addRequest(s.userId, "Ivan Sidorov", "79120000002")
        d.addRequest(99, "Not mine", "79120000003")
        show {
            val vm = hiltViewModel<ProfileSubAccountsListViewModel>()
            LaunchedEffect(Unit) { vm.load() }
            Column {
                SubAccountsUsersTab(rememberPagerState(1), vm)
                SubAccountsRequestsTab(rememberPagerState(1), vm)
            }
        }
        awaitText("Petrova Anna")
        awaitText("Ivan Sidorov")
        compose.onNodeWithText("Not mine").assertDoesNotExist()
    }

    @Test
    fun ticketsAreListedOnceAllowedAndSearchedByText() {
        val t = backend.store.tickets
        synchronized(backend.store) {
            t.addTicket(s.userId, "Leak in the kitchen", emptyList()); t.addTicket(s.userId, "Door", emptyList()); t.addTicket(99, "Leak", emptyList())
        }
        show {
            val vm = hiltViewModel<TicketsListViewModel>(LocalContext.current as ViewModelStoreOwner)
            val state by vm.state.collectAsState()
            if (!state.isListHidden) TicketsList(state.tickets?.collectAsLazyPagingItems(), TicketsListType.SEARCH)
        }
        val vm = ViewModelProvider(compose.activity)[TicketsListViewModel::class.java]
        compose.runOnIdle { vm.loadTickets() }
        // The company takes no tickets in the app: the list stays hidden.
        compose.waitUntil(5000) { !vm.state.value.isEnabled }
        compose.onNodeWithText("Door").assertDoesNotExist()
        synchronized(backend.store) { t.ticketCompanies += "c1" }
        compose.runOnIdle { vm.loadTickets() }
        awaitText("Leak in the kitchen")
        awaitText("Door")
        runBlocking { searchTicketsUnlinked(vm, "LEAK") }
        awaitText("Door", present = false)
        compose.onNodeWithText("Leak in the kitchen").assertExists()
        compose.onNodeWithText("Leak").assertDoesNotExist()
    }
}
