package app.booking.ui

import android.util.Log
import android.widget.Toast
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableLongState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.paging.compose.LazyPagingItems
import app.profile.domain2.ProfileResidentType
import components.RoundedCardShape
import myrentremote.RentBooking
import androidx.navigation.NavController
import androidx.navigation.NavHostController
import navigation.LocalNavigator
import newsdomain.News
import ru.evdalio.uikit.components.ScreenToolbar
import ru.evdalio.uikit.effects.ViewModelErrorEffect
import ru.evdalio.uikit.theme.AppTheme
import ru.evdalio.uikit.theme.sectionHeader
import ru.evdalio.ujin20.feature.profile.viewModel.pantry.PantryInfoScreenViewModel
import ru.evdalio.ujin20.feature.profile.viewModel.pantry.PantryInfoUiState
import uitext.UiText

// The names that the main-screen widgets and the pantry card (AppointmentCreateUtils.7.kt) draw with.

/** The screen's NavController: the one under the composable navigator (LocalNavigator). */
object NavControllerHelper {
    val current: NavHostController
        @Composable get() = LocalNavigator.current.navController
}

/** Which feed a news list shows; each has its own empty text. */
enum class NewsType { News, Announcement, SurveyResult }

/** Logs a feed that failed to load (its text is not shown to the user). */
object ErrorLogger {
    fun log() = Log.w("News", "the feed failed to load")
}

/** A centred grey line of text standing for an empty list. */
@Composable
fun EmptyListMessage(text: String) {
    Box(Modifier.fillMaxSize().padding(24.dp), contentAlignment = Alignment.Center) {
        Text(text, color = AppTheme.colors.text.secondary, textAlign = TextAlign.Center)
    }
}

/** The feed's loaded items, one card each (title above text). */
fun LazyListScope.newsItems(news: LazyPagingItems<*>, navController: NavController, newsType: NewsType) {
    items(news.itemCount) { index ->
        val item = news[index] as? News ?: return@items
        Column(Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp)) {
            Text(item.title, color = AppTheme.colors.text.primary, style = MaterialTheme.typography.sectionHeader)
            Text(item.text, color = AppTheme.colors.text.secondary)
        }
    }
}

/** The pantry card's messages and errors, shown as toasts. */
@Composable
fun PantryInfoScreenEffects(viewModel: PantryInfoScreenViewModel) {
    ViewModelErrorEffect(viewModel)
    val context = LocalContext.current
    LaunchedEffect(viewModel) {
        viewModel.events.collect { event ->
            if (event is UiText) {
                Toast.makeText(context, event.resolveText(context), Toast.LENGTH_LONG).show()
                viewModel.clearEvents()
            }
        }
    }
}

/** What the top bar's start shows. */
class TopBarBackButton(val onClick: () -> Unit)

class TopBarTitle(val text: String)

enum class TopBarStyle { Default }

/** A screen's top bar: the back arrow and the title. */
@Composable
fun TopBar(navigation: TopBarBackButton, title: TopBarTitle, style: TopBarStyle, backgroundColor: Color) {
    Surface(color = backgroundColor, elevation = 0.dp) { ScreenToolbar(title.text, navigation.onClick) }
}

/**
 * The pantry's residents by group; the owner may detach a resident, who is put in [residentIdToDetach]
 * before the confirmation is asked.
 */
fun LazyListScope.pantryGroups(state: PantryInfoUiState, viewModel: PantryInfoScreenViewModel, residentIdToDetach: MutableLongState) {
    state.groups.forEach { group ->
        items(group.items, key = { it.id }) { resident ->
            val canDetach = state.showGrantAccessButton && resident.type == ProfileResidentType.RESIDENT
            Row(Modifier.fillMaxWidth().padding(vertical = 8.dp), verticalAlignment = Alignment.CenterVertically) {
                Column(Modifier.weight(1f)) {
                    Text(resident.title, color = AppTheme.colors.text.primary)
                    if (resident.hint.isNotEmpty()) Text(resident.hint, color = AppTheme.colors.text.secondary)
                }
                if (canDetach) {
                    Text(
                        getStringResource(common.R.string.profile_pantry_detach_resident_dialog_ok_button),
                        Modifier.clickable {
                            residentIdToDetach.longValue = resident.id
                            viewModel.setSheetVisible(true)
                        }.padding(8.dp),
                        color = AppTheme.colors.status.error,
                    )
                }
            }
        }
    }
}

/** The user's rent bookings shown on the main screen. */
data class MyRentBooking(val bookings: List<RentBooking>)

/** A tappable card on the main screen. */
@Composable
fun ClickableCard(modifier: Modifier, onClick: () -> Unit, content: @Composable () -> Unit) {
    Surface(modifier.clickable(onClick = onClick), shape = RoundedCardShape, color = AppTheme.colors.surface.card) {
        Box(Modifier.padding(12.dp)) { content() }
    }
}

/** The first booking (title and price), a link to all of them when there are more. */
@Composable
fun MyRentBookingWidget(myRentBooking: MyRentBooking, onItemClick: () -> Unit, onShowMore: () -> Unit) {
    val first = myRentBooking.bookings.firstOrNull() ?: return
    Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
        Column(Modifier.fillMaxWidth().clickable(onClick = onItemClick)) {
            Text(first.title, color = AppTheme.colors.text.primary, style = MaterialTheme.typography.sectionHeader)
            Text(
                if (first.price > 0) formatStringResource(common.R.string.my_rent_booking_price, arrayOf<Any>(first.price))
                else getStringResource(common.R.string.my_rent_booking_free_price),
                color = AppTheme.colors.text.secondary,
            )
        }
        if (myRentBooking.bookings.size > 1) {
            Text("+${myRentBooking.bookings.size - 1}", Modifier.clickable(onClick = onShowMore), color = AppTheme.colors.accent.primary)
        }
    }
}
