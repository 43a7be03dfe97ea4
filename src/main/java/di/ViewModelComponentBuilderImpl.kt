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
import ru.evdalio.chats.features.chatSettings.viewModel.ChatSettingsViewModel
import ru.evdalio.chats.features.createNew.viewModel.CreateNewViewModel
import ru.evdalio.chats.chatlibsdk.domain.interactor.channel.ChangeChannelImageUseCase
import ru.evdalio.chats.chatlibsdk.domain.interactor.channel.ChangeChannelNotificationTypeUseCase
import ru.evdalio.chats.chatlibsdk.domain.interactor.channel.ChangeChannelTitleUseCase
import ru.evdalio.chats.chatlibsdk.domain.interactor.channel.CreateChannelUseCase
import ru.evdalio.chats.chatlibsdk.domain.interactor.message.UploadFileUseCase
import ru.evdalio.chats.features.chatsList.viewModel.ChatsListViewModel
import ru.evdalio.chats.features.rating.viewModel.ChatRatingViewModel
import ru.evdalio.ujin20.SingletonComponentImpl
import ru.evdalio.ujin20.feature.profile.viewModel.vehicles.ProfileVehiclesListViewModel
import ru.evdalio.ujin20.feature.profile.viewModel.vehicles.ProfileVehicleCreateViewModel
import ru.evdalio.ujin20.feature.profile.viewModel.vehicles.ProfileVehicleEditViewModel
import ru.evdalio.ujin20.feature.profile.viewModel.vehicles.ProfileVehicleShowInfoViewModel
import ru.evdalio.ujin20.feature.profile.viewModel.parking.ParkingInfoScreenViewModel
import ru.evdalio.ujin20.feature.profile.viewModel.parking.ParkingAccessTypeViewModel
import ru.evdalio.ujin20.feature.profile.viewModel.parking.ResidentsToParkingViewModel
import ru.evdalio.ujin20.feature.profile.viewModel.parking.VehiclesToParkingViewModel
import ru.evdalio.ujin20.feature.profile.viewModel.privacy.PrivacyViewModel
import ru.evdalio.ujin20.feature.profile.viewModel.subaccounts.ProfileSubAccountsListViewModel
import ru.evdalio.ujin20.feature.profile.viewModel.subaccounts.ProfileSubAccountsCreateViewModel
import ru.evdalio.ujin20.feature.profile.viewModel.subaccounts.ProfileSubAccountsEditViewModel
import ru.evdalio.ujin20.feature.profile.viewModel.subaccounts.ProfileSubAccountsShowInfoViewModel
import ru.evdalio.ujin20.feature.profile.viewModel.subaccounts.ProfileSubAccountsChooseValueViewModel
import ru.evdalio.ujin20.feature.profile.viewModel.subaccounts.ProfileRequestsShowInfoViewModel
import ru.evdalio.ujin20.feature.profile.viewModel.subaccounts.ProfileRequestsUserSettingsViewModel
import ru.evdalio.ujin20.feature.profile.viewModel.apartments.ProfileJoinApartmentViewModel
import ru.evdalio.ujin20.feature.profile.viewModel.apartments.ProfileJoinApartmentChooseValueViewModel
import ru.evdalio.ujin20.feature.profile.viewModel.apartments.ProfileJoinApartmentBmsManualViewModel
import ru.evdalio.ujin20.feature.profile.viewModel.apartments.ProfileJoinApartmentFillUserdataViewModel
import ru.evdalio.ujin20.feature.profile.viewModel.apartments.ProfileJoinApartmentSmartHomeViewModel
import ru.evdalio.ujin20.feature.smartHome.viewModel.changeNetwork.SmartHomeDeviceNetworksViewModel
import ru.evdalio.smarthome.data.SmartHomeApi
import ru.evdalio.ujin20.feature.profile.viewModel.apartments.ProfileJoinApartmentCommerceManualViewModel
import ru.evdalio.ujin20.feature.profile.viewModel.apartments.ProfileJoinApartmentCommerceManualFinalViewModel
import ru.evdalio.ujin20.feature.profile.viewModel.apartments.ProfileSelectApartmentViewModel
import ru.evdalio.ujin20.feature.profile.viewModel.apartments.ProfileJoinApartmentBmsQRCodeViewModel
import ru.evdalio.ujin20.feature.news.viewModel.NewsViewModel
import ru.evdalio.ujin20.feature.news.viewModel.AnnouncementsViewModel
import ru.evdalio.ujin20.feature.news.viewModel.CurrentNewsViewModel
import ru.evdalio.ujin20.feature.camerasAndPassages.intercomList.viewModel.IntercomsViewModel
import ru.evdalio.ujin20.feature.cameraAndPassagePoint.cameraCard.viewModel.CameraCardViewModel
import ru.evdalio.ujin20.feature.newReceipts.objectsMain.viewmodel.ObjectsMainViewModel
import ru.evdalio.ujin20.feature.newReceipts.objectInfo.viewmodel.ObjectInfoViewModel
import passagepoints.PassagePointsCardViewModel
import ru.evdalio.ujin20.feature.preMainScreen.main.viewModel.PreMainScreenViewModel
import ru.evdalio.ujin20.feature.preMainScreen.complexes.complexInfo.viewModel.ComplexInfoViewModel
import ru.evdalio.ujin20.feature.preMainScreen.estateObjects.viewModel.EstateObjectsViewModel
import ru.evdalio.ujin20.feature.preMainScreen.estateObjects.estateObjectInfo.viewModel.EstateObjectInfoViewModel
import ru.evdalio.ujin20.feature.preMainScreen.favorites.viewModel.FavoritesEstateObjectsViewModel
import ru.evdalio.ujin20.feature.preMainScreen.developer.viewModel.DeveloperViewModel
import ru.evdalio.ujin20.feature.preMainScreen.tour.viewModel.TourViewModel
import ru.evdalio.ujin20.feature.preMainScreen.map.viewModel.MapViewModel
import ru.evdalio.ujin20.feature.profile.viewModel.pantry.PantryInfoScreenViewModel
import ru.evdalio.ujin20.feature.profile.viewModel.documents.ProfileDocumentsViewModel
import ru.evdalio.ujin20.feature.profile.viewModel.myCompany.ProfileMyCompanyViewModel
import ru.evdalio.ujin20.feature.profile.viewModel.security.ProfileSecurityChangePinCodeViewModel
import ru.evdalio.ujin20.feature.profile.viewModel.security.ProfileSecurityRemovePinCodeViewModel
import ru.evdalio.ujin20.feature.profile.viewModel.security.ProfileSecuritySetPinCodeViewModel
import ru.evdalio.ujin20.feature.profile.viewModel.security.ProfileSecuritySettingsViewModel
import ru.evdalio.ujin20.feature.profile.viewModel.security.ProfileSecurityChangePasswordViewModel
import ru.evdalio.ujin20.feature.appointments.data.AppointmentsRepository
import ru.evdalio.ujin20.feature.appointments.viewModel.AppointmentCreateViewModel
import ru.evdalio.ujin20.feature.appointments.viewModel.AppointmentCreateCommentViewModel
import ru.evdalio.ujin20.feature.appointments.viewModel.AppointmentInfoViewModel
import ru.evdalio.ujin20.feature.appointments.viewModel.AppointmentsListViewModel
import ru.evdalio.ujin20.feature.myRent.rentBooking.viewmodel.RentBookingViewModel
import ru.evdalio.ujin20.feature.myRent.myRentHome.viewmodel.MyRentHomeViewModel
import ru.evdalio.ujin20.feature.myRent.selectRentAreaType.viewmodel.SelectRentAreaTypeViewModel
import ru.evdalio.ujin20.feature.market.viewModel.MarketCompanyCartViewModel
import ru.evdalio.ujin20.feature.market.viewModel.MarketCartViewModel
import ru.evdalio.ujin20.feature.market.viewModel.MarketCatalogueViewModel
import ru.evdalio.ujin20.feature.market.viewModel.MarketOffersViewModel
import ru.evdalio.ujin20.feature.market.viewModel.MarketEmptyViewModel
import ru.evdalio.ujin20.feature.market.viewModel.MarketOrderInfoViewModel
import ru.evdalio.ujin20.feature.market.viewModel.MarketOrdersViewModel
import ru.evdalio.ujin20.feature.market.viewModel.MarketCategoriesAndCompaniesViewModel
import market.MarketRepository
import myrent.MyRentRepository
import interactors.SmartHomeInteractor
import ru.evdalio.ujin20.feature.myRent.searchRent.viewmodel.SearchRentViewModel
import ru.evdalio.ujin20.feature.profile.viewModel.subscriptions.MySubscriptionsEditViewModel
import ru.evdalio.ujin20.feature.profile.viewModel.subscriptions.MySubscriptionsViewModel
import ru.evdalio.ujin20.feature.profile.viewModel.subscriptions.MySubscriptionsReplenishmentViewModel
import ru.evdalio.ujin20.feature.smartHome.viewModel.addDevice.SmartHomeCreateNewRoomViewModel
import subscriptions.SubscriptionsInteractor
import ru.evdalio.ujin20.feature.inAppUpdate.viewModel.AppUpdateViewModel
import ru.evdalio.ujin20.feature.launch.viewModel.ApartmentAutoSwitchViewModel
import ru.evdalio.ujin20.feature.launch.viewModel.AppTermsViewModel
import ru.evdalio.ujin20.feature.launch.viewModel.DisabledViewModel
import ru.evdalio.ujin20.feature.launch.viewModel.LaunchViewModel
import ru.evdalio.ujin20.feature.launch.viewModel.StartViewModel
import ru.evdalio.ujin20.feature.tickets.viewModel.TicketCreateViewModel
import ru.evdalio.ujin20.feature.tickets.viewModel.TicketFilesAttachViewModel
import ru.evdalio.ujin20.feature.tickets.viewModel.TicketInfoViewModel
import ru.evdalio.ujin20.feature.tickets.viewModel.TicketsListViewModel
import interactors.CommerceInteractor
import ru.evdalio.chats.chatlibsdk.data.base.db.ChatDb
import ru.evdalio.chats.chatlibsdk.data.repository.user.ChatBridgeRepo
import ru.evdalio.chats.chatlibsdk.data.repository.user.ChatBridgeRepoImpl_Factory
import interactors.TicketInteractor
import session.UserSession
import accounts.AccountsInteractor
import autoModes.AutoModesInteractor
import data.EventsInteractor
import ru.evdalio.ujin20.feature.smartHome.viewModel.autoModes.SmartHomeAutoModesViewModel
import ru.evdalio.ujin20.feature.smartHome.viewModel.events.SmartHomeEventsFilterViewModel
import ru.evdalio.ujin20.feature.smartHome.viewModel.events.SmartHomeEventsViewModel
import ru.evdalio.ujin20.feature.smartHome.viewModel.roomEditor.SmartHomeNewRoomWithDevicesViewModel
import ru.evdalio.ujin20.feature.smartHome.viewModel.roomEditor.SmartHomeRoomEditorViewModel
import ru.evdalio.ujin20.feature.smartHome.viewModel.roomEditor.SmartHomeViewRoomViewModel
import app.smarthome.flow.SmartHomeDependencies
import ru.evdalio.ujin20.feature.smartHome.viewModel.scenarios.SmartHomeScenariosListViewModel
import ru.evdalio.ujin20.feature.smartHome.viewModel.scenarios.SmartHomeScenarioCreateViewModel
import ru.evdalio.ujin20.feature.smartHome.viewModel.scenarios.SmartHomeScenarioSettingsNameViewModel
import ru.evdalio.ujin20.feature.smartHome.viewModel.scenarios.SmartHomeScenarioSettingsViewModel
import ru.evdalio.ujin20.feature.smartHome.viewModel.scenarios.SmartHomeUsersSelectViewModel
import app.di.ChatComponent
import api.requests.ApiClient
import api.requests.MainScreenApi
import app.guestpass.GuestPassRepository
import favorites.FavoritesInteractor
import receipts.ReceiptsInteractor
import ru.evdalio.ujin20.feature.smartHome.viewModel.addDevice.SmartHomeAddDeviceByQRCodeViewModel
import ru.evdalio.ujin20.feature.smartHome.viewModel.addDevice.SmartHomeAddToRoomViewModel
import ru.evdalio.ujin20.feature.smartHome.viewModel.addDevice.SmartHomeConnectDeviceViewModel
import ru.evdalio.ujin20.feature.smartHome.viewModel.deviceInfo.SmartHomeSignalsRenameViewModel
import ru.evdalio.ujin20.feature.guestPasses.list.viewModel.GuestPassesListViewModel
import ru.evdalio.ujin20.feature.mainScreen.viewModel.FavoritesViewModel
import ru.evdalio.ujin20.feature.service.viewModel.ServicesViewModel
import ru.evdalio.ujin20.feature.uniserviceReceipts.viewModel.UniservicePaymentViewModel
import ru.evdalio.ujin20.feature.uniserviceReceipts.viewModel.UniserviceReceiptListViewModel
import ru.evdalio.ujin20.feature.uniserviceReceipts.viewModel.UniserviceReceiptViewModel
import app.smarthome.flow.DeviceProvisioner
import location.LocationHelper
import ru.evdalio.ujin20.feature.smartHome.viewModel.addDevice.SmartHomeNetworkSettingsViewModel
import ru.evdalio.ujin20.feature.smartHome.viewModel.addDevice.SmartHomeWiFiDevicesViewModel
import ru.evdalio.ujin20.feature.smartHome.viewModel.addDevice.SmartHomeWiFiNetworksViewModel
import ru.evdalio.ujin20.feature.smartHome.viewModel.deviceInfo.SmartHomeDeviceSignalFrameViewModel
import ru.evdalio.ujin20.feature.smartHome.viewModel.deviceInfo.SmartHomeDeviceUniremoteViewModel
import ru.evdalio.ujin20.feature.smartHome.viewModel.deviceInfo.SmartHomeSignalKeyListEditViewModel
import ru.evdalio.ujin20.feature.main.viewModel.UserViewModel
import ru.evdalio.ujin20.feature.auth.viewModel.LoginCodeConfirmViewModel
import ru.evdalio.ujin20.feature.mainScreen.viewModel.DynamicHttpCallViewModel
import ru.evdalio.ujin20.feature.smartHome.viewModel.deviceInfo.SmartHomeDeviceInfoBlockViewModel
import ru.evdalio.ujin20.feature.smartHome.viewModel.deviceInfo.SmartHomeDeviceInfoViewModel
import ru.evdalio.ujin20.feature.smartHome.viewModel.settings.SmartHomeSettingsViewModel
import app.network2.RemoteDataSource
import app.network2.SettingsRepository
import app.smarthome.flow.DeviceSessionRepository
import mainscreendata.MainScreenInteractor
import settingsdata.SettingsInteractor
import ble.BleServicesInteractor
import ru.evdalio.ujin20.feature.guestPasses.create.viewModel.GuestPassesCreateViewModel
import ru.evdalio.ujin20.feature.guestPasses.create.viewModel.GuestPassesCreateGuestTypeViewModel
import ru.evdalio.ujin20.feature.guestPasses.create.viewModel.GuestPassesCreateDocumentTypeViewModel
import ru.evdalio.ujin20.feature.guestPasses.create.viewModel.GuestPassesCreateEnterpriseViewModel
import ru.evdalio.ujin20.feature.guestPasses.create.viewModel.GuestPassesCreateStrategyTypeViewModel
import ru.evdalio.ujin20.feature.guestPasses.create.viewModel.GuestPassesCreateVehicleCategoriesViewModel
import ru.evdalio.ujin20.feature.guestPasses.create.viewModel.GuestPassesCreateLoadingZoneViewModel
import ru.evdalio.ujin20.feature.guestPasses.create.viewModel.GuestPassesCreateScheduleViewModel
import ru.evdalio.ujin20.feature.guestPasses.create.viewModel.GuestPassesCreateDraft
import ru.evdalio.ujin20.feature.guestPasses.create.viewModel.GuestPassesCreatePhoneContactsViewModel
import ru.evdalio.stuffPasses.presentation.stuffPassesCreate.viewmodel.StuffPassesCreateViewModel
import app.brinovan.StuffPassesRepository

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
            ProfileVehiclesListViewModel::class.java to Provider { ProfileVehiclesListViewModel(userInteractor, profileInteractor) },
            ProfileVehicleCreateViewModel::class.java to Provider { ProfileVehicleCreateViewModel(profileInteractor) },
            ProfileVehicleEditViewModel::class.java to Provider { ProfileVehicleEditViewModel(userInteractor, profileInteractor) },
            ProfileVehicleShowInfoViewModel::class.java to Provider { ProfileVehicleShowInfoViewModel(userInteractor, profileInteractor) },
            ParkingInfoScreenViewModel::class.java to Provider { ParkingInfoScreenViewModel(parkingInteractor) },
            ParkingAccessTypeViewModel::class.java to Provider { ParkingAccessTypeViewModel(parkingInteractor) },
            ResidentsToParkingViewModel::class.java to Provider { ResidentsToParkingViewModel(parkingInteractor) },
            VehiclesToParkingViewModel::class.java to Provider { VehiclesToParkingViewModel(parkingInteractor) },
            PrivacyViewModel::class.java to Provider { PrivacyViewModel(userInteractor, profileInteractor) },
            ProfileSubAccountsListViewModel::class.java to Provider { ProfileSubAccountsListViewModel(subAccountsInteractor) },
            ProfileSubAccountsCreateViewModel::class.java to Provider { ProfileSubAccountsCreateViewModel(subAccountsInteractor) },
            ProfileSubAccountsEditViewModel::class.java to Provider { ProfileSubAccountsEditViewModel(subAccountsInteractor) },
            ProfileSubAccountsShowInfoViewModel::class.java to Provider { ProfileSubAccountsShowInfoViewModel(subAccountsInteractor) },
            ProfileSubAccountsChooseValueViewModel::class.java to Provider { ProfileSubAccountsChooseValueViewModel(profileInteractor, subAccountsInteractor) },
            ProfileRequestsShowInfoViewModel::class.java to Provider { ProfileRequestsShowInfoViewModel(subAccountsInteractor) },
            ProfileRequestsUserSettingsViewModel::class.java to Provider { ProfileRequestsUserSettingsViewModel(subAccountsInteractor) },
            ProfileJoinApartmentViewModel::class.java to Provider { ProfileJoinApartmentViewModel(authInteractor, userInteractor, profileInteractor) },
            ProfileJoinApartmentChooseValueViewModel::class.java to Provider { ProfileJoinApartmentChooseValueViewModel(context.applicationContext as android.app.Application, profileInteractor) },
            ProfileJoinApartmentBmsManualViewModel::class.java to Provider { ProfileJoinApartmentBmsManualViewModel(profileInteractor) },
            ProfileJoinApartmentFillUserdataViewModel::class.java to Provider { ProfileJoinApartmentFillUserdataViewModel(userInteractor, profileInteractor) },
            ProfileJoinApartmentSmartHomeViewModel::class.java to Provider { ProfileJoinApartmentSmartHomeViewModel(userInteractor, profileInteractor) },
            ProfileJoinApartmentCommerceManualViewModel::class.java to Provider { ProfileJoinApartmentCommerceManualViewModel(userInteractor) },
            ProfileJoinApartmentCommerceManualFinalViewModel::class.java to Provider { ProfileJoinApartmentCommerceManualFinalViewModel(userInteractor, profileInteractor) },
            ProfileSelectApartmentViewModel::class.java to Provider { ProfileSelectApartmentViewModel(userInteractor, profileInteractor) },
            ProfileJoinApartmentBmsQRCodeViewModel::class.java to Provider { ProfileJoinApartmentBmsQRCodeViewModel(profileInteractor) },
            NewsViewModel::class.java to Provider { NewsViewModel(newsdomain.NewsInteractor(sessions), mainscreen.MainInteractor(sessions), metricsInteractor) },
            AnnouncementsViewModel::class.java to Provider { AnnouncementsViewModel(newsdomain.AnnouncementsInteractor(sessions), mainscreen.MainInteractor(sessions)) },
            CurrentNewsViewModel::class.java to Provider { CurrentNewsViewModel(newsdomain.NewsInteractor(sessions), newsdomain.AnnouncementsInteractor(sessions)) },
            IntercomsViewModel::class.java to Provider { IntercomsViewModel(intercom.IntercomInteractor { sessions.session() }) },
            CameraCardViewModel::class.java to Provider { CameraCardViewModel(intercom.IntercomInteractor { sessions.session() }) },
            PassagePointsCardViewModel::class.java to Provider { PassagePointsCardViewModel(passage.PassageInteractor { sessions.session() }) },
            ObjectsMainViewModel::class.java to Provider { ObjectsMainViewModel(ReceiptsInteractor(signedIn())) },
            ObjectInfoViewModel::class.java to Provider { ObjectInfoViewModel(ReceiptsInteractor(signedIn())) },
            PreMainScreenViewModel::class.java to Provider { PreMainScreenViewModel(estate.EstateInteractor(sessions)) },
            ComplexInfoViewModel::class.java to Provider { ComplexInfoViewModel(estate.EstateInteractor(sessions)) },
            EstateObjectsViewModel::class.java to Provider { EstateObjectsViewModel(estate.EstateInteractor(sessions)) },
            EstateObjectInfoViewModel::class.java to Provider { EstateObjectInfoViewModel(estate.EstateInteractor(sessions)) },
            FavoritesEstateObjectsViewModel::class.java to Provider { FavoritesEstateObjectsViewModel(estate.EstateInteractor(sessions)) },
            DeveloperViewModel::class.java to Provider { DeveloperViewModel(estate.EstateInteractor(sessions)) },
            TourViewModel::class.java to Provider { TourViewModel(estate.EstateInteractor(sessions)) },
            MapViewModel::class.java to Provider { MapViewModel(estate.EstateInteractor(sessions)) },
            PantryInfoScreenViewModel::class.java to Provider { PantryInfoScreenViewModel(profileInteractor) },
            ProfileDocumentsViewModel::class.java to Provider { ProfileDocumentsViewModel(context.applicationContext as android.app.Application, profileInteractor) },
            ProfileMyCompanyViewModel::class.java to Provider { ProfileMyCompanyViewModel(profileInteractor) },
            SmartHomeDeviceNetworksViewModel::class.java to Provider { SmartHomeDeviceNetworksViewModel(api.requests.ApiClient.create(SmartHomeApi::class.java) { sessions.session() }) },
            ProfileSecuritySettingsViewModel::class.java to Provider { ProfileSecuritySettingsViewModel(launchInteractor, passcodeInteractor, userInteractor) },
            ProfileSecuritySetPinCodeViewModel::class.java to Provider { ProfileSecuritySetPinCodeViewModel(passcodeInteractor, launchInteractor) },
            ProfileSecurityChangePinCodeViewModel::class.java to Provider { ProfileSecurityChangePinCodeViewModel(authInteractor, launchInteractor, passcodeInteractor) },
            ProfileSecurityRemovePinCodeViewModel::class.java to Provider { ProfileSecurityRemovePinCodeViewModel(authInteractor, launchInteractor, passcodeInteractor) },
            ProfileSecurityChangePasswordViewModel::class.java to Provider { ProfileSecurityChangePasswordViewModel(authInteractor) },
            // Market and rent over the app component's repositories (its remote sources carry the signed-in session).
            MarketCategoriesAndCompaniesViewModel::class.java to Provider { MarketCategoriesAndCompaniesViewModel(marketRepository()) },
            MarketCompanyCartViewModel::class.java to Provider { MarketCompanyCartViewModel(marketRepository()) },
            MarketCartViewModel::class.java to Provider { MarketCartViewModel(marketRepository()) },
            MarketCatalogueViewModel::class.java to Provider { MarketCatalogueViewModel(marketRepository()) },
            MarketOffersViewModel::class.java to Provider { MarketOffersViewModel(marketRepository()) },
            MarketEmptyViewModel::class.java to Provider { MarketEmptyViewModel(marketRepository()) },
            MarketOrdersViewModel::class.java to Provider { MarketOrdersViewModel(marketRepository()) },
            MarketOrderInfoViewModel::class.java to Provider { MarketOrderInfoViewModel(marketRepository()) },
            RentBookingViewModel::class.java to Provider { RentBookingViewModel(myRentRepository()) },
            MyRentHomeViewModel::class.java to Provider { MyRentHomeViewModel(myRentRepository()) },
            SelectRentAreaTypeViewModel::class.java to Provider { SelectRentAreaTypeViewModel(myRentRepository()) },
            AppointmentCreateViewModel::class.java to Provider { AppointmentCreateViewModel(appointmentsRepository()) },
            AppointmentCreateCommentViewModel::class.java to Provider { AppointmentCreateCommentViewModel(appointmentsRepository()) },
            AppointmentInfoViewModel::class.java to Provider { AppointmentInfoViewModel(appointmentsRepository(), context.cacheDir) },
            AppointmentsListViewModel::class.java to Provider { AppointmentsListViewModel(appointmentsRepository()) },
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
            CreateNewViewModel::class.java to Provider {
                CreateNewViewModel(SearchContactUseCase(chatComponent.createContactRepo()), CreateChannelUseCase(app.di.ChatComponent.provideChannelRepo(chatComponent)))
            },
            ChatSettingsViewModel::class.java to Provider {
                val channels = app.di.ChatComponent.provideChannelRepo(chatComponent)
                ChatSettingsViewModel(
                    LoadChannelInfoUseCase(chatComponent.createChannelListRepo()),
                    UploadFileUseCase(context.applicationContext, chatComponent.createFileRepo()),
                    ChangeChannelImageUseCase(channels), ChangeChannelTitleUseCase(channels), ChangeChannelNotificationTypeUseCase(channels),
                )
            },
            // The ticket form, over the signed-in user's session; files upload through the chat module.
            TicketCreateViewModel::class.java to Provider { TicketCreateViewModel(TicketInteractor(sessions.session() ?: UserSession("", "", 0, ""))) },
            TicketFilesAttachViewModel::class.java to Provider { TicketFilesAttachViewModel(UploadFileUseCase(context, chatComponent.createFileRepo())) },
            // The services grid with its favourites, the guest passes list and the resource companies' receipts.
            ServicesViewModel::class.java to Provider { ServicesViewModel(ApiClient.create(MainScreenApi::class.java) { sessions.session() }) },
            FavoritesViewModel::class.java to Provider { FavoritesViewModel(FavoritesInteractor(sessions)) },
            GuestPassesListViewModel::class.java to Provider { GuestPassesListViewModel(GuestPassRepository(signedIn())) },
            UniservicePaymentViewModel::class.java to Provider { UniservicePaymentViewModel(ReceiptsInteractor(signedIn())) },
            UniserviceReceiptViewModel::class.java to Provider { UniserviceReceiptViewModel(ReceiptsInteractor(signedIn())) },
            UniserviceReceiptListViewModel::class.java to Provider { UniserviceReceiptListViewModel(ReceiptsInteractor(signedIn())) },
            // Adding a smart-home device from its QR code, and the rooms it goes to.
            SmartHomeAddDeviceByQRCodeViewModel::class.java to Provider { SmartHomeAddDeviceByQRCodeViewModel(SmartHomeInteractor(signedIn())) },
            SmartHomeAddToRoomViewModel::class.java to Provider { SmartHomeAddToRoomViewModel(SmartHomeInteractor(signedIn())) },
            SmartHomeSignalsRenameViewModel::class.java to Provider { SmartHomeSignalsRenameViewModel(SmartHomeInteractor(signedIn())) },
            SmartHomeConnectDeviceViewModel::class.java to Provider { SmartHomeConnectDeviceViewModel(DeviceProvisioner(context, signedIn()), SmartHomeInteractor(signedIn())) },
            // Rent search, paid-service subscriptions and new smart-home rooms, over the signed-in user's session.
            SearchRentViewModel::class.java to Provider { SearchRentViewModel(context.applicationContext as android.app.Application, myRentRepository()) },
            MySubscriptionsViewModel::class.java to Provider { MySubscriptionsViewModel(SubscriptionsInteractor(signedIn())) },
            MySubscriptionsEditViewModel::class.java to Provider {
                MySubscriptionsEditViewModel(SubscriptionsInteractor(signedIn()), context.getSharedPreferences("subscriptions", android.content.Context.MODE_PRIVATE))
            },
            MySubscriptionsReplenishmentViewModel::class.java to Provider { MySubscriptionsReplenishmentViewModel(SubscriptionsInteractor(signedIn())) },
            SmartHomeCreateNewRoomViewModel::class.java to Provider { SmartHomeCreateNewRoomViewModel(SmartHomeInteractor(signedIn())) },
            // Adding a Wi-Fi device and a device's frames and IR remote, over the signed-in user's session.
            SmartHomeWiFiDevicesViewModel::class.java to Provider { SmartHomeWiFiDevicesViewModel(DeviceProvisioner(context, signedIn()), LocationHelper(context)) },
            SmartHomeWiFiNetworksViewModel::class.java to Provider { SmartHomeWiFiNetworksViewModel(DeviceProvisioner(context, signedIn())) },
            SmartHomeNetworkSettingsViewModel::class.java to Provider { SmartHomeNetworkSettingsViewModel(DeviceProvisioner(context, signedIn())) },
            SmartHomeDeviceSignalFrameViewModel::class.java to Provider { SmartHomeDeviceSignalFrameViewModel(DeviceSessionRepository(signedIn())) },
            SmartHomeDeviceUniremoteViewModel::class.java to Provider { SmartHomeDeviceUniremoteViewModel(SmartHomeInteractor(signedIn())) },
            SmartHomeSignalKeyListEditViewModel::class.java to Provider { SmartHomeSignalKeyListEditViewModel(SmartHomeInteractor(signedIn())) },
            TicketsListViewModel::class.java to Provider {
                val session = sessions.session() ?: UserSession("", "", 0, "")
                TicketsListViewModel(TicketInteractor(session), CommerceInteractor(session), profileInteractor, userInteractor, chatBridge())
            },
            // Meters, properties' receipts and accruals, and payment results (money), over the signed-in user's session.
            ru.evdalio.ujin20.feature.counters.viewModel.CountersViewModel::class.java to Provider { ru.evdalio.ujin20.feature.counters.viewModel.CountersViewModel(countersHolder()) },
            ru.evdalio.ujin20.feature.counters.viewModel.CountersGroupViewModel::class.java to Provider { ru.evdalio.ujin20.feature.counters.viewModel.CountersGroupViewModel(countersHolder()) },
            ru.evdalio.ujin20.feature.counters.viewModel.CountersSendViewModel::class.java to Provider { ru.evdalio.ujin20.feature.counters.viewModel.CountersSendViewModel(countersHolder()) },
            ru.evdalio.ujin20.feature.newReceipts.objectsMain.viewmodel.ObjectsMainViewModel::class.java to Provider { ru.evdalio.ujin20.feature.newReceipts.objectsMain.viewmodel.ObjectsMainViewModel(ReceiptsInteractor(signedIn())) },
            ru.evdalio.ujin20.feature.newReceipts.accruals.paymentOfAccruals.viewmodel.PaymentOfAccrualsViewModel::class.java to Provider { ru.evdalio.ujin20.feature.newReceipts.accruals.paymentOfAccruals.viewmodel.PaymentOfAccrualsViewModel(ReceiptsInteractor(signedIn())) },
            ru.evdalio.ujin20.feature.newReceipts.accruals.paymentResult.viewmodel.PaymentResultViewModel::class.java to Provider { ru.evdalio.ujin20.feature.newReceipts.accruals.paymentResult.viewmodel.PaymentResultViewModel(ReceiptsInteractor(signedIn()), appData) },
            ru.evdalio.ujin20.feature.newReceipts.paymentHistory.viewmodel.PaymentHistoryViewModel::class.java to Provider { ru.evdalio.ujin20.feature.newReceipts.paymentHistory.viewmodel.PaymentHistoryViewModel(ReceiptsInteractor(signedIn())) },
            ru.evdalio.ujin20.feature.receipts.viewModel.ReceiptViewModel::class.java to Provider { ru.evdalio.ujin20.feature.receipts.viewModel.ReceiptViewModel(ReceiptsInteractor(signedIn())) },
            TicketInfoViewModel::class.java to Provider { TicketInfoViewModel(TicketInteractor(sessions.session() ?: UserSession("", "", 0, ""))) },
            ru.evdalio.ujin20.feature.tickets.viewModel.TicketOnVerificationCreateViewModel::class.java to Provider {
                ru.evdalio.ujin20.feature.tickets.viewModel.TicketOnVerificationCreateViewModel(context.applicationContext as android.app.Application,
                    TicketInteractor(signedIn()), UploadFileUseCase(context, chatComponent.createFileRepo()), chatauth.ChatsAuthFacade(chatBridge()))
            },
            SmartHomeScenariosListViewModel::class.java to Provider { SmartHomeScenariosListViewModel(smartHome()) },
            SmartHomeScenarioCreateViewModel::class.java to Provider { SmartHomeScenarioCreateViewModel(smartHome()) },
            SmartHomeScenarioSettingsNameViewModel::class.java to Provider { SmartHomeScenarioSettingsNameViewModel(smartHome()) },
            SmartHomeScenarioSettingsViewModel::class.java to Provider { SmartHomeScenarioSettingsViewModel(smartHome()) },
            SmartHomeAutoModesViewModel::class.java to Provider { SmartHomeAutoModesViewModel(context.applicationContext as android.app.Application, AutoModesInteractor(signedIn())) },
            SmartHomeEventsViewModel::class.java to Provider { SmartHomeEventsViewModel(EventsInteractor(signedIn(), context)) },
            SmartHomeEventsFilterViewModel::class.java to Provider { SmartHomeEventsFilterViewModel(EventsInteractor(signedIn(), context)) },
            // The rooms editor: rooms with their devices, one room's devices and name, a new room with devices.
            SmartHomeRoomEditorViewModel::class.java to Provider { SmartHomeRoomEditorViewModel(SmartHomeInteractor(signedIn())) },
            SmartHomeViewRoomViewModel::class.java to Provider { SmartHomeViewRoomViewModel(SmartHomeInteractor(signedIn())) },
            SmartHomeNewRoomWithDevicesViewModel::class.java to Provider { SmartHomeNewRoomWithDevicesViewModel(SmartHomeInteractor(signedIn())) },
            SmartHomeUsersSelectViewModel::class.java to Provider { SmartHomeUsersSelectViewModel(AccountsInteractor(signedIn())) },
            LoginCodeConfirmViewModel::class.java to Provider { LoginCodeConfirmViewModel(authInteractor, profileInteractor) },
            DynamicHttpCallViewModel::class.java to Provider { DynamicHttpCallViewModel(MainScreenInteractor(sessions)) },
            // The smart home's settings and device info screens, over the signed-in user's session.
            SmartHomeSettingsViewModel::class.java to Provider {
                val session = signedIn()
                SmartHomeSettingsViewModel(SmartHomeInteractor(session), SettingsInteractor(SettingsRepository(session), RemoteDataSource(session)))
            },
            SmartHomeDeviceInfoViewModel::class.java to Provider { SmartHomeDeviceInfoViewModel(SmartHomeInteractor(signedIn())) },
            SmartHomeDeviceInfoBlockViewModel::class.java to Provider { SmartHomeDeviceInfoBlockViewModel(DeviceSessionRepository(signedIn()), "") },
            // The guest-pass create wizard: its screens share one draft of the pass (guestPassDraft()).
            GuestPassesCreateViewModel::class.java to Provider { GuestPassesCreateViewModel(guestPassDraft()) },
            GuestPassesCreateGuestTypeViewModel::class.java to Provider { GuestPassesCreateGuestTypeViewModel(guestPassDraft()) },
            GuestPassesCreateDocumentTypeViewModel::class.java to Provider { GuestPassesCreateDocumentTypeViewModel(guestPassDraft()) },
            GuestPassesCreateEnterpriseViewModel::class.java to Provider { GuestPassesCreateEnterpriseViewModel(guestPassDraft()) },
            GuestPassesCreateStrategyTypeViewModel::class.java to Provider { GuestPassesCreateStrategyTypeViewModel(guestPassDraft()) },
            GuestPassesCreateVehicleCategoriesViewModel::class.java to Provider { GuestPassesCreateVehicleCategoriesViewModel(guestPassDraft()) },
            GuestPassesCreateLoadingZoneViewModel::class.java to Provider { GuestPassesCreateLoadingZoneViewModel(guestPassDraft()) },
            GuestPassesCreateScheduleViewModel::class.java to Provider { GuestPassesCreateScheduleViewModel(guestPassDraft()) },
            GuestPassesCreatePhoneContactsViewModel::class.java to Provider { GuestPassesCreatePhoneContactsViewModel(context.contentResolver) },
            // The staff-pass form, over the signed-in user's session.
            StuffPassesCreateViewModel::class.java to Provider { StuffPassesCreateViewModel(StuffPassesRepository(signedIn())) },
            // The user widget: the chat bridge is the component's one (SwitchingProvider keeps it under "chatBridge").
            UserViewModel::class.java to Provider {
                val chatBridge = chatComponent.scopeHolder.scoped<ChatBridgeRepo>("chatBridge") {
                    ChatBridgeRepoImpl_Factory.newInstance(context, chatComponent.createUserRepo(), (chatComponent.chatDbProvider.get() as ChatDb).socketTokenDao())
                }
                UserViewModel(userInteractor, chatBridge, pushMessagesInteractor, BleServicesInteractor(),
                    AutoModesInteractor(signedIn()), appData)
            },
        )
    }

    /** The chat module's bridge to the app's user, one per chat component (as SwitchingProvider keeps it). */
    private fun SingletonComponentImpl.chatBridge(): ChatBridgeRepo = chatComponent.scopeHolder.scoped("chatBridge") {
        ChatBridgeRepoImpl_Factory.newInstance(context, chatComponent.createUserRepo(), (chatComponent.chatDbProvider.get() as ChatDb).socketTokenDao())
    }

    private fun SingletonComponentImpl.marketRepository() = MarketRepository().also { ChatComponent.injectMarketDependencies(chatComponent, it) }

    private fun SingletonComponentImpl.myRentRepository() = MyRentRepository().also { ChatComponent.injectMyRentDependencies(chatComponent, it) }

    /** The scenario screens share one copy of the user's scenarios (the place key is 0: they are the user's). */
    private fun SingletonComponentImpl.smartHome(): SmartHomeDependencies {
        val session = signedIn()
        return smartHome?.takeIf { it.first == session.token() }?.second ?: SmartHomeDependencies(session, 0).also { smartHome = session.token() to it }
    }

    /** The signed-in user's session; an empty one (the backend refuses it) when nobody is signed in. */
    /** The meters' holder over the signed-in user's session (the counters API takes the token as a parameter). */
    private fun SingletonComponentImpl.countersHolder() = app.counters.CountersHolder().apply {
        countersApi = ApiClient.create(countersapi.CountersApi::class.java, null as UserSession?)
        appData = signedIn()
        coroutineContext = kotlinx.coroutines.Dispatchers.IO
    }

    private fun SingletonComponentImpl.signedIn() = sessions.session() ?: UserSession("", "", 0, "")

    /** The signed-in user's draft guest pass, kept while that user stays signed in. */
    private fun SingletonComponentImpl.guestPassDraft(): GuestPassesCreateDraft {
        val session = signedIn()
        return guestPassDraft?.takeIf { it.first == session.token() }?.second
            ?: GuestPassesCreateDraft(GuestPassRepository(session)).also { guestPassDraft = session.token() to it }
    }

    private fun SingletonComponentImpl.appointmentsRepository() = AppointmentsRepository({ sessions.session() }, context.contentResolver)

    companion object {
        private var smartHome: Pair<String, SmartHomeDependencies>? = null
        private var guestPassDraft: Pair<String, GuestPassesCreateDraft>? = null

        /** The classes [getHiltViewModelMap] builds, as HiltViewModelFactory's key set (all true). */
        val viewModelKeys: Map<Class<*>, Boolean> = listOf(
            LaunchViewModel::class.java,
            StartViewModel::class.java,
            ApartmentAutoSwitchViewModel::class.java,
            AppTermsViewModel::class.java,
            DisabledViewModel::class.java,
            AppUpdateViewModel::class.java,
            ProfileVehiclesListViewModel::class.java,
            ProfileVehicleCreateViewModel::class.java,
            ProfileVehicleEditViewModel::class.java,
            ProfileVehicleShowInfoViewModel::class.java,
            ParkingInfoScreenViewModel::class.java,
            ParkingAccessTypeViewModel::class.java,
            ResidentsToParkingViewModel::class.java,
            VehiclesToParkingViewModel::class.java,
            PrivacyViewModel::class.java,
            ProfileSubAccountsListViewModel::class.java,
            ProfileSubAccountsCreateViewModel::class.java,
            ProfileSubAccountsEditViewModel::class.java,
            ProfileSubAccountsShowInfoViewModel::class.java,
            ProfileSubAccountsChooseValueViewModel::class.java,
            ProfileRequestsShowInfoViewModel::class.java,
            ProfileRequestsUserSettingsViewModel::class.java,
            ProfileJoinApartmentViewModel::class.java,
            ProfileJoinApartmentChooseValueViewModel::class.java,
            ProfileJoinApartmentBmsManualViewModel::class.java,
            ProfileJoinApartmentFillUserdataViewModel::class.java,
            ProfileJoinApartmentSmartHomeViewModel::class.java,
            ProfileJoinApartmentCommerceManualViewModel::class.java,
            ProfileJoinApartmentCommerceManualFinalViewModel::class.java,
            ProfileSelectApartmentViewModel::class.java,
            ProfileJoinApartmentBmsQRCodeViewModel::class.java,
            NewsViewModel::class.java,
            AnnouncementsViewModel::class.java,
            CurrentNewsViewModel::class.java,
            IntercomsViewModel::class.java,
            CameraCardViewModel::class.java,
            PassagePointsCardViewModel::class.java,
            ObjectsMainViewModel::class.java,
            ObjectInfoViewModel::class.java,
            PreMainScreenViewModel::class.java,
            ComplexInfoViewModel::class.java,
            EstateObjectsViewModel::class.java,
            EstateObjectInfoViewModel::class.java,
            FavoritesEstateObjectsViewModel::class.java,
            DeveloperViewModel::class.java,
            TourViewModel::class.java,
            MapViewModel::class.java,
            PantryInfoScreenViewModel::class.java,
            ProfileDocumentsViewModel::class.java,
            ProfileMyCompanyViewModel::class.java,
            SmartHomeDeviceNetworksViewModel::class.java,
            ProfileSecuritySettingsViewModel::class.java,
            ProfileSecuritySetPinCodeViewModel::class.java,
            ProfileSecurityChangePinCodeViewModel::class.java,
            ProfileSecurityRemovePinCodeViewModel::class.java,
            ProfileSecurityChangePasswordViewModel::class.java,
            MarketCategoriesAndCompaniesViewModel::class.java,
            MarketCompanyCartViewModel::class.java,
            MarketCartViewModel::class.java,
            MarketCatalogueViewModel::class.java,
            MarketOffersViewModel::class.java,
            MarketEmptyViewModel::class.java,
            MarketOrdersViewModel::class.java,
            MarketOrderInfoViewModel::class.java,
            RentBookingViewModel::class.java,
            MyRentHomeViewModel::class.java,
            SelectRentAreaTypeViewModel::class.java,
            AppointmentCreateViewModel::class.java,
            AppointmentCreateCommentViewModel::class.java,
            AppointmentInfoViewModel::class.java,
            AppointmentsListViewModel::class.java,
            ChatsListViewModel::class.java,
            ChatViewModel::class.java,
            AddContactsViewModel::class.java,
            ChatRatingViewModel::class.java,
            CreateNewViewModel::class.java,
            ChatSettingsViewModel::class.java,
            TicketCreateViewModel::class.java,
            TicketFilesAttachViewModel::class.java,
            ServicesViewModel::class.java,
            FavoritesViewModel::class.java,
            GuestPassesListViewModel::class.java,
            UniservicePaymentViewModel::class.java,
            UniserviceReceiptViewModel::class.java,
            UniserviceReceiptListViewModel::class.java,
            SmartHomeAddDeviceByQRCodeViewModel::class.java,
            SmartHomeAddToRoomViewModel::class.java,
            SmartHomeConnectDeviceViewModel::class.java,
            SmartHomeSignalsRenameViewModel::class.java,
            SearchRentViewModel::class.java,
            MySubscriptionsViewModel::class.java,
            MySubscriptionsEditViewModel::class.java,
            MySubscriptionsReplenishmentViewModel::class.java,
            SmartHomeCreateNewRoomViewModel::class.java,
            SmartHomeWiFiDevicesViewModel::class.java,
            SmartHomeWiFiNetworksViewModel::class.java,
            SmartHomeNetworkSettingsViewModel::class.java,
            SmartHomeDeviceSignalFrameViewModel::class.java,
            SmartHomeDeviceUniremoteViewModel::class.java,
            SmartHomeSignalKeyListEditViewModel::class.java,
            TicketsListViewModel::class.java,
            TicketInfoViewModel::class.java,
            ru.evdalio.ujin20.feature.counters.viewModel.CountersViewModel::class.java,
            ru.evdalio.ujin20.feature.counters.viewModel.CountersGroupViewModel::class.java,
            ru.evdalio.ujin20.feature.counters.viewModel.CountersSendViewModel::class.java,
            ru.evdalio.ujin20.feature.newReceipts.objectsMain.viewmodel.ObjectsMainViewModel::class.java,
            ru.evdalio.ujin20.feature.newReceipts.accruals.paymentOfAccruals.viewmodel.PaymentOfAccrualsViewModel::class.java,
            ru.evdalio.ujin20.feature.newReceipts.accruals.paymentResult.viewmodel.PaymentResultViewModel::class.java,
            ru.evdalio.ujin20.feature.receipts.viewModel.ReceiptViewModel::class.java,
            ru.evdalio.ujin20.feature.newReceipts.paymentHistory.viewmodel.PaymentHistoryViewModel::class.java,
            ru.evdalio.ujin20.feature.tickets.viewModel.TicketOnVerificationCreateViewModel::class.java,
            SmartHomeScenariosListViewModel::class.java,
            SmartHomeScenarioCreateViewModel::class.java,
            SmartHomeScenarioSettingsNameViewModel::class.java,
            SmartHomeScenarioSettingsViewModel::class.java,
            SmartHomeUsersSelectViewModel::class.java,
            SmartHomeAutoModesViewModel::class.java,
            SmartHomeEventsViewModel::class.java,
            SmartHomeEventsFilterViewModel::class.java,
            SmartHomeRoomEditorViewModel::class.java,
            SmartHomeViewRoomViewModel::class.java,
            SmartHomeNewRoomWithDevicesViewModel::class.java,
            UserViewModel::class.java,
            GuestPassesCreateViewModel::class.java,
            GuestPassesCreateGuestTypeViewModel::class.java,
            GuestPassesCreateDocumentTypeViewModel::class.java,
            GuestPassesCreateEnterpriseViewModel::class.java,
            GuestPassesCreateStrategyTypeViewModel::class.java,
            GuestPassesCreateVehicleCategoriesViewModel::class.java,
            GuestPassesCreateLoadingZoneViewModel::class.java,
            GuestPassesCreateScheduleViewModel::class.java,
            GuestPassesCreatePhoneContactsViewModel::class.java,
            StuffPassesCreateViewModel::class.java,
            LoginCodeConfirmViewModel::class.java,
            DynamicHttpCallViewModel::class.java,
            SmartHomeSettingsViewModel::class.java,
            SmartHomeDeviceInfoViewModel::class.java,
            SmartHomeDeviceInfoBlockViewModel::class.java,
        ).associateWith { true }
    }
}

