package app.actions2.privacy

import app.privacy.loadPrivacy
import kotlinx.coroutines.CoroutineScope
import ru.evdalio.ujin20.feature.profile.viewModel.privacy.PrivacyViewModel

/** Reloads the privacy setting (the screen's dispose handler starts it); [continuation] is unused. */
internal class PrivacyLoadJob(private val vm: PrivacyViewModel, private val continuation: Any?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = loadPrivacy(vm)
}
