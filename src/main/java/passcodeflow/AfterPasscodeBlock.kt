package passcodeflow

import kotlinx.coroutines.CoroutineScope
import navigationext.navigateTo
import push.PushMessagesInteractor
import ru.evdalio.ujin20.feature.passcode.viewModel.CreatePasscodeViewModel

/** After the passcode, with push chosen: push messages are switched on, then the property choice. */
fun AfterPasscodeBlock(vm: CreatePasscodeViewModel): suspend CoroutineScope.() -> Unit = {
    PushMessagesInteractor(vm.launchInteractor.preferencesStorage).isPushEnabled = true
    vm.navigateTo("apartmentChoose")
}
