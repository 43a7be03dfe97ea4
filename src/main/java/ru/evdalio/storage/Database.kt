/*
 * Declares the app's Room database as an abstract class with one accessor per DAO, a
 * TypeAdapterHolder accessor, and three internal lifecycle hooks. The generated subclass supplies
 * every abstract accessor. An opener delegate drives the hooks: onDelegateCreate after a new file
 * gets its tables, onDelegateDestructiveMigration after the tables are dropped, and onDelegateOpen
 * once the file is open. onDelegateOpen keeps the connection and starts invalidation tracking
 * before the callbacks run. Each hook forwards to the callbacks registered on the builder, and
 * nothing runs when none were registered.
 */
package ru.evdalio.storage

import adapters.TypeAdapterHolder
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteDatabase
import ru.evdalio.storage.feature.appSchema.dao.SchemaDao
import ru.evdalio.storage.feature.appointments.dao.AppointmentsDao
import ru.evdalio.storage.feature.auth.dao.AuthUserUtilDao
import ru.evdalio.storage.feature.auth.dao.UnregisteredUserDao
import ru.evdalio.storage.feature.auth.dao.UserDao
import ru.evdalio.storage.feature.bms.dao.ManagementCompanyDao
import ru.evdalio.storage.feature.bms.dao.ManagementCompanyDao2
import ru.evdalio.storage.feature.camera.dao.CameraDao
import ru.evdalio.storage.feature.camera.dao.IntercomDao
import ru.evdalio.storage.feature.camera.dao.PointDao
import ru.evdalio.storage.feature.construction.dao.ConstructionDao
import ru.evdalio.storage.feature.counters.dao.CounterDao
import ru.evdalio.storage.feature.guestPasses.dao.GuestPassesDao
import ru.evdalio.storage.feature.launch.dao.AppConfigDao
import ru.evdalio.storage.feature.launch.dao.AppInitDao
import ru.evdalio.storage.feature.localLoggerRepository.dao.LocalLoggerDao
import ru.evdalio.storage.feature.mainScreen.dao.MainScreenDao
import ru.evdalio.storage.feature.market.dao.MarketDao
import ru.evdalio.storage.feature.market.dao.OffersKeysDao
import ru.evdalio.storage.feature.metrics.dao.MetricsDao
import ru.evdalio.storage.feature.myPass.dao.AcmsKeysDao
import ru.evdalio.storage.feature.myPass.dao.MyPassesDao
import ru.evdalio.storage.feature.myRent.dao.MyRentBookingDao
import ru.evdalio.storage.feature.myRent.dao.SearchRentDao
import ru.evdalio.storage.feature.navigation.dao.NavigationDao
import ru.evdalio.storage.feature.newReceipts.dao.ObjectsDao
import ru.evdalio.storage.feature.newReceipts.dao.PersonalAccountsDao
import ru.evdalio.storage.feature.news.dao.AnnouncementsDao
import ru.evdalio.storage.feature.news.dao.AnnouncementsKeysDao
import ru.evdalio.storage.feature.news.dao.NewsDao
import ru.evdalio.storage.feature.news.dao.NewsKeysDao
import ru.evdalio.storage.feature.polls.dao.PollsDao
import ru.evdalio.storage.feature.profile.dao.AppSettingsDao
import ru.evdalio.storage.feature.profile.dao.JoinProfileTypesDao
import ru.evdalio.storage.feature.profile.dao.ProfileApartmentInfoDao
import ru.evdalio.storage.feature.profile.dao.ProfileDataDao
import ru.evdalio.storage.feature.profile.dao.ProfileDeviceAccessDao
import ru.evdalio.storage.feature.profile.dao.ProfileEnterprisesDao
import ru.evdalio.storage.feature.profile.dao.ProfileObjectsDao
import ru.evdalio.storage.feature.profile.dao.ProfileSubAccountsDao
import ru.evdalio.storage.feature.profile.dao.ProfileTargetDao
import ru.evdalio.storage.feature.profile.dao.ProfileVehiclesDao
import ru.evdalio.storage.feature.push.dao.PushTokenDao
import ru.evdalio.storage.feature.receipts.dao.ReceiptsDao
import ru.evdalio.storage.feature.smartHome.dao.SmartHomeArchiveDao
import ru.evdalio.storage.feature.smartHome.dao.SmartHomeAutoModesDao
import ru.evdalio.storage.feature.smartHome.dao.SmartHomeAutoScriptsDao
import ru.evdalio.storage.feature.smartHome.dao.SmartHomeDao
import ru.evdalio.storage.feature.smartHome.dao.SmartHomeDeviceDao
import ru.evdalio.storage.feature.smartHome.dao.SmartHomeEventsDao
import ru.evdalio.storage.feature.smartHome.dao.SmartHomeSignalFrameDao
import ru.evdalio.storage.feature.tickets.dao.TicketsDao
import ru.evdalio.storage.feature.tickets.dao.TicketsKeysDao
import ru.evdalio.storage.feature.ujinService.dao.AddressDao
import ru.evdalio.storage.feature.ujinService.dao.OrderDao
import ru.evdalio.storage.feature.uniserviceReceipts.dao.UniserviceReceiptsDao
import ru.evdalio.storage.feature.widgets.stories.dao.WidgetStoriesDao

/**
 * The app-wide Room database: the local cache of every feature, one DAO per feature area.
 * Database_Impl is its implementation; Room.databaseBuilder(context, Database::class.java, name)
 * finds it by name.
 */
abstract class Database : RoomDatabase() {

    /**
     * This is not one of the feature DAOs, but the generated subclass implements it the same way
     * as the accessors below.
     */
    abstract fun typeAdapterHolder(): TypeAdapterHolder

    abstract fun userDao(): UserDao

    abstract fun newsDao(): NewsDao

    /**
     * The news keys sit in their own DAO, apart from the news rows; announcements and tickets use
     * the same split.
     */
    abstract fun newsKeysDao(): NewsKeysDao

    abstract fun announcementsDao(): AnnouncementsDao

    abstract fun announcementsKeysDao(): AnnouncementsKeysDao

    abstract fun managementCompanyDao(): ManagementCompanyDao

    /**
     * cameraDao, intercomDao and pointDao further down all come from the camera feature package.
     */
    abstract fun cameraDao(): CameraDao

    abstract fun intercomDao(): IntercomDao

    abstract fun receiptsDao(): ReceiptsDao

    abstract fun counterDao(): CounterDao

    abstract fun ticketsDao(): TicketsDao

    /**
     * Profile data is spread over this DAO and the next six, plus appSettingsDao,
     * joinProfileTypesDao and profileTargetDao further down, all from one package.
     */
    abstract fun profileDataDao(): ProfileDataDao

    abstract fun profileObjectsDao(): ProfileObjectsDao

    abstract fun profileApartmentInfoDao(): ProfileApartmentInfoDao

    abstract fun profileVehiclesDao(): ProfileVehiclesDao

    abstract fun profileDeviceAccessDao(): ProfileDeviceAccessDao

    abstract fun profileSubAccountsDao(): ProfileSubAccountsDao

    abstract fun profileEnterprisesDao(): ProfileEnterprisesDao

    abstract fun marketDao(): MarketDao

    /**
     * Smart-home data is spread over this DAO and the next five, plus smartHomeArchiveDao further
     * down.
     */
    abstract fun smartHomeDao(): SmartHomeDao

    abstract fun smartHomeDeviceDao(): SmartHomeDeviceDao

    abstract fun smartHomeAutoScriptsDao(): SmartHomeAutoScriptsDao

    abstract fun smartHomeEventsDao(): SmartHomeEventsDao

    abstract fun smartHomeAutoModesDao(): SmartHomeAutoModesDao

    abstract fun smartHomeSignalFrameDao(): SmartHomeSignalFrameDao

    abstract fun guestPassesDao(): GuestPassesDao

    abstract fun myPassesDao(): MyPassesDao

    /**
     * This DAO comes from the myPass package, like myPassesDao.
     */
    abstract fun acmsKeysDao(): AcmsKeysDao

    abstract fun mainScreenDao(): MainScreenDao

    abstract fun pollsDao(): PollsDao

    abstract fun pushTokenDao(): PushTokenDao

    abstract fun appSettingsDao(): AppSettingsDao

    /**
     * Auth data is split across userDao, this DAO and authUserUtilDao.
     */
    abstract fun unregisteredUserDao(): UnregisteredUserDao

    abstract fun authUserUtilDao(): AuthUserUtilDao

    abstract fun ticketsKeysDao(): TicketsKeysDao

    abstract fun uniserviceReceiptsDao(): UniserviceReceiptsDao

    abstract fun appointmentsDao(): AppointmentsDao

    /**
     * orderDao and addressDao share one feature package.
     */
    abstract fun orderDao(): OrderDao

    abstract fun addressDao(): AddressDao

    abstract fun smartHomeArchiveDao(): SmartHomeArchiveDao

    abstract fun metricsDao(): MetricsDao

    /**
     * appConfigDao and appInitDao both come from the launch package.
     */
    abstract fun appConfigDao(): AppConfigDao

    abstract fun profileTargetDao(): ProfileTargetDao

    abstract fun localLoggerDao(): LocalLoggerDao

    abstract fun joinProfileTypesDao(): JoinProfileTypesDao

    /**
     * searchRentDao and myRentBookingDao both come from the myRent package.
     */
    abstract fun searchRentDao(): SearchRentDao

    abstract fun myRentBookingDao(): MyRentBookingDao

    abstract fun appInitDao(): AppInitDao

    abstract fun navigationDao(): NavigationDao

    abstract fun offersKeysDao(): OffersKeysDao

    /**
     * objectsDao and personalAccountsDao come from the newReceipts package, separate from
     * receiptsDao and uniserviceReceiptsDao.
     */
    abstract fun objectsDao(): ObjectsDao

    abstract fun personalAccountsDao(): PersonalAccountsDao

    /**
     * This is a different DAO type from managementCompanyDao, in the same bms package; both are
     * exposed, so callers pick the one whose queries they need.
     */
    abstract fun managementCompanyDao2(): ManagementCompanyDao2

    abstract fun widgetStoriesDao(): WidgetStoriesDao

    abstract fun constructionDao(): ConstructionDao

    abstract fun schemaDao(): SchemaDao

    /**
     * This DAO comes from the camera package, like cameraDao and intercomDao.
     */
    abstract fun pointDao(): PointDao

    /**
     * Called by storage.OpenDelegate once the file is open: keeps the connection, starts the
     * invalidation tracker on it and runs the builder's onOpen callbacks.
     */
    internal fun onDelegateOpen(db: SupportSQLiteDatabase) {
        // The connection is stored on the RoomDatabase field first, so anything that reaches the
        // connection through that field finds this one.
        mDatabase = db
        // The tracker is set up on this connection before the callbacks run, so it is already in
        // place for any work they do.
        internalInitInvalidationTracker(db)
        // The ?. skips the loop when no callbacks were registered; otherwise each callback gets
        // this connection, in list order.
        mCallbacks?.forEach { it.onOpen(db) }
    }

    /** Runs the builder's onCreate callbacks after a new file got its tables. */
    internal fun onDelegateCreate(db: SupportSQLiteDatabase) {
        // Only the callbacks run here; keeping the connection and starting the tracker are left to
        // onDelegateOpen.
        mCallbacks?.forEach { it.onCreate(db) }
    }

    /** Runs the builder's onDestructiveMigration callbacks after the tables were dropped. */
    internal fun onDelegateDestructiveMigration(db: SupportSQLiteDatabase) {
        // As in onDelegateCreate, a null callback list means nothing runs here.
        mCallbacks?.forEach { it.onDestructiveMigration(db) }
    }
}
