/*
 * Assembles and holds an app-wide object graph. The constructor stores 41 module and value
 * objects, then gives each binding id a Provider field. That provider comes in one of three forms:
 * straight from ProviderHelper.provider (called plain below), a DoubleCheck around a
 * SwitchingProvider, or a SingleCheck. Static provide methods return new objects, and static
 * inject methods write provider results into market, my-rent and smart-home repositories. The
 * create methods build chat repositories afresh on each call from the chat database provider,
 * StorageModule DAO factories and new mappers, and they call one another to do so. Some provider
 * fields are filled by initLazyFields partway through the constructor, so methods that read them
 * need a component whose constructor has returned.
 */
package app.di;

import ru.evdalio.chats.chatlibsdk.data.repository.attach.FileRepoImpl;
import android.content.Context;
import android.content.SharedPreferences;

import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.SingleCheck;

import androidx.fragment.app.U_2;
import androidx.lifecycle.S_2;

import app.ui.actions2.ApartmentsScreenType;

import app.ui.actions2.ActionFlowHolder;

import attachments.AttachmentSource;

import configmodules.ConfigModule;

import coroutines.CoroutineContextFactory;

import featuremodules.DataModule;
import featuremodules.DomainModule;
import featuremodules.FeatureModule;

import injection.InjectorEntryPoint;

import loader.AttachmentLoader;

import market.MarketRepository;

import marketapi.MarketApi;

import marketremote.MarketRemoteDataSource;

import metrics.MetricsEventSerializer;

import modules.CoroutineModule;
import modules.ScopeModule;

import myrent.MyRentRepository;

import myrentremote.MyRentRemoteDataSource;

import network.ResponseHandler;

import passcode.PasscodeRepository;

import providers.ProviderHelper;

import requests.RequestProcessor;

import passcode.PasscodeSettings;

import transactions.TransactionRunner;

import ru.evdalio.chats.chatlibsdk.data.base.datasource.channellist.ChannelApi;
import ru.evdalio.chats.chatlibsdk.data.base.datasource.contact.ContactApi;
import ru.evdalio.chats.chatlibsdk.data.base.datasource.message.MessageApi;
import ru.evdalio.chats.chatlibsdk.data.base.db.ChatDb;
import ru.evdalio.chats.chatlibsdk.data.base.db.dao.AttachmentDao;
import ru.evdalio.chats.chatlibsdk.data.base.db.dao.ChannelDao;
import ru.evdalio.chats.chatlibsdk.data.base.db.dao.ChannelSettingsDao;
import ru.evdalio.chats.chatlibsdk.data.base.db.dao.ContactsDao;
import ru.evdalio.chats.chatlibsdk.data.base.db.dao.DirectChannelTitleDao;
import ru.evdalio.chats.chatlibsdk.data.base.db.dao.MessageDao;
import ru.evdalio.chats.chatlibsdk.data.base.db.dao.TransactionDao;
import ru.evdalio.chats.chatlibsdk.data.base.db.dao.UserDao;
import ru.evdalio.chats.chatlibsdk.data.repository.channel.ChannelRepoImpl;
import ru.evdalio.chats.chatlibsdk.data.repository.channellist.ChannelListRepoImpl;
import ru.evdalio.chats.chatlibsdk.data.repository.contact.ContactRepoImpl;
import ru.evdalio.chats.chatlibsdk.data.repository.message.MessageRepoImpl;
import ru.evdalio.chats.chatlibsdk.data.repository.user.UserRepoImpl;
import ru.evdalio.chats.chatlibsdk.di.NetworkModule;
import ru.evdalio.chats.chatlibsdk.di.NetworkModule_ProvidesCoroutineContextFactory;
import ru.evdalio.chats.chatlibsdk.di.StorageModule;
import ru.evdalio.chats.chatlibsdk.di.StorageModule_ProvidesAttachDaoFactory;
import ru.evdalio.chats.chatlibsdk.di.StorageModule_ProvidesChannelDaoFactory;
import ru.evdalio.chats.chatlibsdk.di.StorageModule_ProvidesChannelSettingsDaoFactory;
import ru.evdalio.chats.chatlibsdk.di.StorageModule_ProvidesContactDaoFactory;
import ru.evdalio.chats.chatlibsdk.di.StorageModule_ProvidesDirectChannelTitlesDaoFactory;
import ru.evdalio.chats.chatlibsdk.di.StorageModule_ProvidesMessageDaoFactory;
import ru.evdalio.chats.chatlibsdk.di.StorageModule_ProvidesTransactionDaoFactory;
import ru.evdalio.chats.chatlibsdk.di.StorageModule_ProvidesUserDaoFactory;
import ru.evdalio.chats.chatlibsdk.domain.interactor.auth.AuthUseCase;
import ru.evdalio.chats.chatlibsdk.domain.mapper.channel.ChannelMapperImpl;
import ru.evdalio.chats.chatlibsdk.domain.mapper.contact.ContactMapperImpl;
import ru.evdalio.chats.chatlibsdk.domain.mapper.message.MessageMapperImpl;
import ru.evdalio.chats.chatlibsdk.domain.mapper.user.UserMapperImpl;
import ru.evdalio.chats.chatlibsdk.domain.model.time.ChannelListTimeFormat;
import ru.evdalio.storage.feature.auth.IUserStorageRepository;
import ru.evdalio.storage.feature.market.IMarketStorageRepository;
import ru.evdalio.storage.feature.market.dao.MarketDao;
import ru.evdalio.storage.feature.market.dao.OffersKeysDao;
import ru.evdalio.storage.feature.market.data.MarketStorageRepository;
import ru.evdalio.storage.feature.market.data.MarketStorageRepository_MembersInjector;
import ru.evdalio.storage.feature.myRent.IMyRentStorageRepository;
import ru.evdalio.storage.feature.smartHome.dao.SmartHomeAutoScriptsDao;
import ru.evdalio.storage.feature.smartHome.dao.SmartHomeDao;
import ru.evdalio.storage.feature.smartHome.data.SmartHomeAutoScriptsStorageRepository;
import ru.evdalio.storage.feature.smartHome.data.SmartHomeAutoScriptsStorageRepository_MembersInjector;
import ru.evdalio.storage.feature.smartHome.data.SmartHomeStorageRepository;
import ru.evdalio.storage.feature.smartHome.data.SmartHomeStorageRepository_MembersInjector;

// Provider fields without a known binding type are named after the SwitchingProvider id they wrap.
public final class ChatComponent implements SingletonComponent, GeneratedComponent, InjectorEntryPoint, SingletonEntryPoint, HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint {
    /**
     * This component holds the modules and scopes it is built with, plus one Provider per
     * SwitchingProvider id, from 0 to 317. The static provide and inject methods below build or
     * fill objects from those providers. The fields in this first block are not final because
     * initLazyFields assigns them, not the constructor. Java only lets a final field be assigned
     * in a constructor or initializer. They stay null until that call partway through the
     * constructor.
     */
    public Provider provider246;
    public Provider provider245;
    public Provider provider244;
    public Provider provider247;
    public Provider provider250;
    public Provider provider252;
    public Provider provider251;
    public Provider provider249;
    public Provider provider254;
    public Provider provider253;
    public Provider provider256;
    public Provider provider257;
    public Provider provider258;
    public Provider provider255;
    /**
     * Holds id 195, the only id below 207 that initLazyFields assigns. The constructor creates ids
     * 194 and 196 to 199 itself but leaves this one to that method.
     */
    public Provider provider195;
    public Provider provider248;
    /**
     * Holds id 209 as a plain provider with no DoubleCheck around it. injectCoroutineDependencies
     * reads it each time it fills a MarketRemoteDataSource.
     */
    public Provider marketApiProvider;
    public Provider provider261;
    /**
     * A DoubleCheck over id 208, so every get() after the first returns the same
     * MarketRemoteDataSource for the life of the component. injectMarketDependencies reads it.
     */
    public Provider marketRemoteDataSourceProvider;
    public Provider provider260;
    /**
     * This field (id 211) and offersKeysDaoProvider (id 212) are both plain providers. They feed
     * injectMarketStorage, which hands their DAOs to MarketStorageRepository_MembersInjector.
     */
    public Provider marketDaoProvider;
    public Provider provider259;
    public Provider offersKeysDaoProvider;
    public Provider provider264;
    /**
     * A DoubleCheck over id 210. injectMarketDependencies casts its value to
     * IMarketStorageRepository, so whatever id 210 yields must implement that interface, or the
     * cast throws ClassCastException at run time.
     */
    public Provider marketStorageRepositoryProvider;
    public Provider provider263;
    public Provider provider207;
    public Provider provider262;
    public Provider provider214;
    public Provider provider267;
    public Provider provider213;
    public Provider provider266;
    public Provider provider217;
    public Provider provider269;
    public Provider provider218;
    public Provider provider268;
    /**
     * A DoubleCheck over id 216, whose value injectMyRentDependencies casts to
     * IMyRentStorageRepository. A MyRentRepository filled from one component always gets the same
     * storage repository.
     */
    public Provider myRentStorageRepositoryProvider;
    public Provider provider265;
    public Provider provider220;
    public Provider provider272;
    /**
     * A DoubleCheck over id 219, whose value injectMyRentDependencies casts to
     * MyRentRemoteDataSource.
     */
    public Provider myRentRemoteDataSourceProvider;
    public Provider provider215;
    public Provider provider223;
    public Provider provider222;
    public Provider provider221;
    public Provider provider226;
    public Provider provider225;
    public Provider provider228;
    public Provider provider227;
    public Provider provider224;
    public Provider provider231;
    public Provider provider230;
    public Provider provider229;
    public Provider provider234;
    public Provider provider233;
    public Provider provider232;
    public Provider provider237;
    public Provider provider236;
    public Provider provider235;
    public Provider provider240;
    public Provider provider239;
    public Provider provider238;
    public Provider provider243;
    public Provider provider242;
    public Provider provider241;
    /**
     * Holds a reference to this component so initLazyFields can hand it to each provider. The
     * field is final and set in its initializer, which Java runs before the constructor body, so
     * it is already non-null when initLazyFields reads it.
     */
    public final ChatComponent self = this;
    /**
     * These fields keep the constructor arguments in a different order from the parameter list.
     * Several types repeat: nine MetricsEventSerializer, six FeatureModule, five DomainModule,
     * four DataModule, four ConfigModule, three ApartmentsScreenType, three S_2 and two U_2
     * fields, and only their numbers tell them apart.
     */
    public final ScopeModule scopeHolder;
    /**
     * Supplies the Android Context used by createChannelListRepo, createAttachmentLoader and
     * retainedComponentBuilder.
     */
    public final ApplicationContextModule contextHolder;
    public final DomainModule domainModule1;
    public final DataModule dataModule1;
    /**
     * Gives injectCoroutineDependencies the coroutine context for MarketRemoteDataSource. The
     * storage repositories take theirs from coroutineModule through a different factory.
     */
    public final NetworkModule networkModule;
    public final CoroutineModule coroutineModule;
    /**
     * Passed, together with a ChatDb, to every StorageModule DAO factory call in this class.
     */
    public final StorageModule storageModule;
    public final MetricsEventSerializer metricsEventSerializer1;
    public final DataModule dataModule2;
    public final MetricsEventSerializer metricsEventSerializer2;
    public final ConfigModule configModule1;
    public final FeatureModule featureModule1;
    public final ApartmentsScreenType apartmentsScreenType1;
    public final MetricsEventSerializer metricsEventSerializer3;
    public final MetricsEventSerializer metricsEventSerializer4;
    public final FeatureModule featureModule2;
    public final U_2 fragmentModule1;
    /**
     * store1 is the first constructor parameter, but provideStore returns store2, not this field.
     */
    public final S_2 store1;
    public final ApartmentsScreenType apartmentsScreenType2;
    public final DomainModule domainModule2;
    public final ConfigModule configModule2;
    public final DomainModule domainModule3;
    public final DomainModule domainModule4;
    public final MetricsEventSerializer metricsEventSerializer5;
    public final MetricsEventSerializer metricsEventSerializer6;
    public final DomainModule domainModule5;
    public final MetricsEventSerializer metricsEventSerializer7;
    public final ConfigModule configModule3;
    public final U_2 fragmentModule2;
    public final MetricsEventSerializer metricsEventSerializer8;
    public final ApartmentsScreenType apartmentsScreenType3;
    public final S_2 store2;
    public final FeatureModule featureModule3;
    public final FeatureModule featureModule4;
    public final DataModule dataModule3;
    public final DataModule dataModule4;
    public final FeatureModule featureModule5;
    public final ConfigModule configModule4;
    public final MetricsEventSerializer metricsEventSerializer9;
    public final FeatureModule featureModule6;
    public final S_2 store3;
    /**
     * These providers are all assigned in the constructor. Their type is the raw Provider, so each
     * caller casts the result of get(), as in (ChatDb) chatDbProvider.get(). A binding of the
     * wrong type shows up only at run time, as a ClassCastException at that cast.
     */
    public final Provider responseHandlerProvider;
    public final Provider provider6;
    public final Provider provider5;
    public final Provider provider8;
    public final Provider provider4;
    public final Provider provider11;
    public final Provider provider10;
    public final Provider provider12;
    /**
     * Holds id 13 as a plain provider. Both smart-home inject methods read it to set the
     * repository's transaction runner.
     */
    public final Provider transactionRunnerProvider;
    public final Provider provider9;
    public final Provider provider15;
    public final Provider provider16;
    public final Provider provider17;
    /**
     * Holds id 14 in a DoubleCheck. As a result, the MarketRepository and MyRentRepository filled
     * from one component receive the same IUserStorageRepository instance.
     */
    public final Provider userStorageRepositoryProvider;
    public final Provider provider3;
    public final Provider provider2;
    public final Provider provider18;
    public final Provider provider1;
    public final Provider provider0;
    public final Provider provider19;
    public final Provider provider20;
    /**
     * Holds id 22 as a plain provider with no DoubleCheck in this class. The chat create methods
     * call its get() once per DAO they need. One provideChannelRepo call reaches it 15 times: 2
     * directly, 4 in createChannelListRepo, 5 through createMessageRepo, 1 per createContactRepo
     * call (two of them, apart from the one inside createMessageRepo), and 2 in createUserRepo.
     */
    public final Provider chatDbProvider;
    public final Provider provider21;
    public final Provider provider25;
    public final Provider provider24;
    public final Provider provider23;
    public final Provider provider28;
    public final Provider provider27;
    public final Provider provider30;
    public final Provider provider29;
    public final Provider provider32;
    public final Provider provider31;
    public final Provider provider26;
    public final Provider provider33;
    /**
     * Holds id 35 as a plain provider. createPreferenceStore casts its value to SharedPreferences
     * and wraps it in a new PasscodeSettings on every call.
     */
    public final Provider sharedPreferencesProvider;
    public final Provider provider34;
    public final Provider provider38;
    public final Provider provider37;
    public final Provider provider40;
    public final Provider provider39;
    public final Provider provider42;
    public final Provider provider41;
    public final Provider provider44;
    public final Provider provider45;
    public final Provider provider46;
    public final Provider provider47;
    public final Provider provider48;
    public final Provider provider49;
    public final Provider provider50;
    public final Provider provider51;
    public final Provider provider52;
    public final Provider provider53;
    public final Provider provider43;
    public final Provider provider55;
    public final Provider provider54;
    public final Provider provider36;
    public final Provider provider56;
    public final Provider provider59;
    public final Provider provider58;
    /**
     * Holds id 60 as a plain provider. provideActionFlowHolder reads it and casts the value to
     * PasscodeRepository.
     */
    public final Provider passcodeRepositoryProvider;
    public final Provider provider62;
    public final Provider provider63;
    public final Provider provider61;
    public final Provider provider57;
    public final Provider provider66;
    public final Provider provider65;
    public final Provider provider64;
    public final Provider provider69;
    public final Provider provider68;
    public final Provider provider71;
    public final Provider provider72;
    public final Provider provider70;
    public final Provider provider67;
    public final Provider provider75;
    /**
     * Ids 74, 92, 96 and 97 (the contact API, message API, channel API and channel list time
     * format) are each held in a DoubleCheck. The repositories that the create methods build
     * afresh on every call therefore share one object of each kind per component.
     */
    public final Provider contactApiProvider;
    public final Provider provider73;
    public final Provider provider76;
    public final Provider provider77;
    public final Provider provider80;
    public final Provider provider81;
    public final Provider provider79;
    public final Provider provider83;
    public final Provider provider82;
    public final Provider provider78;
    public final Provider provider86;
    public final Provider provider85;
    public final Provider provider88;
    public final Provider provider87;
    public final Provider provider90;
    public final Provider messageApiProvider;
    public final Provider provider91;
    public final Provider provider94;
    public final Provider provider93;
    public final Provider provider89;
    public final Provider channelApiProvider;
    /**
     * Holds id 97. createChannelListRepo pairs its value with the application Context to build
     * each new ChannelMapperImpl.
     */
    public final Provider channelListTimeFormatProvider;
    public final Provider provider95;
    public final Provider provider84;
    public final Provider provider100;
    public final Provider provider99;
    public final Provider provider98;
    public final Provider provider103;
    public final Provider provider102;
    public final Provider provider105;
    public final Provider provider104;
    public final Provider provider101;
    public final Provider provider106;
    public final Provider provider107;
    public final Provider provider110;
    public final Provider provider109;
    public final Provider provider108;
    public final Provider provider113;
    public final Provider provider112;
    public final Provider provider115;
    public final Provider provider114;
    public final Provider provider111;
    public final Provider provider118;
    public final Provider provider119;
    public final Provider provider117;
    public final Provider provider121;
    public final Provider provider120;
    public final Provider provider116;
    public final Provider provider122;
    public final Provider provider125;
    public final Provider provider124;
    public final Provider provider123;
    public final Provider provider128;
    public final Provider provider127;
    public final Provider provider130;
    public final Provider provider129;
    public final Provider provider126;
    public final Provider provider133;
    public final Provider provider132;
    public final Provider provider135;
    public final Provider provider134;
    public final Provider provider131;
    public final Provider provider138;
    public final Provider provider137;
    public final Provider provider140;
    public final Provider provider139;
    public final Provider provider136;
    public final Provider provider142;
    public final Provider provider143;
    public final Provider provider141;
    public final Provider provider144;
    public final Provider provider145;
    public final Provider provider146;
    public final Provider provider147;
    public final Provider provider148;
    public final Provider provider149;
    public final Provider provider150;
    public final Provider provider151;
    public final Provider provider152;
    public final Provider provider153;
    public final Provider provider154;
    public final Provider provider157;
    public final Provider provider156;
    public final Provider provider155;
    public final Provider provider160;
    public final Provider provider159;
    public final Provider provider162;
    public final Provider provider161;
    public final Provider provider158;
    public final Provider provider163;
    public final Provider provider164;
    public final Provider provider167;
    public final Provider provider168;
    public final Provider provider166;
    public final Provider provider170;
    public final Provider provider169;
    public final Provider provider165;
    public final Provider provider173;
    public final Provider provider172;
    public final Provider provider175;
    public final Provider provider174;
    public final Provider provider171;
    public final Provider provider178;
    public final Provider provider177;
    public final Provider provider180;
    public final Provider provider179;
    public final Provider provider176;
    public final Provider provider183;
    public final Provider provider184;
    public final Provider provider182;
    public final Provider provider186;
    public final Provider provider185;
    public final Provider provider188;
    public final Provider provider187;
    public final Provider provider181;
    public final Provider provider189;
    public final Provider provider192;
    public final Provider provider193;
    public final Provider provider191;
    public final Provider provider190;
    public final Provider provider194;
    public final Provider provider198;
    public final Provider provider197;
    public final Provider provider199;
    public final Provider provider196;
    public final Provider smartHomeDaoProvider;
    public final Provider provider200;
    public final Provider smartHomeAutoScriptsDaoProvider;
    public final Provider provider202;
    public final Provider provider205;
    public final Provider provider204;
    public final Provider provider206;
    public final Provider provider271;
    public final Provider provider274;
    public final Provider provider273;
    public final Provider provider270;
    public final Provider provider277;
    public final Provider provider276;
    public final Provider provider279;
    public final Provider provider278;
    public final Provider provider275;
    public final Provider provider282;
    public final Provider provider281;
    public final Provider provider280;
    public final Provider provider285;
    public final Provider provider284;
    public final Provider provider283;
    public final Provider provider286;
    public final Provider provider289;
    public final Provider provider288;
    public final Provider provider287;
    public final Provider provider291;
    public final Provider provider290;
    public final Provider provider294;
    public final Provider provider296;
    public final Provider provider295;
    public final Provider provider293;
    public final Provider provider297;
    public final Provider provider299;
    public final Provider provider300;
    public final Provider provider298;
    public final Provider provider302;
    public final Provider provider303;
    public final Provider provider301;
    public final Provider provider292;
    public final Provider provider306;
    public final Provider provider305;
    public final Provider provider304;
    public final Provider provider309;
    public final Provider provider308;
    public final Provider provider307;
    public final Provider provider312;
    public final Provider provider311;
    public final Provider provider314;
    public final Provider provider313;
    public final Provider provider310;
    public final Provider provider315;
    public final Provider provider317;
    public final Provider provider316;

    /**
     * Stores every argument first, then creates the providers. The parameter order differs from
     * the field order, and many parameters share a type. Swapping two same-typed arguments at a
     * call site, for example metricsEventSerializer3 and metricsEventSerializer4, still compiles,
     * but each value lands in the other's field.
     */
    public ChatComponent(S_2 store1, ApplicationContextModule contextHolder, ApartmentsScreenType apartmentsScreenType2,
            MetricsEventSerializer metricsEventSerializer1, ScopeModule scopeHolder, DomainModule domainModule1,
            DomainModule domainModule3, U_2 fragmentModule1, ConfigModule configModule3,
            MetricsEventSerializer metricsEventSerializer9, ApartmentsScreenType apartmentsScreenType1,
            DomainModule domainModule5, MetricsEventSerializer metricsEventSerializer8, DomainModule domainModule4,
            FeatureModule featureModule1, U_2 fragmentModule2, ConfigModule configModule2, S_2 store2,
            DataModule dataModule2, DataModule dataModule1, FeatureModule featureModule3,
            FeatureModule featureModule4, NetworkModule networkModule, FeatureModule featureModule2,
            MetricsEventSerializer metricsEventSerializer3, MetricsEventSerializer metricsEventSerializer4,
            MetricsEventSerializer metricsEventSerializer5, MetricsEventSerializer metricsEventSerializer7,
            MetricsEventSerializer metricsEventSerializer6, MetricsEventSerializer metricsEventSerializer2,
            DomainModule domainModule2, DataModule dataModule3, DataModule dataModule4,
            ApartmentsScreenType apartmentsScreenType3, S_2 store3, StorageModule storageModule,
            CoroutineModule coroutineModule, FeatureModule featureModule5, ConfigModule configModule4,
            FeatureModule featureModule6, ConfigModule configModule1) {
        // All 41 module assignments come before the first provider is created. Every module field
        // is therefore already set by the time any provider holds a reference to this component.
        this.scopeHolder = scopeHolder;
        this.contextHolder = contextHolder;
        this.domainModule1 = domainModule1;
        this.dataModule1 = dataModule1;
        this.networkModule = networkModule;
        this.coroutineModule = coroutineModule;
        this.storageModule = storageModule;
        this.metricsEventSerializer1 = metricsEventSerializer1;
        this.dataModule2 = dataModule2;
        this.metricsEventSerializer2 = metricsEventSerializer2;
        this.configModule1 = configModule1;
        this.featureModule1 = featureModule1;
        this.apartmentsScreenType1 = apartmentsScreenType1;
        this.metricsEventSerializer3 = metricsEventSerializer3;
        this.metricsEventSerializer4 = metricsEventSerializer4;
        this.featureModule2 = featureModule2;
        this.fragmentModule1 = fragmentModule1;
        this.store1 = store1;
        this.apartmentsScreenType2 = apartmentsScreenType2;
        this.domainModule2 = domainModule2;
        this.configModule2 = configModule2;
        this.domainModule3 = domainModule3;
        this.domainModule4 = domainModule4;
        this.metricsEventSerializer5 = metricsEventSerializer5;
        this.metricsEventSerializer6 = metricsEventSerializer6;
        this.domainModule5 = domainModule5;
        this.metricsEventSerializer7 = metricsEventSerializer7;
        this.configModule3 = configModule3;
        this.fragmentModule2 = fragmentModule2;
        this.metricsEventSerializer8 = metricsEventSerializer8;
        this.apartmentsScreenType3 = apartmentsScreenType3;
        this.store2 = store2;
        this.featureModule3 = featureModule3;
        this.featureModule4 = featureModule4;
        this.dataModule3 = dataModule3;
        this.dataModule4 = dataModule4;
        this.featureModule5 = featureModule5;
        this.configModule4 = configModule4;
        this.metricsEventSerializer9 = metricsEventSerializer9;
        this.featureModule6 = featureModule6;
        this.store3 = store3;
        // Creation order follows neither the id order nor the field order. Id 7 is created first
        // here, ahead of ids 6, 5 and 8, and the DoubleCheck for id 4 comes only after all four of
        // them.
        this.responseHandlerProvider = ProviderHelper.provider(this, 7);
        this.provider6 = ProviderHelper.provider(this, 6);
        this.provider5 = ProviderHelper.provider(this, 5);
        this.provider8 = ProviderHelper.provider(this, 8);
        // Each id is wrapped in one of three ways. Some come straight from
        // ProviderHelper.provider, some are a DoubleCheck around a SwitchingProvider, and ids 19 and
        // 20 use a SingleCheck. Keep an id's wrapper unchanged when moving or adding lines.
        this.provider4 = DoubleCheck.provider(new SwitchingProvider(this, 4));
        this.provider11 = ProviderHelper.provider(this, 11);
        this.provider10 = ProviderHelper.provider(this, 10);
        this.provider12 = ProviderHelper.provider(this, 12);
        this.transactionRunnerProvider = ProviderHelper.provider(this, 13);
        // Like id 4, id 9 is a DoubleCheck. The SwitchingProvider is asked only once, under a
        // lock, and every later get() returns that same cached object.
        this.provider9 = DoubleCheck.provider(new SwitchingProvider(this, 9));
        this.provider15 = ProviderHelper.provider(this, 15);
        this.provider16 = ProviderHelper.provider(this, 16);
        this.provider17 = ProviderHelper.provider(this, 17);
        this.userStorageRepositoryProvider = DoubleCheck.provider(new SwitchingProvider(this, 14));
        this.provider3 = DoubleCheck.provider(new SwitchingProvider(this, 3));
        this.provider2 = ProviderHelper.provider(this, 2);
        this.provider18 = ProviderHelper.provider(this, 18);
        this.provider1 = ProviderHelper.provider(this, 1);
        // Ids 0 to 3 and 18 are created after ids 4, 9, 14 and 17. Among them only id 3 is a
        // DoubleCheck, and ids 0, 1, 2 and 18 are plain.
        this.provider0 = ProviderHelper.provider(this, 0);
        // Ids 19 and 20 are the only ones wrapped in a SingleCheck.
        SwitchingProvider switchingProvider = new SwitchingProvider(this, 19);
        // A SingleCheck caches the first value it returns but takes no lock. Two threads that call
        // get() at the same moment may each build a value, and only one of them ends up cached.
        this.provider19 = SingleCheck.provider(switchingProvider);
        // This has the same shape as id 19. Only the id differs.
        SwitchingProvider switchingProvider2 = new SwitchingProvider(this, 20);
        this.provider20 = SingleCheck.provider(switchingProvider2);
        this.chatDbProvider = ProviderHelper.provider(this, 22);
        // Id 22 (chatDbProvider) is a plain provider. It is created just before the DoubleCheck
        // for id 21.
        this.provider21 = DoubleCheck.provider(new SwitchingProvider(this, 21));
        this.provider25 = ProviderHelper.provider(this, 25);
        this.provider24 = DoubleCheck.provider(new SwitchingProvider(this, 24));
        this.provider23 = DoubleCheck.provider(new SwitchingProvider(this, 23));
        this.provider28 = ProviderHelper.provider(this, 28);
        this.provider27 = DoubleCheck.provider(new SwitchingProvider(this, 27));
        this.provider30 = ProviderHelper.provider(this, 30);
        this.provider29 = DoubleCheck.provider(new SwitchingProvider(this, 29));
        this.provider32 = ProviderHelper.provider(this, 32);
        this.provider31 = DoubleCheck.provider(new SwitchingProvider(this, 31));
        this.provider26 = DoubleCheck.provider(new SwitchingProvider(this, 26));
        this.provider33 = DoubleCheck.provider(new SwitchingProvider(this, 33));
        this.sharedPreferencesProvider = ProviderHelper.provider(this, 35);
        this.provider34 = DoubleCheck.provider(new SwitchingProvider(this, 34));
        this.provider38 = ProviderHelper.provider(this, 38);
        this.provider37 = DoubleCheck.provider(new SwitchingProvider(this, 37));
        this.provider40 = ProviderHelper.provider(this, 40);
        this.provider39 = DoubleCheck.provider(new SwitchingProvider(this, 39));
        this.provider42 = ProviderHelper.provider(this, 42);
        this.provider41 = DoubleCheck.provider(new SwitchingProvider(this, 41));
        this.provider44 = ProviderHelper.provider(this, 44);
        this.provider45 = ProviderHelper.provider(this, 45);
        this.provider46 = ProviderHelper.provider(this, 46);
        this.provider47 = ProviderHelper.provider(this, 47);
        this.provider48 = ProviderHelper.provider(this, 48);
        this.provider49 = ProviderHelper.provider(this, 49);
        this.provider50 = ProviderHelper.provider(this, 50);
        this.provider51 = ProviderHelper.provider(this, 51);
        this.provider52 = ProviderHelper.provider(this, 52);
        this.provider53 = ProviderHelper.provider(this, 53);
        // Ids 44 to 53 are ten consecutive plain providers, all created before the DoubleCheck for
        // id 43.
        this.provider43 = DoubleCheck.provider(new SwitchingProvider(this, 43));
        this.provider55 = ProviderHelper.provider(this, 55);
        this.provider54 = DoubleCheck.provider(new SwitchingProvider(this, 54));
        this.provider36 = DoubleCheck.provider(new SwitchingProvider(this, 36));
        this.provider56 = ProviderHelper.provider(this, 56);
        this.provider59 = ProviderHelper.provider(this, 59);
        this.provider58 = DoubleCheck.provider(new SwitchingProvider(this, 58));
        this.passcodeRepositoryProvider = ProviderHelper.provider(this, 60);
        this.provider62 = ProviderHelper.provider(this, 62);
        this.provider63 = ProviderHelper.provider(this, 63);
        this.provider61 = DoubleCheck.provider(new SwitchingProvider(this, 61));
        // Id 57 is the last of ids 56 to 63 to be created. It follows the plain ids 56, 59, 60, 62
        // and 63 and the DoubleChecks 58 and 61.
        this.provider57 = DoubleCheck.provider(new SwitchingProvider(this, 57));
        this.provider66 = ProviderHelper.provider(this, 66);
        this.provider65 = DoubleCheck.provider(new SwitchingProvider(this, 65));
        // Id 64 stays a plain provider, even though it is created after the DoubleCheck for id 65
        // and the plain id 66.
        this.provider64 = ProviderHelper.provider(this, 64);
        this.provider69 = ProviderHelper.provider(this, 69);
        this.provider68 = DoubleCheck.provider(new SwitchingProvider(this, 68));
        this.provider71 = ProviderHelper.provider(this, 71);
        this.provider72 = ProviderHelper.provider(this, 72);
        this.provider70 = DoubleCheck.provider(new SwitchingProvider(this, 70));
        this.provider67 = DoubleCheck.provider(new SwitchingProvider(this, 67));
        this.provider75 = ProviderHelper.provider(this, 75);
        this.contactApiProvider = DoubleCheck.provider(new SwitchingProvider(this, 74));
        this.provider73 = DoubleCheck.provider(new SwitchingProvider(this, 73));
        this.provider76 = DoubleCheck.provider(new SwitchingProvider(this, 76));
        this.provider77 = DoubleCheck.provider(new SwitchingProvider(this, 77));
        this.provider80 = DoubleCheck.provider(new SwitchingProvider(this, 80));
        this.provider81 = DoubleCheck.provider(new SwitchingProvider(this, 81));
        this.provider79 = DoubleCheck.provider(new SwitchingProvider(this, 79));
        this.provider83 = DoubleCheck.provider(new SwitchingProvider(this, 83));
        this.provider82 = DoubleCheck.provider(new SwitchingProvider(this, 82));
        this.provider78 = DoubleCheck.provider(new SwitchingProvider(this, 78));
        this.provider86 = DoubleCheck.provider(new SwitchingProvider(this, 86));
        this.provider85 = DoubleCheck.provider(new SwitchingProvider(this, 85));
        this.provider88 = DoubleCheck.provider(new SwitchingProvider(this, 88));
        this.provider87 = DoubleCheck.provider(new SwitchingProvider(this, 87));
        this.provider90 = DoubleCheck.provider(new SwitchingProvider(this, 90));
        // messageApiProvider holds id 92 and is created between ids 90 and 91. createMessageRepo
        // reads it each time it builds a repository.
        this.messageApiProvider = DoubleCheck.provider(new SwitchingProvider(this, 92));
        this.provider91 = DoubleCheck.provider(new SwitchingProvider(this, 91));
        this.provider94 = DoubleCheck.provider(new SwitchingProvider(this, 94));
        this.provider93 = DoubleCheck.provider(new SwitchingProvider(this, 93));
        this.provider89 = DoubleCheck.provider(new SwitchingProvider(this, 89));
        // channelApiProvider holds id 96. Both provideChannelRepo and createChannelListRepo read
        // it, so the channel repository and the channel list repository built together share one
        // ChannelApi.
        this.channelApiProvider = DoubleCheck.provider(new SwitchingProvider(this, 96));
        this.channelListTimeFormatProvider = DoubleCheck.provider(new SwitchingProvider(this, 97));
        this.provider95 = DoubleCheck.provider(new SwitchingProvider(this, 95));
        this.provider84 = DoubleCheck.provider(new SwitchingProvider(this, 84));
        this.provider100 = DoubleCheck.provider(new SwitchingProvider(this, 100));
        this.provider99 = DoubleCheck.provider(new SwitchingProvider(this, 99));
        this.provider98 = DoubleCheck.provider(new SwitchingProvider(this, 98));
        this.provider103 = DoubleCheck.provider(new SwitchingProvider(this, 103));
        this.provider102 = DoubleCheck.provider(new SwitchingProvider(this, 102));
        this.provider105 = DoubleCheck.provider(new SwitchingProvider(this, 105));
        this.provider104 = DoubleCheck.provider(new SwitchingProvider(this, 104));
        this.provider101 = DoubleCheck.provider(new SwitchingProvider(this, 101));
        this.provider106 = DoubleCheck.provider(new SwitchingProvider(this, 106));
        this.provider107 = DoubleCheck.provider(new SwitchingProvider(this, 107));
        this.provider110 = DoubleCheck.provider(new SwitchingProvider(this, 110));
        this.provider109 = DoubleCheck.provider(new SwitchingProvider(this, 109));
        this.provider108 = DoubleCheck.provider(new SwitchingProvider(this, 108));
        this.provider113 = DoubleCheck.provider(new SwitchingProvider(this, 113));
        this.provider112 = DoubleCheck.provider(new SwitchingProvider(this, 112));
        this.provider115 = DoubleCheck.provider(new SwitchingProvider(this, 115));
        this.provider114 = DoubleCheck.provider(new SwitchingProvider(this, 114));
        this.provider111 = DoubleCheck.provider(new SwitchingProvider(this, 111));
        this.provider118 = DoubleCheck.provider(new SwitchingProvider(this, 118));
        this.provider119 = DoubleCheck.provider(new SwitchingProvider(this, 119));
        this.provider117 = DoubleCheck.provider(new SwitchingProvider(this, 117));
        this.provider121 = DoubleCheck.provider(new SwitchingProvider(this, 121));
        this.provider120 = DoubleCheck.provider(new SwitchingProvider(this, 120));
        this.provider116 = DoubleCheck.provider(new SwitchingProvider(this, 116));
        this.provider122 = DoubleCheck.provider(new SwitchingProvider(this, 122));
        this.provider125 = DoubleCheck.provider(new SwitchingProvider(this, 125));
        this.provider124 = DoubleCheck.provider(new SwitchingProvider(this, 124));
        this.provider123 = DoubleCheck.provider(new SwitchingProvider(this, 123));
        this.provider128 = DoubleCheck.provider(new SwitchingProvider(this, 128));
        this.provider127 = DoubleCheck.provider(new SwitchingProvider(this, 127));
        this.provider130 = DoubleCheck.provider(new SwitchingProvider(this, 130));
        this.provider129 = DoubleCheck.provider(new SwitchingProvider(this, 129));
        this.provider126 = DoubleCheck.provider(new SwitchingProvider(this, 126));
        this.provider133 = DoubleCheck.provider(new SwitchingProvider(this, 133));
        this.provider132 = DoubleCheck.provider(new SwitchingProvider(this, 132));
        this.provider135 = DoubleCheck.provider(new SwitchingProvider(this, 135));
        this.provider134 = DoubleCheck.provider(new SwitchingProvider(this, 134));
        this.provider131 = DoubleCheck.provider(new SwitchingProvider(this, 131));
        this.provider138 = DoubleCheck.provider(new SwitchingProvider(this, 138));
        this.provider137 = DoubleCheck.provider(new SwitchingProvider(this, 137));
        // Every id from 76 to 139 is a DoubleCheck. Id 140, a plain provider, is the first one
        // after id 75 that is not wrapped.
        this.provider140 = ProviderHelper.provider(this, 140);
        this.provider139 = DoubleCheck.provider(new SwitchingProvider(this, 139));
        this.provider136 = DoubleCheck.provider(new SwitchingProvider(this, 136));
        this.provider142 = ProviderHelper.provider(this, 142);
        this.provider143 = ProviderHelper.provider(this, 143);
        this.provider141 = DoubleCheck.provider(new SwitchingProvider(this, 141));
        // Ids 144 to 152 are nine consecutive plain providers. Ids 153 and 154, created next, are
        // DoubleChecks.
        this.provider144 = ProviderHelper.provider(this, 144);
        this.provider145 = ProviderHelper.provider(this, 145);
        this.provider146 = ProviderHelper.provider(this, 146);
        this.provider147 = ProviderHelper.provider(this, 147);
        this.provider148 = ProviderHelper.provider(this, 148);
        this.provider149 = ProviderHelper.provider(this, 149);
        this.provider150 = ProviderHelper.provider(this, 150);
        this.provider151 = ProviderHelper.provider(this, 151);
        this.provider152 = ProviderHelper.provider(this, 152);
        this.provider153 = DoubleCheck.provider(new SwitchingProvider(this, 153));
        this.provider154 = DoubleCheck.provider(new SwitchingProvider(this, 154));
        this.provider157 = ProviderHelper.provider(this, 157);
        this.provider156 = DoubleCheck.provider(new SwitchingProvider(this, 156));
        this.provider155 = DoubleCheck.provider(new SwitchingProvider(this, 155));
        this.provider160 = ProviderHelper.provider(this, 160);
        this.provider159 = DoubleCheck.provider(new SwitchingProvider(this, 159));
        this.provider162 = ProviderHelper.provider(this, 162);
        this.provider161 = DoubleCheck.provider(new SwitchingProvider(this, 161));
        this.provider158 = DoubleCheck.provider(new SwitchingProvider(this, 158));
        this.provider163 = ProviderHelper.provider(this, 163);
        this.provider164 = ProviderHelper.provider(this, 164);
        this.provider167 = ProviderHelper.provider(this, 167);
        this.provider168 = ProviderHelper.provider(this, 168);
        this.provider166 = DoubleCheck.provider(new SwitchingProvider(this, 166));
        this.provider170 = ProviderHelper.provider(this, 170);
        this.provider169 = DoubleCheck.provider(new SwitchingProvider(this, 169));
        this.provider165 = DoubleCheck.provider(new SwitchingProvider(this, 165));
        this.provider173 = ProviderHelper.provider(this, 173);
        this.provider172 = DoubleCheck.provider(new SwitchingProvider(this, 172));
        this.provider175 = ProviderHelper.provider(this, 175);
        this.provider174 = DoubleCheck.provider(new SwitchingProvider(this, 174));
        this.provider171 = DoubleCheck.provider(new SwitchingProvider(this, 171));
        this.provider178 = ProviderHelper.provider(this, 178);
        this.provider177 = DoubleCheck.provider(new SwitchingProvider(this, 177));
        this.provider180 = ProviderHelper.provider(this, 180);
        this.provider179 = DoubleCheck.provider(new SwitchingProvider(this, 179));
        this.provider176 = DoubleCheck.provider(new SwitchingProvider(this, 176));
        this.provider183 = ProviderHelper.provider(this, 183);
        this.provider184 = ProviderHelper.provider(this, 184);
        this.provider182 = DoubleCheck.provider(new SwitchingProvider(this, 182));
        this.provider186 = ProviderHelper.provider(this, 186);
        this.provider185 = DoubleCheck.provider(new SwitchingProvider(this, 185));
        this.provider188 = ProviderHelper.provider(this, 188);
        this.provider187 = DoubleCheck.provider(new SwitchingProvider(this, 187));
        this.provider181 = DoubleCheck.provider(new SwitchingProvider(this, 181));
        this.provider189 = DoubleCheck.provider(new SwitchingProvider(this, 189));
        this.provider192 = ProviderHelper.provider(this, 192);
        this.provider193 = ProviderHelper.provider(this, 193);
        this.provider191 = DoubleCheck.provider(new SwitchingProvider(this, 191));
        this.provider190 = DoubleCheck.provider(new SwitchingProvider(this, 190));
        this.provider194 = ProviderHelper.provider(this, 194);
        this.provider198 = ProviderHelper.provider(this, 198);
        this.provider197 = ProviderHelper.provider(this, 197);
        this.provider199 = ProviderHelper.provider(this, 199);
        // Ids 194, 197, 198 and 199 are plain providers and 196 is a DoubleCheck. Id 195 is not
        // created here because initLazyFields assigns it.
        this.provider196 = DoubleCheck.provider(new SwitchingProvider(this, 196));
        // Holds id 201 as a plain provider. injectSmartHomeStorage casts its value to
        // SmartHomeDao.
        this.smartHomeDaoProvider = ProviderHelper.provider(this, 201);
        this.provider200 = DoubleCheck.provider(new SwitchingProvider(this, 200));
        // Holds id 203 as a plain provider. injectSmartHomeAutoScripts casts its value to
        // SmartHomeAutoScriptsDao.
        this.smartHomeAutoScriptsDaoProvider = ProviderHelper.provider(this, 203);
        this.provider202 = DoubleCheck.provider(new SwitchingProvider(this, 202));
        this.provider205 = ProviderHelper.provider(this, 205);
        this.provider204 = DoubleCheck.provider(new SwitchingProvider(this, 204));
        this.provider206 = DoubleCheck.provider(new SwitchingProvider(this, 206));
        // Fills the 65 non-final provider fields: id 195, ids 207 to 269 and id 272. It runs after
        // id 206 and before id 271, so until this call those fields are null.
        this.initLazyFields();
        // Ids 270 and 271 are created here in the constructor, after initLazyFields, even though
        // that method already created id 272. Ids 273 to 317 follow below.
        this.provider271 = DoubleCheck.provider(new SwitchingProvider(this, 271));
        this.provider274 = ProviderHelper.provider(this, 274);
        this.provider273 = DoubleCheck.provider(new SwitchingProvider(this, 273));
        this.provider270 = DoubleCheck.provider(new SwitchingProvider(this, 270));
        this.provider277 = ProviderHelper.provider(this, 277);
        this.provider276 = DoubleCheck.provider(new SwitchingProvider(this, 276));
        this.provider279 = ProviderHelper.provider(this, 279);
        this.provider278 = DoubleCheck.provider(new SwitchingProvider(this, 278));
        this.provider275 = DoubleCheck.provider(new SwitchingProvider(this, 275));
        this.provider282 = ProviderHelper.provider(this, 282);
        this.provider281 = DoubleCheck.provider(new SwitchingProvider(this, 281));
        this.provider280 = DoubleCheck.provider(new SwitchingProvider(this, 280));
        this.provider285 = ProviderHelper.provider(this, 285);
        this.provider284 = DoubleCheck.provider(new SwitchingProvider(this, 284));
        this.provider283 = DoubleCheck.provider(new SwitchingProvider(this, 283));
        this.provider286 = ProviderHelper.provider(this, 286);
        this.provider289 = ProviderHelper.provider(this, 289);
        this.provider288 = DoubleCheck.provider(new SwitchingProvider(this, 288));
        this.provider287 = DoubleCheck.provider(new SwitchingProvider(this, 287));
        this.provider291 = DoubleCheck.provider(new SwitchingProvider(this, 291));
        this.provider290 = DoubleCheck.provider(new SwitchingProvider(this, 290));
        this.provider294 = ProviderHelper.provider(this, 294);
        this.provider296 = ProviderHelper.provider(this, 296);
        this.provider295 = ProviderHelper.provider(this, 295);
        this.provider293 = DoubleCheck.provider(new SwitchingProvider(this, 293));
        this.provider297 = DoubleCheck.provider(new SwitchingProvider(this, 297));
        this.provider299 = ProviderHelper.provider(this, 299);
        this.provider300 = ProviderHelper.provider(this, 300);
        this.provider298 = DoubleCheck.provider(new SwitchingProvider(this, 298));
        this.provider302 = ProviderHelper.provider(this, 302);
        this.provider303 = ProviderHelper.provider(this, 303);
        this.provider301 = DoubleCheck.provider(new SwitchingProvider(this, 301));
        // Id 292 is a DoubleCheck that is created only after every id from 293 to 303.
        this.provider292 = DoubleCheck.provider(new SwitchingProvider(this, 292));
        this.provider306 = ProviderHelper.provider(this, 306);
        this.provider305 = DoubleCheck.provider(new SwitchingProvider(this, 305));
        this.provider304 = DoubleCheck.provider(new SwitchingProvider(this, 304));
        this.provider309 = ProviderHelper.provider(this, 309);
        this.provider308 = DoubleCheck.provider(new SwitchingProvider(this, 308));
        this.provider307 = DoubleCheck.provider(new SwitchingProvider(this, 307));
        this.provider312 = ProviderHelper.provider(this, 312);
        this.provider311 = DoubleCheck.provider(new SwitchingProvider(this, 311));
        this.provider314 = ProviderHelper.provider(this, 314);
        this.provider313 = DoubleCheck.provider(new SwitchingProvider(this, 313));
        this.provider310 = DoubleCheck.provider(new SwitchingProvider(this, 310));
        this.provider315 = ProviderHelper.provider(this, 315);
        // Ids 315 and 317 are plain providers. Id 316, the last DoubleCheck, is created after both
        // of them.
        this.provider317 = ProviderHelper.provider(this, 317);
        // After this final assignment every provider field, final and non-final, is set. Only from
        // this point should the static provide and inject methods and the create methods use the
        // component.
        this.provider316 = DoubleCheck.provider(new SwitchingProvider(this, 316));
    }

    public static S_2 provideStore(ChatComponent chatComponent) {
        // Returns store2, the eighteenth constructor argument, read directly from the field with
        // no provider in between.
        return chatComponent.store2;
    }

    public static ChannelRepoImpl provideChannelRepo(ChatComponent chatComponent) {
        // Java evaluates these arguments left to right. The channel API is fetched and both DAOs
        // are made before createChannelListRepo runs, and createContactRepo runs last. Each call
        // builds a new ChannelRepoImpl, and in total one call creates three ContactRepoImpl
        // objects: one here, one in createChannelListRepo and one inside createMessageRepo.
        return new ChannelRepoImpl((ChannelApi) chatComponent.channelApiProvider.get(), StorageModule_ProvidesChannelDaoFactory.providesChannelDao(chatComponent.storageModule, (ChatDb) chatComponent.chatDbProvider.get()), StorageModule_ProvidesChannelSettingsDaoFactory.providesChannelSettingsDao(chatComponent.storageModule, (ChatDb) chatComponent.chatDbProvider.get()), chatComponent.createChannelListRepo(), chatComponent.createContactRepo());
    }

    public static void injectMarketDependencies(ChatComponent chatComponent, MarketRepository marketRepository) {
        // Overwrites three public fields of an existing MarketRepository and returns nothing. Two
        // of the providers read here are assigned in initLazyFields. Called before that method has
        // run, this line would dereference a null field and throw NullPointerException.
        marketRepository.remoteDataSource = (MarketRemoteDataSource) chatComponent.marketRemoteDataSourceProvider.get();
        marketRepository.storageRepository = (IMarketStorageRepository) chatComponent.marketStorageRepositoryProvider.get();
        // The value comes from the DoubleCheck for id 14, so it is the same IUserStorageRepository
        // object that injectMyRentDependencies hands out.
        marketRepository.userStorageRepository = (IUserStorageRepository) chatComponent.userStorageRepositoryProvider.get();
    }

    public static void injectCoroutineDependencies(ChatComponent chatComponent, MarketRemoteDataSource remoteDataSource) {
        // Fills a MarketRemoteDataSource's api, coroutine context and response handler by direct
        // field writes.
        remoteDataSource.api = (MarketApi) chatComponent.marketApiProvider.get();
        // The coroutine context comes from NetworkModule's factory, called afresh on each
        // injection. The market, my-rent and smart-home storage injectors use
        // CoroutineContextFactory with coroutineModule instead.
        remoteDataSource.coroutineContext = NetworkModule_ProvidesCoroutineContextFactory.providesCoroutineContext(chatComponent.networkModule);
        // Reads id 7, the same provider that createAttachmentLoader reads. Market remote data
        // sources and attachment loaders therefore take their response handler from one source.
        remoteDataSource.responseHandler = (ResponseHandler) chatComponent.responseHandlerProvider.get();
    }

    public static void injectMarketStorage(ChatComponent chatComponent, MarketStorageRepository marketStorageRepository) {
        // Uses MarketStorageRepository_MembersInjector rather than direct field writes. It sets
        // the DAO (id 211), then the coroutine context, then the offers-keys DAO (id 212); both
        // DAO ids are plain providers.
        MarketStorageRepository_MembersInjector.injectDao(marketStorageRepository, (MarketDao) chatComponent.marketDaoProvider.get());
        // CoroutineContextFactory.provideCoroutineContext is called on every injection. The two
        // smart-home injectors make the same call.
        MarketStorageRepository_MembersInjector.injectCoroutineContext(marketStorageRepository, CoroutineContextFactory.provideCoroutineContext(chatComponent.coroutineModule));
        MarketStorageRepository_MembersInjector.injectOffersKeysDao(marketStorageRepository, (OffersKeysDao) chatComponent.offersKeysDaoProvider.get());
    }

    public static void injectMyRentDependencies(ChatComponent chatComponent, MyRentRepository myRentRepository) {
        // Mirrors injectMarketDependencies for a MyRentRepository with three direct field writes.
        // Both of the DoubleChecks read here, ids 216 and 219, are assigned in initLazyFields.
        myRentRepository.storageRepository = (IMyRentStorageRepository) chatComponent.myRentStorageRepositoryProvider.get();
        myRentRepository.remoteDataSource = (MyRentRemoteDataSource) chatComponent.myRentRemoteDataSourceProvider.get();
        myRentRepository.userStorageRepository = (IUserStorageRepository) chatComponent.userStorageRepositoryProvider.get();
    }

    public static void injectSmartHomeAutoScripts(ChatComponent chatComponent, SmartHomeAutoScriptsStorageRepository smartHomeAutoScriptsStorageRepository) {
        // Fills an auto-scripts repository in three steps: the DAO from id 203, the transaction
        // runner from id 13, and the coroutine context from coroutineModule.
        // injectSmartHomeStorage follows the same steps and differs only in its DAO id.
        SmartHomeAutoScriptsStorageRepository_MembersInjector.injectDao(smartHomeAutoScriptsStorageRepository, (SmartHomeAutoScriptsDao) chatComponent.smartHomeAutoScriptsDaoProvider.get());
        // Id 13 is a plain provider, not a DoubleCheck. Its value is cast to TransactionRunner.
        SmartHomeAutoScriptsStorageRepository_MembersInjector.injectTransaction(smartHomeAutoScriptsStorageRepository, (TransactionRunner) chatComponent.transactionRunnerProvider.get());
        SmartHomeAutoScriptsStorageRepository_MembersInjector.injectCoroutineContext(smartHomeAutoScriptsStorageRepository, CoroutineContextFactory.provideCoroutineContext(chatComponent.coroutineModule));
    }

    public static void injectSmartHomeStorage(ChatComponent chatComponent, SmartHomeStorageRepository smartHomeStorageRepository) {
        // Uses the same three steps as injectSmartHomeAutoScripts, but the DAO comes from id 201
        // and is cast to SmartHomeDao. A value of any other type at that id makes the cast throw
        // ClassCastException.
        SmartHomeStorageRepository_MembersInjector.injectDao(smartHomeStorageRepository, (SmartHomeDao) chatComponent.smartHomeDaoProvider.get());
        SmartHomeStorageRepository_MembersInjector.injectTransaction(smartHomeStorageRepository, (TransactionRunner) chatComponent.transactionRunnerProvider.get());
        SmartHomeStorageRepository_MembersInjector.injectCoroutineContext(smartHomeStorageRepository, CoroutineContextFactory.provideCoroutineContext(chatComponent.coroutineModule));
    }

    public static ActionFlowHolder provideActionFlowHolder(ChatComponent chatComponent) {
        // Builds a new ActionFlowHolder on every call. Arguments run left to right: a new
        // PasscodeSettings from createPreferenceStore is made first, then id 60 is read and cast
        // to PasscodeRepository.
        return new ActionFlowHolder(chatComponent.createPreferenceStore(), (PasscodeRepository) chatComponent.passcodeRepositoryProvider.get());
    }

    public static RequestProcessor provideRequestProcessor(ChatComponent chatComponent) {
        // Builds a chain of three new objects on every call: an AttachmentLoader from
        // createAttachmentLoader, wrapped in an AttachmentSource, which is in turn wrapped in a
        // RequestProcessor.
        return new RequestProcessor(new AttachmentSource(chatComponent.createAttachmentLoader()));
    }

    public final ChannelListRepoImpl createChannelListRepo() {
        // The ChannelApi (id 96) and, further down, the ChannelListTimeFormat (id 97) come from
        // DoubleChecks. Every other part of the ChannelListRepoImpl is built fresh on each call.
        ChannelApi api = (ChannelApi) this.channelApiProvider.get();
        ChatDb db = (ChatDb) this.chatDbProvider.get();
        StorageModule storage = this.storageModule;
        // The channel DAO reuses the ChatDb fetched on the previous line. The next three DAOs each
        // make their own chatDbProvider.get() call.
        ChannelDao channelDao = StorageModule_ProvidesChannelDaoFactory.providesChannelDao(storage, db);
        TransactionDao transactionDao = StorageModule_ProvidesTransactionDaoFactory.providesTransactionDao(storage, (ChatDb) this.chatDbProvider.get());
        DirectChannelTitleDao directChannelTitleDao = StorageModule_ProvidesDirectChannelTitlesDaoFactory.providesDirectChannelTitlesDao(storage, (ChatDb) this.chatDbProvider.get());
        ChannelSettingsDao channelSettingsDao = StorageModule_ProvidesChannelSettingsDaoFactory.providesChannelSettingsDao(storage, (ChatDb) this.chatDbProvider.get());
        // These three calls each build a new repository. createMessageRepo also builds a
        // ContactRepoImpl of its own, so this method alone creates two contact repositories.
        MessageRepoImpl messageRepo = this.createMessageRepo();
        ContactRepoImpl contactRepo = this.createContactRepo();
        UserRepoImpl userRepo = this.createUserRepo();
        // The context goes through a null check before it reaches ChannelMapperImpl.
        Context context = ApplicationContextModule_ProvideContextFactory.provideContext(this.contextHolder);
        // Preconditions.checkNotNullFromProvides throws NullPointerException when the context is
        // null. A missing Context therefore fails at this point, before the time format is read or
        // any mapper is built.
        Preconditions.checkNotNullFromProvides(context);
        ChannelListTimeFormat format = (ChannelListTimeFormat) this.channelListTimeFormatProvider.get();
        ChannelMapperImpl channelMapper = new ChannelMapperImpl(context, format);
        // The repository takes nine parts: the API, four DAOs of distinct types, three
        // repositories and the mapper. The DAO types differ, so the compiler rejects a swap
        // between any two of them.
        return new ChannelListRepoImpl(api, channelDao, transactionDao, directChannelTitleDao, channelSettingsDao, messageRepo, contactRepo, userRepo, channelMapper);
    }

    /** The chat's file repository (uploads and downloads), one per app. */
    public final FileRepoImpl createFileRepo() {
        // Makes a new SwitchingProvider with id 0 on every call and takes the result from its
        // chatFileRepo method, not from get(). No DoubleCheck wraps this call, and the provider0
        // field, which also holds id 0, is not consulted.
        return new SwitchingProvider<FileRepoImpl>(this, 0).chatFileRepo();
    }

    /** Authorizes the chat with the host app's session token, over the component's bridge and socket. */
    public final AuthUseCase createAuthUseCase() {
        // Follows the same pattern as createFileRepo. It makes a new SwitchingProvider with id 0
        // on each call and takes the result from chatAuth, with no DoubleCheck around it.
        return new SwitchingProvider<AuthUseCase>(this, 0).chatAuth();
    }

    public final ContactRepoImpl createContactRepo() {
        // Builds a new ContactRepoImpl on every call. It uses the shared contact API (id 74, a
        // DoubleCheck), a contact DAO from the StorageModule factory and a new ContactMapperImpl.
        // createMessageRepo, createChannelListRepo and provideChannelRepo all call this method.
        return new ContactRepoImpl((ContactApi) this.contactApiProvider.get(), StorageModule_ProvidesContactDaoFactory.providesContactDao(this.storageModule, (ChatDb) this.chatDbProvider.get()), new ContactMapperImpl());
    }

    public final void initLazyFields() {
        // The constructor calls this method exactly once. Calling it again would replace each
        // field with a new wrapper, and a replaced DoubleCheck starts with an empty cache, so
        // later get() calls would build new instances.
        ChatComponent component = this.self;
        // self is the same object as this, so the assignment inside the call leaves component
        // unchanged. Every provider created in this method receives this component.
        this.provider195 = DoubleCheck.provider(new SwitchingProvider(component = this.self, 195));
        // Ids are assigned in the same mixed order used in the constructor, for example 209, 208,
        // 211, 212, 210, then 207. The id passed on each line, not the line's position, links a
        // field to its binding.
        this.marketApiProvider = ProviderHelper.provider(component, 209);
        this.marketRemoteDataSourceProvider = DoubleCheck.provider(new SwitchingProvider(component, 208));
        this.marketDaoProvider = ProviderHelper.provider(component, 211);
        this.offersKeysDaoProvider = ProviderHelper.provider(component, 212);
        this.marketStorageRepositoryProvider = DoubleCheck.provider(new SwitchingProvider(component, 210));
        this.provider207 = DoubleCheck.provider(new SwitchingProvider(component, 207));
        this.provider214 = ProviderHelper.provider(component, 214);
        this.provider213 = ProviderHelper.provider(component, 213);
        this.provider217 = ProviderHelper.provider(component, 217);
        this.provider218 = ProviderHelper.provider(component, 218);
        this.myRentStorageRepositoryProvider = DoubleCheck.provider(new SwitchingProvider(component, 216));
        this.provider220 = ProviderHelper.provider(component, 220);
        this.myRentRemoteDataSourceProvider = DoubleCheck.provider(new SwitchingProvider(component, 219));
        this.provider215 = DoubleCheck.provider(new SwitchingProvider(component, 215));
        this.provider223 = ProviderHelper.provider(component, 223);
        this.provider222 = DoubleCheck.provider(new SwitchingProvider(component, 222));
        this.provider221 = DoubleCheck.provider(new SwitchingProvider(component, 221));
        this.provider226 = ProviderHelper.provider(component, 226);
        this.provider225 = DoubleCheck.provider(new SwitchingProvider(component, 225));
        this.provider228 = ProviderHelper.provider(component, 228);
        this.provider227 = DoubleCheck.provider(new SwitchingProvider(component, 227));
        this.provider224 = DoubleCheck.provider(new SwitchingProvider(component, 224));
        this.provider231 = ProviderHelper.provider(component, 231);
        this.provider230 = DoubleCheck.provider(new SwitchingProvider(component, 230));
        this.provider229 = DoubleCheck.provider(new SwitchingProvider(component, 229));
        this.provider234 = ProviderHelper.provider(component, 234);
        this.provider233 = DoubleCheck.provider(new SwitchingProvider(component, 233));
        this.provider232 = DoubleCheck.provider(new SwitchingProvider(component, 232));
        this.provider237 = ProviderHelper.provider(component, 237);
        this.provider236 = DoubleCheck.provider(new SwitchingProvider(component, 236));
        this.provider235 = DoubleCheck.provider(new SwitchingProvider(component, 235));
        this.provider240 = ProviderHelper.provider(component, 240);
        this.provider239 = DoubleCheck.provider(new SwitchingProvider(component, 239));
        this.provider238 = DoubleCheck.provider(new SwitchingProvider(component, 238));
        this.provider243 = ProviderHelper.provider(component, 243);
        this.provider242 = DoubleCheck.provider(new SwitchingProvider(component, 242));
        this.provider241 = DoubleCheck.provider(new SwitchingProvider(component, 241));
        this.provider246 = ProviderHelper.provider(component, 246);
        this.provider245 = DoubleCheck.provider(new SwitchingProvider(component, 245));
        this.provider244 = DoubleCheck.provider(new SwitchingProvider(component, 244));
        this.provider247 = ProviderHelper.provider(component, 247);
        this.provider250 = ProviderHelper.provider(component, 250);
        this.provider252 = ProviderHelper.provider(component, 252);
        this.provider251 = ProviderHelper.provider(component, 251);
        this.provider249 = DoubleCheck.provider(new SwitchingProvider(component, 249));
        this.provider254 = ProviderHelper.provider(component, 254);
        this.provider253 = DoubleCheck.provider(new SwitchingProvider(component, 253));
        this.provider256 = ProviderHelper.provider(component, 256);
        this.provider257 = ProviderHelper.provider(component, 257);
        this.provider258 = ProviderHelper.provider(component, 258);
        this.provider255 = DoubleCheck.provider(new SwitchingProvider(component, 255));
        // Id 248 is a DoubleCheck created only after ids 249 to 258. Among those, ids 249, 253 and
        // 255 are DoubleChecks and the rest are plain.
        this.provider248 = DoubleCheck.provider(new SwitchingProvider(component, 248));
        this.provider261 = ProviderHelper.provider(component, 261);
        this.provider260 = DoubleCheck.provider(new SwitchingProvider(component, 260));
        this.provider259 = DoubleCheck.provider(new SwitchingProvider(component, 259));
        this.provider264 = ProviderHelper.provider(component, 264);
        this.provider263 = DoubleCheck.provider(new SwitchingProvider(component, 263));
        this.provider262 = DoubleCheck.provider(new SwitchingProvider(component, 262));
        this.provider267 = ProviderHelper.provider(component, 267);
        this.provider266 = DoubleCheck.provider(new SwitchingProvider(component, 266));
        this.provider269 = ProviderHelper.provider(component, 269);
        this.provider268 = DoubleCheck.provider(new SwitchingProvider(component, 268));
        this.provider265 = DoubleCheck.provider(new SwitchingProvider(component, 265));
        // Id 272 is the only id above 269 set in this method. Ids 270 and 271 are set in the
        // constructor after this method returns.
        this.provider272 = ProviderHelper.provider(component, 272);
    }

    public final MessageRepoImpl createMessageRepo() {
        // Builds a new MessageRepoImpl on every call from the message API (id 92) and four DAOs:
        // message, attachment, contact and transaction. Each DAO comes from its own
        // chatDbProvider.get() call. Arguments run left to right, so the MessageMapperImpl with
        // its inner ContactMapperImpl is made before createContactRepo, and the contact and
        // transaction DAOs are made after it.
        return new MessageRepoImpl((MessageApi) this.messageApiProvider.get(), StorageModule_ProvidesMessageDaoFactory.providesMessageDao(this.storageModule, (ChatDb) this.chatDbProvider.get()), StorageModule_ProvidesAttachDaoFactory.providesAttachDao(this.storageModule, (ChatDb) this.chatDbProvider.get()), new MessageMapperImpl(new ContactMapperImpl()), this.createContactRepo(), StorageModule_ProvidesContactDaoFactory.providesContactDao(this.storageModule, (ChatDb) this.chatDbProvider.get()), StorageModule_ProvidesTransactionDaoFactory.providesTransactionDao(this.storageModule, (ChatDb) this.chatDbProvider.get()));
    }

    public final AttachmentLoader createAttachmentLoader() {
        // Takes the application Context from contextHolder. Each call returns a new
        // AttachmentLoader.
        Context context = ApplicationContextModule_ProvideContextFactory.provideContext(this.contextHolder);
        // Throws NullPointerException if contextHolder yields a null Context, before any
        // AttachmentLoader is constructed.
        Preconditions.checkNotNullFromProvides(context);
        final AttachmentLoader attachmentLoader = new AttachmentLoader(context);
        // The response handler is set after construction, so the loader has none until this line
        // runs. provideRequestProcessor receives the loader only after the method returns, by
        // which time the handler is set.
        attachmentLoader.responseHandler = (ResponseHandler) this.responseHandlerProvider.get();
        return attachmentLoader;
    }

    public final PasscodeSettings createPreferenceStore() {
        // Wraps the value of id 35, cast to SharedPreferences, in a new PasscodeSettings on every
        // call. provideActionFlowHolder is the caller of this method shown here.
        return new PasscodeSettings((SharedPreferences) this.sharedPreferencesProvider.get());
    }

    public final UserRepoImpl createUserRepo() {
        // Builds a new UserRepoImpl from the user DAO, a new UserMapperImpl and the ChatDb itself.
        // chatDbProvider.get() is called twice: once to make the DAO and once for the database
        // argument.
        return new UserRepoImpl(StorageModule_ProvidesUserDaoFactory.providesUserDao(this.storageModule, (ChatDb) this.chatDbProvider.get()), new UserMapperImpl(), (ChatDb) this.chatDbProvider.get());
    }

    /** The builder of an Activity's retained component (Hilt's ActivityRetainedComponentManager asks the app for it). */
    @Override
    public ActivityRetainedComponentBuilder retainedComponentBuilder() {
        // Hilt's ActivityRetainedComponentManager obtains the builder through this entry point.
        // The Context goes straight from contextHolder into a top-level function of
        // ActivityComponentImplKt, without the Preconditions check that createChannelListRepo and
        // createAttachmentLoader apply.
        return ru.evdalio.ujin20.ActivityComponentImplKt.retainedComponentBuilder(ApplicationContextModule_ProvideContextFactory.provideContext(this.contextHolder));
    }
}
