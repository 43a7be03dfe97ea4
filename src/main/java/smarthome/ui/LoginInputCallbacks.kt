package smartHome.ui

import ru.evdalio.ujin20.feature.smartHome.viewModel.addDevice.SmartHomeLoginDeviceViewModel

/** The device login form's fields: [field] 0 the login, 1 the password. */
class LoginInputCallbacks(private val viewModel: SmartHomeLoginDeviceViewModel, private val field: Int) : (String) -> Unit {
    override fun invoke(text: String) {
        if (field == 0) viewModel.onLoginChange(text) else viewModel.onPasswordChange(text)
    }
}
