/*
 * Renders rows and cards for several smart-home, receipt and chat-settings lists from one
 * dispatching function object, and also appends route arguments to a route builder. A
 * SmartHomeListItems instance fixes a caseIndex, a data payload and a callback target; the caller
 * later invokes it with the three values its case expects, and each case casts payload and
 * viewModel to its own types. Composable cases first run the same skip check, then hand data and
 * view-model-bound lambdas to shared components such as ListItems, TextFields, DeviceCards and
 * Surfaces. The default case builds one more instance with case 8 to supply each network card's
 * checkbox.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package smartHome.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.CheckboxColors
import androidx.compose.material.Checkbox
import androidx.compose.material.CheckboxDefaults
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.maybeCachedBoxMeasurePolicy
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.runtime.invalidApplier
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.materialize
import androidx.compose.ui.node.ComposeUiNode
import app.ui.compose.composeValue
import app.ui.compose.composeWith
import input.Trailing
import androidx.compose.foundation.lazy.LazyItemScope
import cardparts.DefaultCardStyle
import cardparts.IconLeading
import cards.DeviceCards
import changenetwork.ChangeNetworkCallbacks
import chatcallbacks.ChatSettingsCallbacks
import chatsettings.ChatSettingsState
import components.CardShape
import components.CheckboxAction
import components.Icon
import components.IconPadding
import components.IconSizeStyle
import components.LeadingIcon
import components.ResourceIcon
import components.UrlIcon
import content.CardContentLambdas
import design.Dimensions
import design.TextFields
import deviceactions.DeviceSelectionLambdas
import deviceclicks.DeviceClickLambdas
import devices.AvailableDevice
import devices.WiFiDevice
import androidx.compose.runtime.State
import androidx.compose.runtime.Composer
import header.ChatSettingsHeader
import input.AmountInputType
import input.DefaultTrailing
import input.ErrorTrailing
import input.LoginInputType
import input.PasswordInputType
import kotlin.jvm.internal.Lambda
import kotlinx.serialization.KSerializer
import listitem.ListItems
import networkactions.NetworkClickLambdas
import networks.DeviceNetwork
import networks.NetworkDevice
import ok.StatusLambdas
import receipts.ReceiptAmountState
import resources.R
import ru.evdalio.chats.features.chatSettings.viewModel.ChatSettingsViewModel
import ru.evdalio.ujin20.feature.smartHome.viewModel.addDevice.SmartHomeAvailableDevicesViewModel
import ru.evdalio.ujin20.feature.smartHome.viewModel.addDevice.SmartHomeLoginDeviceViewModel
import ru.evdalio.ujin20.feature.smartHome.viewModel.addDevice.SmartHomeWiFiDevicesViewModel
import ru.evdalio.ujin20.feature.smartHome.viewModel.changeNetwork.SmartHomeChangeNetworkViewModel
import ru.evdalio.ujin20.feature.smartHome.viewModel.changeNetwork.SmartHomeDeviceNetworksViewModel
import selection.NetworkSelectionLambdas
import state.LoginDeviceUiState
import status.ConnectionStatus
import surfaces.Surfaces
import text.StringResources
import theme.Theme
import urls.UrlChecks

/**
 * Three-argument function whose body is chosen by caseIndex. Cases 0 to 4 and 6 take a
 * LazyItemScope, a Composer and change flags; case 7 and any index below 0 or above 8 take a
 * ColumnScope; case 8 takes a RowScope; case 5 takes an element index, an argument name and a
 * non-null value. A payload or viewModel of the wrong type for the case fails with
 * ClassCastException only when the function is invoked, not when it is built.
 */
@OptIn(androidx.compose.runtime.InternalComposeApi::class)
class SmartHomeListItems(val caseIndex: Int, val payload: Any?, val viewModel: Any?) : Lambda<Any?>(3), Function3<Any?, Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        when (caseIndex) {
            0 -> {
                val item = p1 as LazyItemScope
                val composer = p2 as Composer
                val changed = (p3 as Number).toInt()
                // Compose skip check: when the change flags masked with 0x51 equal 16 and the
                // composer reports skipping, this group keeps its previous output and nothing
                // below runs. Every composable case repeats this check.
                if ((changed and 0x51) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val device = payload as AvailableDevice
                    val name = device.name
                    // The serial number goes into a formatted string resource instead of being
                    // shown raw, so the resource supplies the surrounding text.
                    val serialNumber = StringResources.formattedString(R.string.smart_home_device_serial_number_value, arrayOf(device.serialNumber), composer)
                    val devicesViewModel = viewModel as SmartHomeAvailableDevicesViewModel
                    // Case 0 draws one row for an AvailableDevice. The checkbox shows
                    // device.isSelected and reports changes through a selection lambda bound to
                    // this view model and device; a separate click lambda is passed to listItem as
                    // another argument.
                    val onSelect = DeviceSelectionLambdas(17, devicesViewModel, device)
                    ListItems.listItem(null, null, name, serialNumber, 0L, null, 0L, null, CheckboxAction(onSelect, device.isSelected), 0L, null, false, false, false, false, null, DeviceClickLambdas(24, devicesViewModel, device), null, composer, 0, 0, 196339)
                }
            }
            1 -> {
                val item = p1 as LazyItemScope
                val composer = p2 as Composer
                val changed = (p3 as Number).toInt()
                if ((changed and 0x51) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Case 1 emits two layout nodes by hand, each with a box measure policy
                    // aligned TopStart and wrapping one text field. The first node has bottom
                    // padding and the second vertical padding.
                    val modifier = Modifier
                    val loginModifier = modifier.padding(bottom = Dimensions.dimension(R.dimen.smart_home_device_row_items_padding, composer))
                    val alignment = Alignment.TopStart
                    val loginPolicy = maybeCachedBoxMeasurePolicy(alignment, false)
                    // The key hash, composition locals and materialized modifier are gathered
                    // before the node opens and applied to it inside the node span below.
                    val loginKeyHash = composer.compositeKeyHashCode.hashCode()
                    val loginLocals = composer.currentCompositionLocalMap
                    val loginMaterialized = composer.materialize(loginModifier)
                    val nodeFactory = ComposeUiNode.Constructor
                    // hasApplier is computed once and reused for the second node.
                    val hasApplier = composer.applier is Applier<*>
                    if (!hasApplier) {
                        invalidApplier()
                    }
                    // Between startReusableNode and endNode the node is created while the composer
                    // is inserting new content and reused otherwise. The setters that follow must
                    // run inside this span so that they update this node.
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeFactory)
                    } else {
                        composer.useNode()
                    }
                    val setMeasurePolicy = ComposeUiNode.SetMeasurePolicy
                    Updater<ComposeUiNode>(composer).set(loginPolicy, setMeasurePolicy)
                    val setLocals = ComposeUiNode.SetResolvedCompositionLocals
                    Updater<ComposeUiNode>(composer).set(loginLocals, setLocals)
                    val setKeyHash = ComposeUiNode.SetCompositeKeyHash
                    // The key hash is written only on first insertion or when it differs from the
                    // remembered value, so recompositions with an unchanged hash skip the update.
                    if (composer.inserting || composer.rememberedValue() != loginKeyHash) {
                        composer.updateRememberedValue(loginKeyHash); composer.apply(loginKeyHash, setKeyHash)
                    }
                    val setModifier = ComposeUiNode.SetModifier
                    Updater<ComposeUiNode>(composer).set(loginMaterialized, setModifier)
                    val loginLabel = StringResources.string(R.string.smart_home_new_device_login_field_text, composer)
                    val loginHint = StringResources.string(R.string.smart_home_new_device_login_field_hint, composer)
                    // Reading State.value during composition records the read, so a change to the
                    // login state recomposes this item. The same state also supplies the password
                    // below.
                    val uiState = payload as State<*>
                    val login = (uiState.value as LoginDeviceUiState).login
                    val loginType = LoginInputType
                    val loginViewModel = viewModel as SmartHomeLoginDeviceViewModel
                    // Both fields use the same callback class; its second argument is 0 here and 1
                    // for the password field, and that is the only difference between the two
                    // callback objects.
                    TextFields.textField(null, loginLabel, loginHint, login, loginType, false, false, LoginInputCallbacks(loginViewModel, 0), null, null, null, false, composer, 1572864, 0, 3873)
                    // Closes the first node before the second one opens; without it the password
                    // node would become a child of the login node.
                    composer.endNode()
                    val passwordModifier = modifier.padding(vertical = Dimensions.dimension(R.dimen.smart_home_device_row_items_padding, composer))
                    val passwordPolicy = maybeCachedBoxMeasurePolicy(alignment, false)
                    val passwordKeyHash = composer.compositeKeyHashCode.hashCode()
                    val passwordLocals = composer.currentCompositionLocalMap
                    val passwordMaterialized = composer.materialize(passwordModifier)
                    if (!hasApplier) {
                        invalidApplier()
                    }
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeFactory)
                    } else {
                        composer.useNode()
                    }
                    Updater<ComposeUiNode>(composer).set(passwordPolicy, setMeasurePolicy)
                    Updater<ComposeUiNode>(composer).set(passwordLocals, setLocals)
                    if (composer.inserting || composer.rememberedValue() != passwordKeyHash) {
                        composer.updateRememberedValue(passwordKeyHash); composer.apply(passwordKeyHash, setKeyHash)
                    }
                    Updater<ComposeUiNode>(composer).set(passwordMaterialized, setModifier)
                    TextFields.textField(null, StringResources.string(R.string.smart_home_new_device_password_field_text, composer), StringResources.string(R.string.smart_home_new_device_password_field_hint, composer), (uiState.value as LoginDeviceUiState).password, PasswordInputType, false, false, LoginInputCallbacks(loginViewModel, 1), null, null, null, false, composer, 1572864, 0, 3873)
                    composer.endNode()
                }
            }
            2 -> {
                val item = p1 as LazyItemScope
                val composer = p2 as Composer
                val changed = (p3 as Number).toInt()
                if ((changed and 0x51) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Case 2 draws the same row as case 0 but for a Wi-Fi device. It adds a
                    // leading icon taken from the device type and uses its own selection and click
                    // lambdas bound to SmartHomeWiFiDevicesViewModel.
                    val device = payload as WiFiDevice
                    val name = device.name
                    val serialNumber = StringResources.formattedString(R.string.smart_home_device_serial_number_value, arrayOf(device.serialNumber), composer)
                    val sizeStyle = IconSizeStyle(0)
                    val resId = device.deviceType.icon.resId
                    val tint = Color.Unspecified
                    val resourceIcon = ResourceIcon(resId, tint)
                    val leadingIcon = LeadingIcon(sizeStyle, resourceIcon, null)
                    val wifiViewModel = viewModel as SmartHomeWiFiDevicesViewModel
                    val onSelect = DeviceSelectionLambdas(24, wifiViewModel, device)
                    ListItems.listItem(null, leadingIcon, name, serialNumber, 0L, null, 0L, null, CheckboxAction(onSelect, device.isSelected), 0L, null, false, false, false, false, null, DeviceClickLambdas(26, wifiViewModel, device), null, composer, 0, 0, 196337)
                }
            }
            3 -> {
                val item = p1 as LazyItemScope
                val composer = p2 as Composer
                val changed = (p3 as Number).toInt()
                if ((changed and 0x51) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val title = StringResources.string(R.string.uniservice_receipts_amount_edit_title, composer)
                    val receipt = payload as ReceiptAmountState
                    val inputType = AmountInputType
                    val errorText = StringResources.string(R.string.receipt_details_wrong_amount_format, composer)
                    // The trailing element switches to ErrorTrailing while the receipt has an
                    // error; errorText is passed in both states.
                    val trailing: Trailing = if (receipt.hasError) ErrorTrailing else DefaultTrailing
                    // In this case viewModel is not a view model but the value-change function
                    // handed straight to the field. The hint is empty, and enabled follows the
                    // receipt state.
                    TextFields.textField(null, title, "", receipt.amount, inputType, receipt.enabled, false, viewModel as Function1<*, *>, null, trailing, errorText, false, composer, 384, 0, 2369)
                }
            }
            4 -> {
                val item = p1 as LazyItemScope
                val composer = p2 as Composer
                val changed = (p3 as Number).toInt()
                if ((changed and 0x51) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val modifier = Modifier.fillMaxWidth(1.0F)
                    // payload is a State of ChatSettingsState; reading its value during
                    // composition ties the header to changes of that state.
                    val settingsState = payload as State<*>
                    val title = (settingsState.value as ChatSettingsState).title
                    val isAdmin = (settingsState.value as ChatSettingsState).isAdmin
                    val subtitle = (settingsState.value as ChatSettingsState).subtitle
                    val avatarUrl = (settingsState.value as ChatSettingsState).avatarUrl
                    val chatViewModel = viewModel as ChatSettingsViewModel
                    ChatSettingsHeader.content(modifier, title, isAdmin, subtitle, avatarUrl, ChatSettingsCallbacks(chatViewModel, 2), composer, 6)
                }
            }
            5 -> {
                // Case 5 is not composable. p1 is the element index in the builder's serializer
                // descriptor, p2 is the argument name, and p3 must be non-null or checkNotNull
                // throws IllegalStateException.
                val index = (p1 as Number).toInt()
                val argName = p2 as String
                checkNotNull(p3)
                // payload maps argument names to value lists; a missing name throws
                // NullPointerException from !!, and a value that is not a List fails the cast.
                val values = (payload as Map<*, *>).get(argName)!! as List<*>
                // The builder holds the serializer and the growing pathArgs and queryArgs strings
                // that this case appends to.
                val builder = viewModel as sd.RouteBuilderState
                // Optional elements give 2 and required elements 1, less one. The result picks
                // how the values are written: 1 means a query parameter, 0 a path segment, and
                // anything else writes nothing.
                val kind = (if ((builder.serializer as KSerializer<*>).descriptor.isElementOptional(index)) 2 else 1) - 1
                if (kind != 0) {
                    if (kind == 1) {
                        // Each value becomes its own pair, so repeated values repeat the name. For
                        // example, with builder.queryArgs empty and values [a, b] for "id",
                        // queryArgs becomes "?id=a&id=b". The '?' is used only while queryArgs is
                        // still empty.
                        for (value in values) {
                            val separator = if ((builder.queryArgs as String).length == 0) "?" else "&"
                            builder.queryArgs = (builder.queryArgs as String) + separator + argName + "=" + value
                        }
                    }
                } else {
                    // A path segment takes exactly one value, so an empty list or a list of two
                    // values throws IllegalArgumentException before pathArgs changes.
                    if (values.size != 1) {
                        val message = StringBuilder("Expected one value for argument ").append(argName).append(", found ").append(values.size).append("values instead.").toString()
                        throw IllegalArgumentException(message)
                    }
                    val value = values.first() as String
                    // For example, pathArgs = "/api" and value "x" gives "/api/x".
                    builder.pathArgs = (builder.pathArgs as String) + "/" + value
                }
            }
            6 -> {
                val item = p1 as LazyItemScope
                val composer = p2 as Composer
                val changed = (p3 as Number).toInt()
                if ((changed and 0x51) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Case 6 wraps its content in a full-width surface that wraps its height,
                    // using the primary background color and CardShape.
                    val modifier = Modifier.fillMaxWidth(1.0F).wrapContentHeight()
                    val color = Theme.colors(composer).background.primary(composer)
                    val shape = CardShape
                    val entries = payload as List<*>
                    // Here viewModel carries a String, which is passed to the card content
                    // together with the entries list.
                    val text = viewModel as String
                    // The content is wrapped in composableLambda under a fixed key, so the runtime
                    // can keep the same lambda instance for this call site across recompositions.
                    Surfaces.surface(modifier, color, shape, 0.0F, null, null, composableLambda(composer, 1667728819, true, CardContentLambdas(19, entries, text)), composer, 1572870, 56)
                }
            }
            7 -> {
                val scope = p1 as ColumnScope
                val composer = p2 as Composer
                val changed = (p3 as Number).toInt()
                if ((changed and 0x51) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Case 7 draws one device card for each NetworkDevice in the payload list, in
                    // list order.
                    var index = 0
                    for (element in payload as List<*>) {
                        val nextIndex = index + 1
                        // index becomes negative only after Int overflow, which is reported as
                        // ArithmeticException instead of drawing with a wrong index.
                        if (index < 0) {
                            throw ArithmeticException("Index overflow has happened.")
                        }
                        val device = element as NetworkDevice
                        val deviceIcon = device.icon
                        val url = deviceIcon.url
                        val icon: Icon
                        // A URL icon is used only when the url is present and passes
                        // UrlChecks.isUrl. Otherwise the resource icon is used, falling back to
                        // the Wi-Fi device drawable when the device has no resource.
                        if (url != null && UrlChecks.isUrl(url)) {
                            // Each branch is a replace group with its own key, so switching an
                            // item between URL and resource icons replaces the group's contents
                            // instead of reusing slots that no longer match.
                            composer.startReplaceGroup(1091266665)
                            val iconUrl = deviceIcon.url ?: ""
                            val tint = Theme.colors(composer).icon.primary(composer)
                            val placeholder = R.drawable.ic_wi_fi_device
                            icon = UrlIcon(iconUrl, tint, placeholder)
                            composer.endReplaceGroup()
                        } else {
                            composer.startReplaceGroup(1091266908)
                            val resource = deviceIcon.resource
                            val resId = resource?.resId ?: R.drawable.ic_wi_fi_device
                            val tint = Theme.colors(composer).icon.primary(composer)
                            icon = ResourceIcon(resId, tint)
                            composer.endReplaceGroup()
                        }
                        val serialNumber = StringResources.formattedString(R.string.smart_home_device_serial_number_value, arrayOf(device.serialNumber), composer)
                        val iconPadding = Dimensions.dimension(R.dimen.smart_home_change_network_card_icon_padding, composer)
                        val paddingStyle = IconPadding(iconPadding)
                        val leadingIcon = LeadingIcon(paddingStyle, icon, null)
                        val leading = IconLeading(leadingIcon)
                        // Every card after the first gets a divider. With three devices, indices 1
                        // and 2 show one and index 0 does not.
                        val showDivider = index > 0
                        val cardStyle = DefaultCardStyle
                        // The repeat callback is built only for devices in REPEAT status; every
                        // other status passes null, so that card gets no such action.
                        val onRepeat = if (device.status == ConnectionStatus.REPEAT) {
                            ChangeNetworkCallbacks(viewModel as SmartHomeChangeNetworkViewModel, 7)
                        } else {
                            null
                        }
                        val statusContent = composableLambda(composer, 1955722746, true, StatusLambdas(device, 10))
                        DeviceCards.deviceCard(null, device.name, null, 0L, 0, serialNumber, null, statusContent, null, null, leading, false, false, false, false, showDivider, false, 0.0F, cardStyle, null, false, false, false, false, false, false, null, onRepeat, composer, 12582912, 0, 0, 133921629)
                        index = nextIndex
                    }
                }
            }
            8 -> {
                val scope = p1 as RowScope
                val composer = p2 as Composer
                val changed = (p3 as Number).toInt()
                if ((changed and 0x51) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val modifier = Modifier
                    val network = payload as DeviceNetwork
                    val isSelected = network.isSelected
                    // Checkbox colors come from the theme: accent primary, icon secondary and
                    // background primary, passed in that order to CheckboxDefaults.colors.
                    val checkboxColors: CheckboxColors = composeValue(composer, 24) { CheckboxDefaults.colors(Theme.colors(composer).accent.primary(composer), Theme.colors(composer).icon.secondary(composer), Theme.colors(composer).background.primary(composer)) }
                    val networksViewModel = viewModel as SmartHomeDeviceNetworksViewModel
                    // The checkbox shows network.isSelected and reports changes through a
                    // selection lambda bound to the networks view model and this network. This
                    // case is the checkbox slot that the default case builds.
                    composeWith(composer, 384) { Checkbox(isSelected, NetworkSelectionLambdas(5, networksViewModel, network), modifier, colors = checkboxColors) }
                }
            }
            else -> {
                val scope = p1 as ColumnScope
                val composer = p2 as Composer
                val changed = (p3 as Number).toInt()
                if ((changed and 0x51) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Default case: one card per DeviceNetwork, built like case 7, but described
                    // with both serial number and network name, and ending in a checkbox and a
                    // click action instead of a repeat action.
                    var index = 0
                    for (element in payload as List<*>) {
                        val nextIndex = index + 1
                        if (index < 0) {
                            throw ArithmeticException("Index overflow has happened.")
                        }
                        val network = element as DeviceNetwork
                        val deviceIcon = network.icon
                        val url = deviceIcon.url
                        val icon: Icon
                        if (url != null && UrlChecks.isUrl(url)) {
                            composer.startReplaceGroup(-2107821093)
                            val iconUrl = deviceIcon.url ?: ""
                            val tint = Theme.colors(composer).icon.primary(composer)
                            val placeholder = R.drawable.ic_wi_fi_device
                            icon = UrlIcon(iconUrl, tint, placeholder)
                            composer.endReplaceGroup()
                        } else {
                            composer.startReplaceGroup(-2107820850)
                            val resource = deviceIcon.resource
                            val resId = resource?.resId ?: R.drawable.ic_wi_fi_device
                            val tint = Theme.colors(composer).icon.primary(composer)
                            icon = ResourceIcon(resId, tint)
                            composer.endReplaceGroup()
                        }
                        // The serial number and network name share the single format argument,
                        // joined by a line break. Serial A1 and network Home become A1, then a
                        // line break, then Home.
                        val description = StringResources.formattedString(R.string.smart_home_device_serial_number_value, arrayOf(network.serialNumber + "\n" + network.networkName), composer)
                        val iconPadding = Dimensions.dimension(R.dimen.smart_home_change_network_card_icon_padding, composer)
                        val paddingStyle = IconPadding(iconPadding)
                        val leadingIcon = LeadingIcon(paddingStyle, icon, null)
                        val leading = IconLeading(leadingIcon)
                        val showDivider = index > 0
                        val cardStyle = DefaultCardStyle
                        val networksViewModel = viewModel as SmartHomeDeviceNetworksViewModel
                        // The checkbox slot is another SmartHomeListItems with caseIndex 8 for the
                        // same network and view model, so its RowScope body is case 8 above.
                        val checkboxContent = composableLambda(composer, 2095062422, true, SmartHomeListItems(8, network, networksViewModel))
                        // The card's last action argument here is a click lambda, where case 7
                        // passes the repeat callback or null.
                        val onClick = NetworkClickLambdas(4, networksViewModel, network)
                        DeviceCards.deviceCard(null, network.name, null, 0L, 0, description, null, checkboxContent, null, null, leading, false, false, false, false, showDivider, false, 0.0F, cardStyle, null, false, false, false, false, false, false, null, onClick, composer, 12582912, 0, 0, 133921629)
                        index = nextIndex
                    }
                }
            }
        }
        // Every case, including route building, returns Unit; the results reach the UI through the
        // composer or the builder's fields.
        return Unit
    }
}
