package di

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import dagger.hilt.android.ViewModelLifecycle
import dagger.hilt.android.components.ViewModelComponent
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory
import dagger.hilt.internal.GeneratedComponent
import javax.inject.Provider
import ru.evdalio.chats.chatlibsdk.domain.interactor.channellist.LoadChannelInfoUseCase
import ru.evdalio.chats.chatlibsdk.domain.interactor.channellist.LoadChannelListUseCase
import ru.evdalio.chats.chatlibsdk.domain.interactor.contact.AddContactToGroupUseCase
import ru.evdalio.chats.chatlibsdk.domain.interactor.contact.SearchContactUseCase
import ru.evdalio.chats.chatlibsdk.domain.interactor.message.DeleteMessageUseCase
import ru.evdalio.chats.chatlibsdk.domain.interactor.message.MarkMessageReadUseCase
import ru.evdalio.chats.chatlibsdk.domain.interactor.message.SendMessageUseCase
import ru.evdalio.chats.chatlibsdk.domain.interactor.message.SendRatingUseCase
import ru.evdalio.chats.features.addContacts.viewModel.AddContactsViewModel
import ru.evdalio.chats.features.chat.viewModel.ChatViewModel
import ru.evdalio.chats.features.chatsList.viewModel.ChatsListViewModel
import ru.evdalio.chats.features.rating.viewModel.ChatRatingViewModel
import ru.evdalio.ujin20.SingletonComponentImpl
import ru.evdalio.ujin20.feature.inAppUpdate.viewModel.AppUpdateViewModel
import ru.evdalio.ujin20.feature.launch.viewModel.ApartmentAutoSwitchViewModel
import ru.evdalio.ujin20.feature.launch.viewModel.AppTermsViewModel
import ru.evdalio.ujin20.feature.launch.viewModel.DisabledViewModel
import ru.evdalio.ujin20.feature.launch.viewModel.LaunchViewModel
import ru.evdalio.ujin20.feature.launch.viewModel.StartViewModel

/**
 * Builds the component of one view model (Hilt's ViewModelComponent) for HiltViewModelFactory,
 * under the app-wide [singletonComponent] and the Activity's [activityRetainedComponent]. [kind] is
 * the number its caller builds it with (8 for the view-model builder).
 */
class ViewModelComponentBuilderImpl(
    val kind: Int,
    val singletonComponent: SingletonComponentImpl,
    val activityRetainedComponent: Any?,
) : ViewModelComponentBuilder {
    private var savedStateHandle: SavedStateHandle? = null
    private var viewModelLifecycle: ViewModelLifecycle? = null

    override fun savedStateHandle(handle: SavedStateHandle): ViewModelComponentBuilder = apply { savedStateHandle = handle }

    override fun viewModelLifecycle(lifecycle: ViewModelLifecycle): ViewModelComponentBuilder = apply { viewModelLifecycle = lifecycle }

    override fun build(): ViewModelComponent =
        ViewModelComponentImpl(singletonComponent, activityRetainedComponent, requireNotNull(savedStateHandle), requireNotNull(viewModelLifecycle))
}

/**
 * One view model's component: the view models it can build ([getHiltViewModelMap], each from its
 * real dependencies taken from [singletonComponent]), keyed by class. Each feature's view models
 * join the map as they come into the build. A class that is not here is
 * built by HiltViewModelFactory's delegate (no-argument, Application or SavedStateHandle
 * constructors).
 */
class ViewModelComponentImpl(
    val singletonComponent: SingletonComponentImpl,
    val activityRetainedComponent: Any?,
    val savedStateHandle: SavedStateHandle,
    val viewModelLifecycle: ViewModelLifecycle,
) : ViewModelComponent, GeneratedComponent, HiltViewModelFactory.ViewModelFactoriesEntryPoint {

    override fun getHiltViewModelMap(): Map<Class<*>, Provider<ViewModel>> = providers

    override fun getHiltViewModelAssistedMap(): Map<Class<*>, Any> = emptyMap()

    private val providers: Map<Class<*>, Provider<ViewModel>> = singletonComponent.run {
        linkedMapOf(
            LaunchViewModel::class.java to Provider { LaunchViewModel(launchInteractor, userInteractor, profileInteractor, appData, metricsInteractor) },
            StartViewModel::class.java to Provider { StartViewModel(authInteractor, profileInteractor, userInteractor, pushMessagesInteractor, launchInteractor) },
            ApartmentAutoSwitchViewModel::class.java to Provider { ApartmentAutoSwitchViewModel(userInteractor, profileInteractor) },
            AppTermsViewModel::class.java to Provider { AppTermsViewModel(launchInteractor) },
            DisabledViewModel::class.java to Provider { DisabledViewModel(launchInteractor) },
            AppUpdateViewModel::class.java to Provider { AppUpdateViewModel(launchInteractor) },
            // The chat's view models, over the repositories of the generated component.
            ChatsListViewModel::class.java to Provider { ChatsListViewModel(LoadChannelListUseCase(chatComponent.createChannelListRepo())) },
            ChatViewModel::class.java to Provider {
                val messages = chatComponent.createMessageRepo()
                ChatViewModel(messages, LoadChannelInfoUseCase(chatComponent.createChannelListRepo()), SendMessageUseCase(messages), MarkMessageReadUseCase(messages), DeleteMessageUseCase(messages))
            },
            AddContactsViewModel::class.java to Provider {
                val contacts = chatComponent.createContactRepo()
                AddContactsViewModel(SearchContactUseCase(contacts), AddContactToGroupUseCase(contacts))
            },
            ChatRatingViewModel::class.java to Provider {
                ChatRatingViewModel(SendRatingUseCase(chatComponent.createMessageRepo()), LoadChannelInfoUseCase(chatComponent.createChannelListRepo()))
            },
        )
    }

    companion object {
        /** The classes [getHiltViewModelMap] builds, as HiltViewModelFactory's key set (all true). */
        val viewModelKeys: Map<Class<*>, Boolean> = listOf(
            LaunchViewModel::class.java,
            StartViewModel::class.java,
            ApartmentAutoSwitchViewModel::class.java,
            AppTermsViewModel::class.java,
            DisabledViewModel::class.java,
            AppUpdateViewModel::class.java,
            ChatsListViewModel::class.java,
            ChatViewModel::class.java,
            AddContactsViewModel::class.java,
            ChatRatingViewModel::class.java,
        ).associateWith { true }
    }
}
