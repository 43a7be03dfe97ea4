/*
 * Room's generated database class for the app. It hands out the DAO implementations, builds the
 * SQLite open helper, registers every table with the invalidation tracker, supplies the migration
 * chain and empties all tables on request. Room's builder calls createOpenHelper,
 * createInvalidationTracker, getAutoMigrations and getRequiredTypeConverters while it initialises
 * the database; only after that do callers reach DAOs through the accessor overrides. Each DAO is
 * a lazy field built with this instance on its first access. The same table names appear twice, in
 * the tracker list and in clearAllTables, so the two lists have to change together whenever an
 * entity table is added or removed.
 */
package ru.evdalio.storage

import androidx.sqlite.db.SupportSQLiteOpenHelper

import storage.GuestPassRepository
import storage.OpenDelegate

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomOpenHelper
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration

import java.util.Collections

import ru.evdalio.storage.feature.appSchema.dao.SchemaDao
import ru.evdalio.storage.feature.appSchema.dao.SchemaDao_Impl
import ru.evdalio.storage.feature.appointments.dao.AppointmentsDao
import ru.evdalio.storage.feature.appointments.dao.AppointmentsDao_Impl
import ru.evdalio.storage.feature.auth.dao.AuthUserUtilDao
import ru.evdalio.storage.feature.auth.dao.AuthUserUtilDao_Impl
import ru.evdalio.storage.feature.auth.dao.UnregisteredUserDao
import ru.evdalio.storage.feature.auth.dao.UnregisteredUserDao_Impl
import ru.evdalio.storage.feature.auth.dao.UserDao
import ru.evdalio.storage.feature.auth.dao.UserDao_Impl
import ru.evdalio.storage.feature.bms.dao.ManagementCompanyDao
import ru.evdalio.storage.feature.bms.dao.ManagementCompanyDao2
import ru.evdalio.storage.feature.bms.dao.ManagementCompanyDao2_Impl
import ru.evdalio.storage.feature.bms.dao.ManagementCompanyDao_Impl
import ru.evdalio.storage.feature.camera.dao.CameraDao
import ru.evdalio.storage.feature.camera.dao.CameraDao_Impl
import ru.evdalio.storage.feature.camera.dao.IntercomDao
import ru.evdalio.storage.feature.camera.dao.IntercomDao_Impl
import ru.evdalio.storage.feature.camera.dao.PointDao
import ru.evdalio.storage.feature.camera.dao.PointDao_Impl
import ru.evdalio.storage.feature.construction.dao.ConstructionDao
import ru.evdalio.storage.feature.construction.dao.ConstructionDao_Impl
import ru.evdalio.storage.feature.counters.dao.CounterDao
import ru.evdalio.storage.feature.counters.dao.CounterDao_Impl
import ru.evdalio.storage.feature.guestPasses.dao.GuestPassesDao
import ru.evdalio.storage.feature.guestPasses.dao.GuestPassesDao_Impl
import ru.evdalio.storage.feature.launch.dao.AppConfigDao
import ru.evdalio.storage.feature.launch.dao.AppConfigDao_Impl
import ru.evdalio.storage.feature.launch.dao.AppInitDao
import ru.evdalio.storage.feature.launch.dao.AppInitDao_Impl
import ru.evdalio.storage.feature.localLoggerRepository.dao.LocalLoggerDao
import ru.evdalio.storage.feature.localLoggerRepository.dao.LocalLoggerDao_Impl
import ru.evdalio.storage.feature.mainScreen.dao.MainScreenDao
import ru.evdalio.storage.feature.mainScreen.dao.MainScreenDao_Impl
import ru.evdalio.storage.feature.market.dao.MarketDao
import ru.evdalio.storage.feature.market.dao.MarketDao_Impl
import ru.evdalio.storage.feature.market.dao.OffersKeysDao
import ru.evdalio.storage.feature.market.dao.OffersKeysDao_Impl
import ru.evdalio.storage.feature.metrics.dao.MetricsDao
import ru.evdalio.storage.feature.metrics.dao.MetricsDao_Impl
import ru.evdalio.storage.feature.myPass.dao.AcmsKeysDao
import ru.evdalio.storage.feature.myPass.dao.AcmsKeysDao_Impl
import ru.evdalio.storage.feature.myPass.dao.MyPassesDao
import ru.evdalio.storage.feature.myPass.dao.MyPassesDao_Impl
import ru.evdalio.storage.feature.myRent.dao.MyRentBookingDao
import ru.evdalio.storage.feature.myRent.dao.MyRentBookingDao_Impl
import ru.evdalio.storage.feature.myRent.dao.SearchRentDao
import ru.evdalio.storage.feature.myRent.dao.SearchRentDao_Impl
import ru.evdalio.storage.feature.navigation.dao.NavigationDao
import ru.evdalio.storage.feature.navigation.dao.NavigationDao_Impl
import ru.evdalio.storage.feature.newReceipts.dao.ObjectsDao
import ru.evdalio.storage.feature.newReceipts.dao.ObjectsDao_Impl
import ru.evdalio.storage.feature.newReceipts.dao.PersonalAccountsDao
import ru.evdalio.storage.feature.newReceipts.dao.PersonalAccountsDao_Impl
import ru.evdalio.storage.feature.news.dao.AnnouncementsDao
import ru.evdalio.storage.feature.news.dao.AnnouncementsDao_Impl
import ru.evdalio.storage.feature.news.dao.AnnouncementsKeysDao
import ru.evdalio.storage.feature.news.dao.AnnouncementsKeysDao_Impl
import ru.evdalio.storage.feature.news.dao.NewsDao
import ru.evdalio.storage.feature.news.dao.NewsDao_Impl
import ru.evdalio.storage.feature.news.dao.NewsKeysDao
import ru.evdalio.storage.feature.news.dao.NewsKeysDao_Impl
import ru.evdalio.storage.feature.polls.dao.PollsDao
import ru.evdalio.storage.feature.polls.dao.PollsDao_Impl
import ru.evdalio.storage.feature.profile.dao.AppSettingsDao
import ru.evdalio.storage.feature.profile.dao.AppSettingsDao_Impl
import ru.evdalio.storage.feature.profile.dao.JoinProfileTypesDao
import ru.evdalio.storage.feature.profile.dao.JoinProfileTypesDao_Impl
import ru.evdalio.storage.feature.profile.dao.ProfileApartmentInfoDao
import ru.evdalio.storage.feature.profile.dao.ProfileApartmentInfoDao_Impl
import ru.evdalio.storage.feature.profile.dao.ProfileDataDao
import ru.evdalio.storage.feature.profile.dao.ProfileDataDao_Impl
import ru.evdalio.storage.feature.profile.dao.ProfileDeviceAccessDao
import ru.evdalio.storage.feature.profile.dao.ProfileDeviceAccessDao_Impl
import ru.evdalio.storage.feature.profile.dao.ProfileEnterprisesDao
import ru.evdalio.storage.feature.profile.dao.ProfileEnterprisesDao_Impl
import ru.evdalio.storage.feature.profile.dao.ProfileObjectsDao
import ru.evdalio.storage.feature.profile.dao.ProfileObjectsDao_Impl
import ru.evdalio.storage.feature.profile.dao.ProfileSubAccountsDao
import ru.evdalio.storage.feature.profile.dao.ProfileSubAccountsDao_Impl
import ru.evdalio.storage.feature.profile.dao.ProfileTargetDao
import ru.evdalio.storage.feature.profile.dao.ProfileTargetDao_Impl
import ru.evdalio.storage.feature.profile.dao.ProfileVehiclesDao
import ru.evdalio.storage.feature.profile.dao.ProfileVehiclesDao_Impl
import ru.evdalio.storage.feature.push.dao.PushTokenDao
import ru.evdalio.storage.feature.push.dao.PushTokenDao_Impl
import ru.evdalio.storage.feature.receipts.dao.ReceiptsDao
import ru.evdalio.storage.feature.receipts.dao.ReceiptsDao_Impl
import ru.evdalio.storage.feature.smartHome.dao.SmartHomeArchiveDao
import ru.evdalio.storage.feature.smartHome.dao.SmartHomeArchiveDao_Impl
import ru.evdalio.storage.feature.smartHome.dao.SmartHomeAutoModesDao
import ru.evdalio.storage.feature.smartHome.dao.SmartHomeAutoModesDao_Impl
import ru.evdalio.storage.feature.smartHome.dao.SmartHomeAutoScriptsDao
import ru.evdalio.storage.feature.smartHome.dao.SmartHomeAutoScriptsDao_Impl
import ru.evdalio.storage.feature.smartHome.dao.SmartHomeDao
import ru.evdalio.storage.feature.smartHome.dao.SmartHomeDao_Impl
import ru.evdalio.storage.feature.smartHome.dao.SmartHomeDeviceDao
import ru.evdalio.storage.feature.smartHome.dao.SmartHomeDeviceDao_Impl
import ru.evdalio.storage.feature.smartHome.dao.SmartHomeEventsDao
import ru.evdalio.storage.feature.smartHome.dao.SmartHomeEventsDao_Impl
import ru.evdalio.storage.feature.smartHome.dao.SmartHomeSignalFrameDao
import ru.evdalio.storage.feature.smartHome.dao.SmartHomeSignalFrameDao_Impl
import ru.evdalio.storage.feature.tickets.dao.TicketsDao
import ru.evdalio.storage.feature.tickets.dao.TicketsDao_Impl
import ru.evdalio.storage.feature.tickets.dao.TicketsKeysDao
import ru.evdalio.storage.feature.tickets.dao.TicketsKeysDao_Impl
import ru.evdalio.storage.feature.ujinService.dao.AddressDao
import ru.evdalio.storage.feature.ujinService.dao.AddressDao_Impl
import ru.evdalio.storage.feature.ujinService.dao.ApartmentsDao
import ru.evdalio.storage.feature.ujinService.dao.ApartmentsDao_Impl
import ru.evdalio.storage.feature.ujinService.dao.AssigneesRatingDao
import ru.evdalio.storage.feature.ujinService.dao.AssigneesRatingDao_Impl
import ru.evdalio.storage.feature.ujinService.dao.BuildingPropertyDao
import ru.evdalio.storage.feature.ujinService.dao.BuildingPropertyDao_Impl
import ru.evdalio.storage.feature.ujinService.dao.BuildingsDao
import ru.evdalio.storage.feature.ujinService.dao.BuildingsDao_Impl
import ru.evdalio.storage.feature.ujinService.dao.ExecutorDao
import ru.evdalio.storage.feature.ujinService.dao.ExecutorDao_Impl
import ru.evdalio.storage.feature.ujinService.dao.InspectionsDao
import ru.evdalio.storage.feature.ujinService.dao.InspectionsDao_Impl
import ru.evdalio.storage.feature.ujinService.dao.OrderDao
import ru.evdalio.storage.feature.ujinService.dao.OrderDao_Impl
import ru.evdalio.storage.feature.ujinService.dao.PassesDao
import ru.evdalio.storage.feature.ujinService.dao.PassesDao_Impl
import ru.evdalio.storage.feature.ujinService.dao.PersonDao
import ru.evdalio.storage.feature.ujinService.dao.PersonDao_Impl
import ru.evdalio.storage.feature.uniserviceReceipts.dao.UniserviceReceiptsDao
import ru.evdalio.storage.feature.uniserviceReceipts.dao.UniserviceReceiptsDao_Impl
import ru.evdalio.storage.feature.widgets.stories.dao.WidgetStoriesDao
import ru.evdalio.storage.feature.widgets.stories.dao.WidgetStoriesDao_Impl

import app.database.migration.AppDatabaseMigration
import app.database.migration.AppDatabaseMigrations
import app.database.migration.MarketDatabaseMigrations
import app.database.migration.SchemaMigration

import adapters.TypeAdapterHolder
import adapters.TypeAdapterHolderImpl

/**
 * Concrete subclass of Database whose overrides Room calls to wire the schema, migrations and
 * converters. The lazy fields below depend on this instance being fully initialised by Room before
 * any accessor is called, because every _Impl constructor receives `this`.
 */
class Database_Impl : Database() {

    /**
     * Built on first call to typeAdapterHolder() with this database passed in.
     * getRequiredTypeConverters lists TypeAdapterHolder with an empty converter list, so Room
     * checks for no converter classes on its behalf.
     */
    private val typeAdapterHolder: TypeAdapterHolder by lazy {
        TypeAdapterHolderImpl(this)
    }
    /**
     * Kotlin's lazy defaults to synchronized initialisation, so concurrent first callers of
     * userDao() all receive the one UserDao_Impl. Later calls reuse it for the lifetime of this
     * database object. The same holds for every DAO field below.
     */
    private val userDao: UserDao by lazy {
        UserDao_Impl(this)
    }
    /**
     * NewsDao and NewsKeysDao are separate objects with separate converter entries. Building one
     * does not build the other.
     */
    private val newsDao: NewsDao by lazy {
        NewsDao_Impl(this)
    }
    private val newsKeysDao: NewsKeysDao by lazy {
        NewsKeysDao_Impl(this)
    }
    /**
     * Like the news pair, AnnouncementsDao and AnnouncementsKeysDao are created independently.
     * Each is created only when its own accessor is first called.
     */
    private val announcementsDao: AnnouncementsDao by lazy {
        AnnouncementsDao_Impl(this)
    }
    private val announcementsKeysDao: AnnouncementsKeysDao by lazy {
        AnnouncementsKeysDao_Impl(this)
    }
    /**
     * This field is distinct from managementCompanyDao2 further down. Each field has its own _Impl
     * class, converter entry and accessor.
     */
    private val managementCompanyDao: ManagementCompanyDao by lazy {
        ManagementCompanyDao_Impl(this)
    }
    /**
     * CameraDao and IntercomDao come from the same camera dao package, but each field is
     * initialised on its own. PointDao, from that package too, is declared at the end of the field
     * list.
     */
    private val cameraDao: CameraDao by lazy {
        CameraDao_Impl(this)
    }
    private val intercomDao: IntercomDao by lazy {
        IntercomDao_Impl(this)
    }
    private val receiptsDao: ReceiptsDao by lazy {
        ReceiptsDao_Impl(this)
    }
    private val counterDao: CounterDao by lazy {
        CounterDao_Impl(this)
    }
    private val ticketsDao: TicketsDao by lazy {
        TicketsDao_Impl(this)
    }
    /**
     * The profile DAOs that follow are each built separately. A screen that uses only profile data
     * never constructs the vehicles, sub-accounts or enterprises implementations.
     */
    private val profileDataDao: ProfileDataDao by lazy {
        ProfileDataDao_Impl(this)
    }
    private val profileObjectsDao: ProfileObjectsDao by lazy {
        ProfileObjectsDao_Impl(this)
    }
    private val profileApartmentInfoDao: ProfileApartmentInfoDao by lazy {
        ProfileApartmentInfoDao_Impl(this)
    }
    private val profileVehiclesDao: ProfileVehiclesDao by lazy {
        ProfileVehiclesDao_Impl(this)
    }
    /**
     * This DAO has a converter entry and an accessor like the others. Its lazy field sits among
     * the other profile DAOs.
     */
    private val profileDeviceAccessDao: ProfileDeviceAccessDao by lazy {
        ProfileDeviceAccessDao_Impl(this)
    }
    private val profileSubAccountsDao: ProfileSubAccountsDao by lazy {
        ProfileSubAccountsDao_Impl(this)
    }
    private val profileEnterprisesDao: ProfileEnterprisesDao by lazy {
        ProfileEnterprisesDao_Impl(this)
    }
    private val marketDao: MarketDao by lazy {
        MarketDao_Impl(this)
    }
    /**
     * The six smart-home DAO fields that follow are independent lazy values. Touching
     * smartHomeDao() does not create the device, script, event, mode or signal-frame
     * implementations.
     */
    private val smartHomeDao: SmartHomeDao by lazy {
        SmartHomeDao_Impl(this)
    }
    private val smartHomeDeviceDao: SmartHomeDeviceDao by lazy {
        SmartHomeDeviceDao_Impl(this)
    }
    private val smartHomeAutoScriptsDao: SmartHomeAutoScriptsDao by lazy {
        SmartHomeAutoScriptsDao_Impl(this)
    }
    private val smartHomeEventsDao: SmartHomeEventsDao by lazy {
        SmartHomeEventsDao_Impl(this)
    }
    private val smartHomeAutoModesDao: SmartHomeAutoModesDao by lazy {
        SmartHomeAutoModesDao_Impl(this)
    }
    private val smartHomeSignalFrameDao: SmartHomeSignalFrameDao by lazy {
        SmartHomeSignalFrameDao_Impl(this)
    }
    private val guestPassesDao: GuestPassesDao by lazy {
        GuestPassesDao_Impl(this)
    }
    /**
     * This field is read by the myPassesDao() accessor further down. A rename has to keep that
     * accessor pointing at it.
     */
    private val myPassessDao: MyPassesDao by lazy {
        MyPassesDao_Impl(this)
    }
    private val acmsKeysDao: AcmsKeysDao by lazy {
        AcmsKeysDao_Impl(this)
    }
    private val pollsDao: PollsDao by lazy {
        PollsDao_Impl(this)
    }
    private val mainScreenDao: MainScreenDao by lazy {
        MainScreenDao_Impl(this)
    }
    private val pushTokenDao: PushTokenDao by lazy {
        PushTokenDao_Impl(this)
    }
    private val appSettingsDao: AppSettingsDao by lazy {
        AppSettingsDao_Impl(this)
    }
    private val unregisteredUserDao: UnregisteredUserDao by lazy {
        UnregisteredUserDao_Impl(this)
    }
    private val authUserUtilDao: AuthUserUtilDao by lazy {
        AuthUserUtilDao_Impl(this)
    }
    private val ticketsKeysDao: TicketsKeysDao by lazy {
        TicketsKeysDao_Impl(this)
    }
    private val uniserviceReceiptsDao: UniserviceReceiptsDao by lazy {
        UniserviceReceiptsDao_Impl(this)
    }
    private val appointmentsDao: AppointmentsDao by lazy {
        AppointmentsDao_Impl(this)
    }
    /**
     * OrderDao and AddressDao are the only ujinService DAOs that have a field and an accessor in
     * this class. The other ujinService DAOs appear only as keys in getRequiredTypeConverters.
     */
    private val orderDao: OrderDao by lazy {
        OrderDao_Impl(this)
    }
    private val addressDao: AddressDao by lazy {
        AddressDao_Impl(this)
    }
    private val smartHomeArchiveDao: SmartHomeArchiveDao by lazy {
        SmartHomeArchiveDao_Impl(this)
    }
    private val metricsDao: MetricsDao by lazy {
        MetricsDao_Impl(this)
    }
    private val appConfigDao: AppConfigDao by lazy {
        AppConfigDao_Impl(this)
    }
    private val profileTargetDao: ProfileTargetDao by lazy {
        ProfileTargetDao_Impl(this)
    }
    private val localLoggerDao: LocalLoggerDao by lazy {
        LocalLoggerDao_Impl(this)
    }
    private val joinProfileTypesDao: JoinProfileTypesDao by lazy {
        JoinProfileTypesDao_Impl(this)
    }
    private val searchRentDao: SearchRentDao by lazy {
        SearchRentDao_Impl(this)
    }
    private val myRentBookingDao: MyRentBookingDao by lazy {
        MyRentBookingDao_Impl(this)
    }

    private val appInitDao: AppInitDao by lazy {
        AppInitDao_Impl(this)
    }

    private val navigationDao: NavigationDao by lazy {
        NavigationDao_Impl(this)
    }

    private val offersKeysDao: OffersKeysDao by lazy {
        OffersKeysDao_Impl(this)
    }

    private val objectsDao: ObjectsDao by lazy {
        ObjectsDao_Impl(this)
    }

    private val personalAccountsDao: PersonalAccountsDao by lazy {
        PersonalAccountsDao_Impl(this)
    }

    /**
     * Second management-company DAO, with its own _Impl, converter entry and accessor
     * managementCompanyDao2(). Changes to ManagementCompanyDao do not reach it.
     */
    private val managementCompanyDao2: ManagementCompanyDao2 by lazy {
        ManagementCompanyDao2_Impl(this)
    }

    private val widgetStoriesDao: WidgetStoriesDao by lazy {
        WidgetStoriesDao_Impl(this)
    }

    private val constructionDao: ConstructionDao by lazy {
        ConstructionDao_Impl(this)
    }

    /**
     * Holds the SchemaDao implementation and is returned by schemaDao(). It shares its name with
     * the smartHomeSettings table emptied in clearAllTables, but it is a DAO field, not that
     * table.
     */
    private val smartHomeSettings: SchemaDao by lazy {
        SchemaDao_Impl(this)
    }

    /**
     * Last lazy DAO field. Its converter entry is registered near the top of
     * getRequiredTypeConverters, right after SchemaDao, so field order and map order differ.
     */
    private val pointDao: PointDao by lazy {
        PointDao_Impl(this)
    }

    /**
     * Empties every entity table in one transaction, then flushes the write-ahead log and compacts
     * the file. Room's own observers are told about the change once the transaction ends. On
     * failure the exception propagates after the finally block has still run its cleanup steps.
     */
    override fun clearAllTables() {
        // Throws if called on the main thread, before any connection or transaction is opened.
        // Room skips this check only when the builder was set to allow main-thread queries.
        super.assertNotMainThread()
        // Taken before the transaction because the finally block needs the same connection for the
        // checkpoint and VACUUM even if beginTransaction itself throws.
        val _db = super.openHelper.writableDatabase
        try {
            // Going through the RoomDatabase transaction methods rather than _db directly lets
            // Room sync its invalidation triggers first. It also lets Room refresh observers when
            // the outermost transaction ends, so LiveData or Flow queries over these tables re-run
            // after the clear.
            super.beginTransaction()
            // Only rows are removed. Table definitions, indexes and Room's stored schema identity
            // stay, so the database version is unchanged and no migration runs on the next open.
            _db.execSQL("DELETE FROM `users`")
            _db.execSQL("DELETE FROM `bottomNavigationSchema`")
            _db.execSQL("DELETE FROM `profileSchema`")
            _db.execSQL("DELETE FROM `serviceSchema`")
            _db.execSQL("DELETE FROM `guardSchema`")
            _db.execSQL("DELETE FROM `rentSchema`")
            _db.execSQL("DELETE FROM `developmentSchema`")
            _db.execSQL("DELETE FROM `moreSchema`")

            _db.execSQL("DELETE FROM `passagePoints`")
            _db.execSQL("DELETE FROM `passagePointActions`")
            _db.execSQL("DELETE FROM `actions`")
            _db.execSQL("DELETE FROM `passageActions`")

            _db.execSQL("DELETE FROM `newsList`")
            _db.execSQL("DELETE FROM `newsListRemoteKeys`")
            _db.execSQL("DELETE FROM `announcementsList`")
            _db.execSQL("DELETE FROM `announcementsListRemoteKeys`")
            _db.execSQL("DELETE FROM `bmsInfo`")
            _db.execSQL("DELETE FROM `intercoms`")
            _db.execSQL("DELETE FROM `cameras`")
            _db.execSQL("DELETE FROM `counterModels`")
            _db.execSQL("DELETE FROM `counterGroups`")
            _db.execSQL("DELETE FROM `countersData`")
            _db.execSQL("DELETE FROM `accounts`")
            _db.execSQL("DELETE FROM `operations`")
            _db.execSQL("DELETE FROM `tickets`")
            _db.execSQL("DELETE FROM `ticketTypes`")
            _db.execSQL("DELETE FROM `ticketStatuses`")

            _db.execSQL("DELETE FROM `profileData`")
            _db.execSQL("DELETE FROM `profileObjects`")
            _db.execSQL("DELETE FROM `profileApartmentInfo`")
            _db.execSQL("DELETE FROM `profileVehicles`")
            _db.execSQL("DELETE FROM `profileSubAccounts`")
            _db.execSQL("DELETE FROM `profileUserJoinRequests`")
            _db.execSQL("DELETE FROM `profileEnterprises`")

            _db.execSQL("DELETE FROM `marketBanners`")
            _db.execSQL("DELETE FROM `marketCategories`")
            _db.execSQL("DELETE FROM `marketOffers`")
            _db.execSQL("DELETE FROM `marketOffersDetails`")
            _db.execSQL("DELETE FROM `marketCartOffers`")
            _db.execSQL("DELETE FROM `marketCartCompanies`")
            _db.execSQL("DELETE FROM `marketCompanies`")
            _db.execSQL("DELETE FROM `marketCompanyContacts`")

            // All of these deletes belong to the single transaction opened above. If any later
            // statement fails, for example on a table that does not exist, the earlier deletes are
            // rolled back as well.
            _db.execSQL("DELETE FROM `smartHomeDeviceType`")
            _db.execSQL("DELETE FROM `smartHomeMainScreenConfig`")
            _db.execSQL("DELETE FROM `smartHomeSettingsScreenConfig`")
            _db.execSQL("DELETE FROM `smartHomeConnectionType`")
            _db.execSQL("DELETE FROM `smartHomeDeviceSignal`")
            _db.execSQL("DELETE FROM `smartHomeSettingsBlock`")
            _db.execSQL("DELETE FROM `smartHomeDeviceFooter`")
            _db.execSQL("DELETE FROM `smartHomeDeviceHeader`")
            _db.execSQL("DELETE FROM `smartHomeWiFiNetwork`")
            _db.execSQL("DELETE FROM `smartHomeDevices`")
            _db.execSQL("DELETE FROM `smartHomeRooms`")
            _db.execSQL("DELETE FROM `smartHomeAutoScriptSignals`")
            _db.execSQL("DELETE FROM `smartHomeAutoScriptList`")
            _db.execSQL("DELETE FROM `smartHomeEventsFilter`")
            _db.execSQL("DELETE FROM `smartHomeEvents`")
            _db.execSQL("DELETE FROM `smartHomeAutoScriptMode`")
            _db.execSQL("DELETE FROM `smartHomeSignalFrame`")

            // Table names mix camelCase and snake_case, and each must match its entity's table
            // name exactly. The backticks keep names such as guest_passes_storage quoted as
            // identifiers.
            _db.execSQL("DELETE FROM `guest_passes_storage`")
            _db.execSQL("DELETE FROM `myPasses`")
            _db.execSQL("DELETE FROM `acmsKeys`")
            _db.execSQL("DELETE FROM `mainScreen`")

            _db.execSQL("DELETE FROM `polls`")
            _db.execSQL("DELETE FROM `smartHomeTopRooms`")
            _db.execSQL("DELETE FROM `pushToken`")
            _db.execSQL("DELETE FROM `giveAccess`")
            _db.execSQL("DELETE FROM `appSettings`")
            _db.execSQL("DELETE FROM `unregisteredUser`")
            _db.execSQL("DELETE FROM `authUserUtil`")

            _db.execSQL("DELETE FROM `ticketProperties`")
            _db.execSQL("DELETE FROM `ticketRemoteKeys`")

            _db.execSQL("DELETE FROM `smartHomeDeviceStatuses`")
            _db.execSQL("DELETE FROM `smartHomeAutoModesSettings`")
            _db.execSQL("DELETE FROM `uniserviceReceiptDetails`")
            _db.execSQL("DELETE FROM `uniservicePaymentDetails`")

            _db.execSQL("DELETE FROM `appointments`")
            _db.execSQL("DELETE FROM `appointmentExecutors`")

            // The ujinService tables are cleared here even though only some of their DAOs are
            // exposed through accessors. Clearing works on table names, not on DAO objects.
            _db.execSQL("DELETE FROM `ujinServiceTicketStorage`")
            _db.execSQL("DELETE FROM `ujinServicePersonStorage`")
            _db.execSQL("DELETE FROM `ujinServiceAddressStorage`")
            _db.execSQL("DELETE FROM `ujinServiceApartmentStorage`")
            _db.execSQL("DELETE FROM `ujinServiceBuildingStorage`")
            _db.execSQL("DELETE FROM `ujinServiceBuildingPropertyStorage`")
            _db.execSQL("DELETE FROM `ujinServiceExecutorStorage`")
            _db.execSQL("DELETE FROM `employeeRatingStorage`")

            _db.execSQL("DELETE FROM `smartHomeWiFiNetworkSettings`")
            _db.execSQL("DELETE FROM `smartHomeArchiveData`")
            _db.execSQL("DELETE FROM `smartHomeArchiveLegends`")
            _db.execSQL("DELETE FROM `smartHomeArchiveCurrentValue`")
            _db.execSQL("DELETE FROM `metricsSession`")
            _db.execSQL("DELETE FROM `appConfig`")
            _db.execSQL("DELETE FROM `ujinServiceInspectionStorage`")
            _db.execSQL("DELETE FROM `targetItemStorage`")
            _db.execSQL("DELETE FROM `paymentOptionsStorage`")
            _db.execSQL("DELETE FROM `localLoggerStorage`")
            _db.execSQL("DELETE FROM `profileJoinTypeStorage`")
            _db.execSQL("DELETE FROM `searchRentList`")
            _db.execSQL("DELETE FROM `myRentBooking`")

            // This smartHomeSettings is the table, not the DAO field of the same name.
            _db.execSQL("DELETE FROM `smartHomeSettings`")
            _db.execSQL("DELETE FROM `appInit`")
            _db.execSQL("DELETE FROM `ujin_service_pass_storage`")

            _db.execSQL("DELETE FROM `navigation`")

            _db.execSQL("DELETE FROM `offersRemoteKeys`")

            _db.execSQL("DELETE FROM `construction_complex_info_storage`")
            _db.execSQL("DELETE FROM `unavailableMarketInfo`")
            _db.execSQL("DELETE FROM `marketDemoOffersDetails`")

            _db.execSQL("DELETE FROM `new_receipts_object`")
            _db.execSQL("DELETE FROM `new_receipts_personal_account`")

            _db.execSQL("DELETE FROM `bmsInfo2`")
            // Last delete. Any new entity table needs a line in this list, or its rows survive a
            // clear while every other table is emptied.
            _db.execSQL("DELETE FROM `widget_stories`")

            // Marks the transaction for commit. If any execSQL above throws, this is skipped and
            // endTransaction rolls back every delete.
            super.setTransactionSuccessful()
        } finally {
            // Ends the transaction, committing or rolling back. When this is the outermost
            // transaction, Room then schedules its invalidation refresh so observers see the
            // emptied tables.
            super.endTransaction()
            _db.query("PRAGMA wal_checkpoint(FULL)").close()
            // If clearAllTables was called inside a caller's transaction, endTransaction above
            // only closed the nested level and a transaction is still open. SQLite rejects VACUUM
            // inside a transaction, so the step is skipped then.
            if (!_db.inTransaction()) {
                // Rebuilds the database file so pages freed by the deletes are returned to the
                // file system rather than kept as free space.
                _db.execSQL("VACUUM")
            }
        }
    }

    /**
     * Room calls this once while constructing the database. The returned tracker records changes
     * to the listed tables and re-runs observed queries that read them. A table missing from this
     * list is not observed.
     */
    override fun createInvalidationTracker(): InvalidationTracker {
        // Empty because no FTS shadow tables are mapped to content tables.
        val shadowTablesMap = HashMap<String, String>(0)
        // Empty because the schema has no database views. No view needs its underlying tables
        // watched.
        val viewTables = HashMap<String, Set<String>>(0)
        // The varargs after the two maps are the tracked table names, the same names in the same
        // order as the DELETE statements in clearAllTables.
        return InvalidationTracker(
            this,
            shadowTablesMap,
            viewTables,
            "users",
            "bottomNavigationSchema",
            "profileSchema",
            "serviceSchema",
            "guardSchema",
            "rentSchema",
            "developmentSchema",
            "moreSchema",
            "passagePoints",
            "passagePointActions",
            "actions",
            "passageActions",
            "newsList",
            "newsListRemoteKeys",
            "announcementsList",
            "announcementsListRemoteKeys",
            "bmsInfo",
            "intercoms",
            "cameras",
            "counterModels",
            "counterGroups",
            "countersData",
            "accounts",
            "operations",
            "tickets",
            "ticketTypes",
            "ticketStatuses",
            "profileData",
            "profileObjects",
            "profileApartmentInfo",
            "profileVehicles",
            "profileSubAccounts",
            "profileUserJoinRequests",
            "profileEnterprises",
            "marketBanners",
            "marketCategories",
            "marketOffers",
            "marketOffersDetails",
            "marketCartOffers",
            "marketCartCompanies",
            "marketCompanies",
            "marketCompanyContacts",
            "smartHomeDeviceType",
            "smartHomeMainScreenConfig",
            "smartHomeSettingsScreenConfig",
            "smartHomeConnectionType",
            "smartHomeDeviceSignal",
            "smartHomeSettingsBlock",
            "smartHomeDeviceFooter",
            "smartHomeDeviceHeader",
            "smartHomeWiFiNetwork",
            "smartHomeDevices",
            "smartHomeRooms",
            "smartHomeAutoScriptSignals",
            "smartHomeAutoScriptList",
            "smartHomeEventsFilter",
            "smartHomeEvents",
            "smartHomeAutoScriptMode",
            "smartHomeSignalFrame",
            "guest_passes_storage",
            "myPasses",
            "acmsKeys",
            "mainScreen",
            "polls",
            "smartHomeTopRooms",
            "pushToken",
            "giveAccess",
            "appSettings",
            "unregisteredUser",
            "authUserUtil",
            "ticketProperties",
            "ticketRemoteKeys",
            "smartHomeDeviceStatuses",
            "smartHomeAutoModesSettings",
            "uniserviceReceiptDetails",
            "uniservicePaymentDetails",
            "appointments",
            "appointmentExecutors",
            "ujinServiceTicketStorage",
            "ujinServicePersonStorage",
            "ujinServiceAddressStorage",
            "ujinServiceApartmentStorage",
            "ujinServiceBuildingStorage",
            "ujinServiceBuildingPropertyStorage",
            "ujinServiceExecutorStorage",
            "employeeRatingStorage",
            "smartHomeWiFiNetworkSettings",
            "smartHomeArchiveData",
            "smartHomeArchiveLegends",
            "smartHomeArchiveCurrentValue",
            "metricsSession",
            "appConfig",
            "ujinServiceInspectionStorage",
            "targetItemStorage",
            "paymentOptionsStorage",
            "localLoggerStorage",
            "profileJoinTypeStorage",
            "searchRentList",
            "myRentBooking",
            "smartHomeSettings",
            "appInit",
            "ujin_service_pass_storage",
            "navigation",
            "offersRemoteKeys",
            "construction_complex_info_storage",
            "unavailableMarketInfo",
            "marketDemoOffersDetails",
            "new_receipts_object",
            "new_receipts_personal_account",
            "bmsInfo2",
            "widget_stories"
        )
    }

    /**
     * Room calls this during database initialisation. It returns the helper that opens the SQLite
     * file, and RoomOpenHelper hooks that open step to create, validate or migrate the schema.
     */
    override fun createOpenHelper(
        config: DatabaseConfiguration
    ): SupportSQLiteOpenHelper {
        // The two hex strings fill RoomOpenHelper's identity-hash and legacy-hash parameters. On
        // open Room compares the identity stored in the file against them and fails if they do not
        // match after any migration. OpenDelegate receives this database for its create and
        // validate callbacks.
        val _openCallback =
            RoomOpenHelper(
                config,
                OpenDelegate(this),
                "6977137c350a7126553402a1a47fe906",
                "d0f352cecdaadf2f5a28e33698403bb6"
            )

        // Uses the context and file name from Room's builder configuration. The two trailing
        // booleans, both false, leave off the Configuration's no-backup-directory and
        // data-loss-on-recovery options.
        val _helperConfiguration = SupportSQLiteOpenHelper.Configuration(
            config.context,
            config.name,
            _openCallback,
            false,
            false
        )

        // The factory comes from the builder, so a custom SupportSQLiteOpenHelper.Factory set
        // there is used here instead of the framework default.
        return config.sqliteOpenHelperFactory.create(_helperConfiguration)
    }

    /**
     * Returns the ordered migration steps that Room chains by start and end version when an older
     * database file is opened. The autoMigrationSpecs map is not read, which matches
     * getRequiredAutoMigrationSpecs returning an empty set.
     */
    override fun getAutoMigrations(autoMigrationSpecs: Map<Class<out AutoMigrationSpec>, AutoMigrationSpec>): MutableList<Migration> {
        // Each numbered entry takes a start version, an end version one higher, and a third number
        // that counts up by one within each run of the same class. For example, a file at version
        // 98 opened at version 125 runs MarketDatabaseMigrations 98 to 99 and 99 to 100, then
        // SchemaMigration 100 to 101 through 124 to 125. That is 27 steps in all. The numbered
        // pairs skip from 65 to 66, 74 to 75 and 93 to 94, where the GuestPassRepository entries
        // sit. No entry starts below version 30, so Room cannot find an upgrade path for a file
        // older than that.
        return mutableListOf(
            SchemaMigration(30, 31, 25),
            SchemaMigration(31, 32, 26),
            SchemaMigration(32, 33, 27),
            SchemaMigration(33, 34, 28),
            SchemaMigration(34, 35, 29),
            AppDatabaseMigrations(35, 36, 0),
            AppDatabaseMigrations(36, 37, 1),
            AppDatabaseMigrations(37, 38, 2),
            AppDatabaseMigrations(38, 39, 3),
            AppDatabaseMigrations(39, 40, 4),
            AppDatabaseMigrations(40, 41, 5),
            AppDatabaseMigrations(41, 42, 6),
            AppDatabaseMigrations(42, 43, 7),
            AppDatabaseMigrations(43, 44, 8),
            AppDatabaseMigrations(44, 45, 9),
            AppDatabaseMigrations(45, 46, 10),
            AppDatabaseMigrations(46, 47, 11),
            AppDatabaseMigrations(47, 48, 12),
            AppDatabaseMigrations(48, 49, 13),
            AppDatabaseMigrations(49, 50, 14),
            AppDatabaseMigrations(50, 51, 15),
            AppDatabaseMigrations(51, 52, 16),
            AppDatabaseMigrations(52, 53, 17),
            AppDatabaseMigrations(53, 54, 18),
            AppDatabaseMigrations(54, 55, 19),
            AppDatabaseMigrations(55, 56, 20),
            AppDatabaseMigrations(56, 57, 21),
            AppDatabaseMigrations(57, 58, 22),
            AppDatabaseMigrations(58, 59, 23),
            AppDatabaseMigrations(59, 60, 24),
            AppDatabaseMigrations(60, 61, 25),
            AppDatabaseMigrations(61, 62, 26),
            AppDatabaseMigrations(62, 63, 27),
            AppDatabaseMigrations(63, 64, 28),
            AppDatabaseMigrations(64, 65, 29),
            GuestPassRepository(1),
            AppDatabaseMigration(66, 67, 0),
            AppDatabaseMigration(67, 68, 1),
            AppDatabaseMigration(68, 69, 2),
            AppDatabaseMigration(69, 70, 3),
            AppDatabaseMigration(70, 71, 4),
            AppDatabaseMigration(71, 72, 5),
            AppDatabaseMigration(72, 73, 6),
            AppDatabaseMigration(73, 74, 7),
            GuestPassRepository(2),
            AppDatabaseMigration(75, 76, 8),
            AppDatabaseMigration(76, 77, 9),
            AppDatabaseMigration(77, 78, 10),
            AppDatabaseMigration(78, 79, 11),
            AppDatabaseMigration(79, 80, 12),
            AppDatabaseMigration(80, 81, 13),
            AppDatabaseMigration(81, 82, 14),
            AppDatabaseMigration(82, 83, 15),
            AppDatabaseMigration(83, 84, 16),
            AppDatabaseMigration(84, 85, 17),
            AppDatabaseMigration(85, 86, 18),
            AppDatabaseMigration(86, 87, 19),
            AppDatabaseMigration(87, 88, 20),
            AppDatabaseMigration(88, 89, 21),
            AppDatabaseMigration(89, 90, 22),
            AppDatabaseMigration(90, 91, 23),
            AppDatabaseMigration(91, 92, 24),
            AppDatabaseMigration(92, 93, 25),
            GuestPassRepository(3),
            AppDatabaseMigration(94, 95, 26),
            AppDatabaseMigration(95, 96, 27),
            AppDatabaseMigration(96, 97, 28),
            AppDatabaseMigration(97, 98, 29),
            MarketDatabaseMigrations(98, 99, 0),
            MarketDatabaseMigrations(99, 100, 1),
            SchemaMigration(100, 101, 0),
            SchemaMigration(101, 102, 1),
            SchemaMigration(102, 103, 2),
            SchemaMigration(103, 104, 3),
            SchemaMigration(104, 105, 4),
            SchemaMigration(105, 106, 5),
            SchemaMigration(106, 107, 6),
            SchemaMigration(107, 108, 7),
            SchemaMigration(108, 109, 8),
            SchemaMigration(109, 110, 9),
            SchemaMigration(110, 111, 10),
            SchemaMigration(111, 112, 11),
            SchemaMigration(112, 113, 12),
            SchemaMigration(113, 114, 13),
            SchemaMigration(114, 115, 14),
            SchemaMigration(115, 116, 15),
            SchemaMigration(116, 117, 16),
            SchemaMigration(117, 118, 17),
            SchemaMigration(118, 119, 18),
            SchemaMigration(119, 120, 19),
            SchemaMigration(120, 121, 20),
            SchemaMigration(121, 122, 21),
            SchemaMigration(122, 123, 22),
            SchemaMigration(123, 124, 23),
            SchemaMigration(124, 125, 24),
        )
    }

    /**
     * No auto-migration spec classes are required, so Room has nothing to check against the
     * builder's added specs.
     */
    override fun getRequiredAutoMigrationSpecs(): MutableSet<Class<out AutoMigrationSpec?>> {
        val _autoMigrationSpecsSet = HashSet<Class<out AutoMigrationSpec?>>()
        return _autoMigrationSpecsSet
    }

    /**
     * Room calls this at initialisation to check that every converter class a DAO needs was
     * supplied to the builder. The keys are DAO interfaces and the values come from each _Impl's
     * static list.
     */
    override fun getRequiredTypeConverters(): MutableMap<Class<*>, MutableList<Class<*>>> {
        val _typeConvertersMap = HashMap<Class<*>, MutableList<Class<*>>>()
        // Collections.emptyList() is immutable, so this entry states that no converter classes are
        // needed for TypeAdapterHolder.
        _typeConvertersMap[TypeAdapterHolder::class.java] = Collections.emptyList()
        // Each _Impl reports its own converter list. Adding a DAO means adding a line here too, or
        // Room will not check that DAO's converters.
        _typeConvertersMap[UserDao::class.java] = UserDao_Impl.getRequiredConverters()
        _typeConvertersMap[SchemaDao::class.java] = SchemaDao_Impl.getRequiredConverters()
        _typeConvertersMap[PointDao::class.java] = PointDao_Impl.getRequiredConverters()
        _typeConvertersMap[NewsDao::class.java] = NewsDao_Impl.getRequiredConverters()
        _typeConvertersMap[NewsKeysDao::class.java] = NewsKeysDao_Impl.getRequiredConverters()
        _typeConvertersMap[AnnouncementsDao::class.java] =
            AnnouncementsDao_Impl.getRequiredConverters()
        _typeConvertersMap[AnnouncementsKeysDao::class.java] =
            AnnouncementsKeysDao_Impl.getRequiredConverters()
        _typeConvertersMap[ManagementCompanyDao::class.java] =
            ManagementCompanyDao_Impl.getRequiredConverters()
        _typeConvertersMap[CameraDao::class.java] = CameraDao_Impl.getRequiredConverters()
        _typeConvertersMap[IntercomDao::class.java] = IntercomDao_Impl.getRequiredConverters()
        _typeConvertersMap[ReceiptsDao::class.java] = ReceiptsDao_Impl.getRequiredConverters()
        _typeConvertersMap[CounterDao::class.java] = CounterDao_Impl.getRequiredConverters()
        _typeConvertersMap[TicketsDao::class.java] = TicketsDao_Impl.getRequiredConverters()
        _typeConvertersMap[ProfileDataDao::class.java] =
            ProfileDataDao_Impl.getRequiredConverters()
        _typeConvertersMap[ProfileObjectsDao::class.java] =
            ProfileObjectsDao_Impl.getRequiredConverters()
        _typeConvertersMap[ProfileApartmentInfoDao::class.java] =
            ProfileApartmentInfoDao_Impl.getRequiredConverters()
        _typeConvertersMap[ProfileVehiclesDao::class.java] =
            ProfileVehiclesDao_Impl.getRequiredConverters()
        _typeConvertersMap[ProfileDeviceAccessDao::class.java] =
            ProfileDeviceAccessDao_Impl.getRequiredConverters()
        _typeConvertersMap[ProfileSubAccountsDao::class.java] =
            ProfileSubAccountsDao_Impl.getRequiredConverters()
        _typeConvertersMap[ProfileEnterprisesDao::class.java] =
            ProfileEnterprisesDao_Impl.getRequiredConverters()
        _typeConvertersMap[MarketDao::class.java] = MarketDao_Impl.getRequiredConverters()
        _typeConvertersMap[SmartHomeDao::class.java] =
            SmartHomeDao_Impl.getRequiredConverters()
        _typeConvertersMap[SmartHomeDeviceDao::class.java] =
            SmartHomeDeviceDao_Impl.getRequiredConverters()
        _typeConvertersMap[SmartHomeAutoScriptsDao::class.java] =
            SmartHomeAutoScriptsDao_Impl.getRequiredConverters()
        _typeConvertersMap[SmartHomeEventsDao::class.java] =
            SmartHomeEventsDao_Impl.getRequiredConverters()
        _typeConvertersMap[SmartHomeAutoModesDao::class.java] =
            SmartHomeAutoModesDao_Impl.getRequiredConverters()
        _typeConvertersMap[SmartHomeSignalFrameDao::class.java] =
            SmartHomeSignalFrameDao_Impl.getRequiredConverters()
        _typeConvertersMap[GuestPassesDao::class.java] =
            GuestPassesDao_Impl.getRequiredConverters()
        _typeConvertersMap[MyPassesDao::class.java] = MyPassesDao_Impl.getRequiredConverters()
        _typeConvertersMap[AcmsKeysDao::class.java] = AcmsKeysDao_Impl.getRequiredConverters()
        _typeConvertersMap[PollsDao::class.java] = PollsDao_Impl.getRequiredConverters()
        _typeConvertersMap[MainScreenDao::class.java] =
            MainScreenDao_Impl.getRequiredConverters()
        _typeConvertersMap[PushTokenDao::class.java] =
            PushTokenDao_Impl.getRequiredConverters()
        _typeConvertersMap[AppSettingsDao::class.java] =
            AppSettingsDao_Impl.getRequiredConverters()
        _typeConvertersMap[UnregisteredUserDao::class.java] =
            UnregisteredUserDao_Impl.getRequiredConverters()
        _typeConvertersMap[AuthUserUtilDao::class.java] =
            AuthUserUtilDao_Impl.getRequiredConverters()
        _typeConvertersMap[TicketsKeysDao::class.java] =
            TicketsKeysDao_Impl.getRequiredConverters()
        _typeConvertersMap[UniserviceReceiptsDao::class.java] =
            UniserviceReceiptsDao_Impl.getRequiredConverters()
        _typeConvertersMap[AppointmentsDao::class.java] =
            AppointmentsDao_Impl.getRequiredConverters()
        _typeConvertersMap[OrderDao::class.java] = OrderDao_Impl.getRequiredConverters()
        // PersonDao is checked here even though this class declares no lazy field or accessor for
        // it. The same holds for ApartmentsDao, BuildingsDao, BuildingPropertyDao, ExecutorDao,
        // AssigneesRatingDao, InspectionsDao and PassesDao below.
        _typeConvertersMap[PersonDao::class.java] = PersonDao_Impl.getRequiredConverters()
        _typeConvertersMap[AddressDao::class.java] = AddressDao_Impl.getRequiredConverters()
        _typeConvertersMap[ApartmentsDao::class.java] = ApartmentsDao_Impl.getRequiredConverters()
        _typeConvertersMap[BuildingsDao::class.java] = BuildingsDao_Impl.getRequiredConverters()
        _typeConvertersMap[BuildingPropertyDao::class.java] =
            BuildingPropertyDao_Impl.getRequiredConverters()
        _typeConvertersMap[ExecutorDao::class.java] = ExecutorDao_Impl.getRequiredConverters()
        _typeConvertersMap[AssigneesRatingDao::class.java] =
            AssigneesRatingDao_Impl.getRequiredConverters()
        _typeConvertersMap[SmartHomeArchiveDao::class.java] =
            SmartHomeArchiveDao_Impl.getRequiredConverters()
        _typeConvertersMap[MetricsDao::class.java] = MetricsDao_Impl.getRequiredConverters()
        _typeConvertersMap[AppConfigDao::class.java] = AppConfigDao_Impl.getRequiredConverters()
        _typeConvertersMap[ProfileTargetDao::class.java] =
            ProfileTargetDao_Impl.getRequiredConverters()
        _typeConvertersMap[InspectionsDao::class.java] =
            InspectionsDao_Impl.getRequiredConverters()
        _typeConvertersMap[LocalLoggerDao::class.java] =
            LocalLoggerDao_Impl.getRequiredConverters()
        _typeConvertersMap[JoinProfileTypesDao::class.java] =
            JoinProfileTypesDao_Impl.getRequiredConverters()
        _typeConvertersMap[SearchRentDao::class.java] =
            SearchRentDao_Impl.getRequiredConverters()
        _typeConvertersMap[MyRentBookingDao::class.java] =
            MyRentBookingDao_Impl.getRequiredConverters()
        _typeConvertersMap[AppInitDao::class.java] =
            AppInitDao_Impl.getRequiredConverters()
        _typeConvertersMap[PassesDao::class.java] =
            PassesDao_Impl.getRequiredConverters()
        _typeConvertersMap[NavigationDao::class.java] =
            NavigationDao_Impl.getRequiredConverters()
        _typeConvertersMap[OffersKeysDao::class.java] =
            OffersKeysDao_Impl.getRequiredConverters()
        _typeConvertersMap[ConstructionDao::class.java] =
            ConstructionDao_Impl.getRequiredConverters()
        _typeConvertersMap[ObjectsDao::class.java] =
            ObjectsDao_Impl.getRequiredConverters()
        _typeConvertersMap[PersonalAccountsDao::class.java] =
            PersonalAccountsDao_Impl.getRequiredConverters()
        _typeConvertersMap[ManagementCompanyDao2::class.java] =
            ManagementCompanyDao2_Impl.getRequiredConverters()
        _typeConvertersMap[WidgetStoriesDao::class.java] =
            WidgetStoriesDao_Impl.getRequiredConverters()
        // The returned HashMap is mutable and newly built on each call. Entry order has no effect.
        return _typeConvertersMap
    }

    /**
     * Reading the lazy field builds TypeAdapterHolderImpl on the first call. Every later call
     * returns that same instance.
     */
    override fun typeAdapterHolder(): TypeAdapterHolder = typeAdapterHolder

    /**
     * Each accessor below just reads its lazy field, so the first call pays for creating the _Impl
     * and every later call returns the cached object.
     */
    override fun userDao(): UserDao = userDao

    override fun newsDao(): NewsDao = newsDao

    override fun newsKeysDao(): NewsKeysDao = newsKeysDao

    override fun announcementsDao(): AnnouncementsDao = announcementsDao

    override fun announcementsKeysDao(): AnnouncementsKeysDao = announcementsKeysDao

    override fun managementCompanyDao(): ManagementCompanyDao = managementCompanyDao

    override fun cameraDao(): CameraDao = cameraDao

    override fun intercomDao(): IntercomDao = intercomDao

    override fun receiptsDao(): ReceiptsDao = receiptsDao

    override fun counterDao(): CounterDao = counterDao

    override fun ticketsDao(): TicketsDao = ticketsDao

    override fun profileDataDao(): ProfileDataDao = profileDataDao

    override fun profileObjectsDao(): ProfileObjectsDao = profileObjectsDao

    override fun profileApartmentInfoDao(): ProfileApartmentInfoDao = profileApartmentInfoDao

    override fun profileVehiclesDao(): ProfileVehiclesDao = profileVehiclesDao

    override fun profileDeviceAccessDao(): ProfileDeviceAccessDao = profileDeviceAccessDao

    override fun profileSubAccountsDao(): ProfileSubAccountsDao = profileSubAccountsDao

    override fun profileEnterprisesDao(): ProfileEnterprisesDao = profileEnterprisesDao

    override fun marketDao(): MarketDao = marketDao

    override fun smartHomeDao(): SmartHomeDao = smartHomeDao

    override fun smartHomeDeviceDao(): SmartHomeDeviceDao = smartHomeDeviceDao

    override fun smartHomeAutoScriptsDao(): SmartHomeAutoScriptsDao = smartHomeAutoScriptsDao

    override fun smartHomeEventsDao(): SmartHomeEventsDao = smartHomeEventsDao

    override fun smartHomeAutoModesDao(): SmartHomeAutoModesDao = smartHomeAutoModesDao

    override fun smartHomeSignalFrameDao(): SmartHomeSignalFrameDao = smartHomeSignalFrameDao

    override fun guestPassesDao(): GuestPassesDao = guestPassesDao

    /**
     * Returns the myPassessDao field, whose spelling differs from this accessor's name.
     */
    override fun myPassesDao(): MyPassesDao = myPassessDao

    override fun acmsKeysDao(): AcmsKeysDao = acmsKeysDao

    override fun mainScreenDao(): MainScreenDao = mainScreenDao

    override fun pollsDao(): PollsDao = pollsDao

    override fun pushTokenDao(): PushTokenDao = pushTokenDao

    override fun appSettingsDao(): AppSettingsDao = appSettingsDao

    override fun unregisteredUserDao(): UnregisteredUserDao = unregisteredUserDao

    override fun authUserUtilDao(): AuthUserUtilDao = authUserUtilDao

    override fun ticketsKeysDao(): TicketsKeysDao = ticketsKeysDao

    override fun uniserviceReceiptsDao(): UniserviceReceiptsDao = uniserviceReceiptsDao

    override fun appointmentsDao(): AppointmentsDao = appointmentsDao

    override fun orderDao(): OrderDao = orderDao

    override fun addressDao(): AddressDao = addressDao

    override fun smartHomeArchiveDao(): SmartHomeArchiveDao = smartHomeArchiveDao

    override fun metricsDao(): MetricsDao = metricsDao

    override fun appConfigDao(): AppConfigDao = appConfigDao

    override fun profileTargetDao(): ProfileTargetDao = profileTargetDao

    override fun localLoggerDao(): LocalLoggerDao = localLoggerDao

    override fun joinProfileTypesDao(): JoinProfileTypesDao = joinProfileTypesDao

    override fun searchRentDao(): SearchRentDao = searchRentDao

    override fun myRentBookingDao(): MyRentBookingDao = myRentBookingDao

    /**
     * AppInitDao, like the DAOs around it, is created on demand here. Nothing in this class
     * creates it during startup.
     */
    override fun appInitDao(): AppInitDao = appInitDao

    override fun navigationDao(): NavigationDao = navigationDao

    override fun offersKeysDao(): OffersKeysDao = offersKeysDao

    override fun objectsDao(): ObjectsDao = objectsDao

    override fun personalAccountsDao(): PersonalAccountsDao = personalAccountsDao

    override fun managementCompanyDao2(): ManagementCompanyDao2 = managementCompanyDao2

    override fun widgetStoriesDao(): WidgetStoriesDao = widgetStoriesDao

    override fun constructionDao(): ConstructionDao = constructionDao

    /**
     * The schemaDao() accessor returns the field named smartHomeSettings, which holds the
     * SchemaDao_Impl.
     */
    override fun schemaDao(): SchemaDao = smartHomeSettings

    /**
     * Last accessor. Its field is the last lazy declaration above, so the first call here builds
     * PointDao_Impl with this database.
     */
    override fun pointDao(): PointDao = pointDao
}
