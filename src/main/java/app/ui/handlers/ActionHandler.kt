/*
 * Routes one UI callback argument to a navigation step, so one class serves as many different
 * one-argument handlers. The id fixed at construction picks the behaviour. Each branch casts args
 * to the type it expects and then opens a screen, launches a destination, goes back or finishes,
 * all through the stored ActivityLauncher.
 */
package app.ui.handlers

import dialog.ActionEvent
import keys.KeyAction
import keys.KeyActions
import kotlin.jvm.internal.Lambda
import navigation.ActivityLauncher
import navigation.ScreenNavigator
import app.pass.OpenPassDetails
import app.pass.PassAction
import screens.NavigateToId
import app.navigation.args.PaymentParams
import shop.ShopEvent
import shop.ShopEventClose
import roomitems.RoomItem
import app.di.ApartmentsFilterStrings
import uitext.ResourceId

class ActionHandler(
    val navigator: ActivityLauncher,
    val id: Int,
) : Lambda<Unit>(1), Function1<Any?, Unit> {
    /**
     * A mismatched argument type fails with a ClassCastException at the cast, before any
     * navigation happens.
     */
    override fun invoke(args: Any?) {
        when (id) {
            0 -> {
                // This is the only branch that tolerates null: a null channel id is silently
                // ignored.
                val channelId = args as String?
                if (channelId != null) {
                    ScreenNavigator.navigateTo(
                        this.navigator,
                        "chatsChat",
                        channelId,
                        null,
                        10,
                    )
                }
            }
            1 -> {
                // Launches a payment screen titled with the receipts replenishment string; the
                // callback passed along is a no-op.
                val paymentLink = args as String
                this.navigator.launch(
                    PaymentParams(
                        ResourceId(ApartmentsFilterStrings.receipts_replenishment_toolbar_title),
                        paymentLink,
                        {},
                        null,
                    ),
                )
            }
            2 -> {
                val item = args as RoomItem
                ScreenNavigator.navigateTo(
                    this.navigator,
                    "smartHomeViewRoom",
                    item.id,
                    null,
                    10,
                )
            }
            // Every non-null ActionEvent leads back, so this when only acts as a type check.
            3 -> when (args as ActionEvent) {
                is ActionEvent -> ScreenNavigator.goBack(this.navigator)
            }
            4 -> {
                val action = args as PassAction
                // Other PassAction kinds are ignored; only OpenPassDetails opens the details
                // screen with its pass id.
                if (action is OpenPassDetails) {
                    ScreenNavigator.navigateToFeature(
                        this.navigator,
                        "topMyPassFeature",
                        "myPassDetails",
                        action.passId,
                        8,
                    )
                }
            }
            5 -> {
                val number = args as String
                ScreenNavigator.navigateTo(
                    this.navigator,
                    "countersInfo",
                    number,
                    null,
                    10,
                )
            }
            6 -> when (args as KeyAction) {
                // Only the Dismiss key action closes the activity; every other key action does
                // nothing.
                KeyActions.Dismiss -> this.navigator.finish()
                else -> Unit
            }
            7 -> {
                // The Boolean is checked by the cast but otherwise unused; back navigation happens
                // for either value.
                args as Boolean
                ScreenNavigator.goBack(this.navigator)
            }
            8 -> when (args as ShopEvent) {
                is ShopEventClose -> this.navigator.finish()
                else -> Unit
            }
            9 -> {
                // Any numeric type is accepted and widened, e.g. an Int 42 becomes 42L; the else
                // branch below repeats this for ids outside 0 to 9.
                val itemId = (args as Number).toLong()
                this.navigator.launch(NavigateToId(itemId))
            }
            else -> {
                val itemId = (args as Number).toLong()
                this.navigator.launch(NavigateToId(itemId))
            }
        }
    }
}
