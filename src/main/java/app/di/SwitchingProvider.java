package app.di;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.room.Room;

import api.requests.ApiClient;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.Provider;
import marketapi.MarketApi;
import marketremote.MarketRemoteDataSource;
import myrentremote.MyRentApi;
import myrentremote.MyRentRemoteDataSource;
import network.ResponseHandler;
import passcode.PasscodeRepository;
import retrofit2.Retrofit;
import ru.evdalio.chats.chatlibsdk.data.base.datasource.BaseApi;
import ru.evdalio.chats.chatlibsdk.data.base.datasource.BaseApi_MembersInjector;
import ru.evdalio.chats.chatlibsdk.data.base.datasource.SocketClient;
import ru.evdalio.chats.chatlibsdk.data.base.datasource.attach.RestChatApi;
import ru.evdalio.chats.chatlibsdk.data.base.datasource.auth.AuthApiImpl_Factory;
import ru.evdalio.chats.chatlibsdk.data.base.datasource.channellist.ChannelApi;
import ru.evdalio.chats.chatlibsdk.data.base.datasource.contact.ContactApi;
import ru.evdalio.chats.chatlibsdk.data.base.datasource.message.MessageApi;
import ru.evdalio.chats.chatlibsdk.data.base.db.ChatDb;
import ru.evdalio.chats.chatlibsdk.data.repository.user.ChatBridgeRepo;
import ru.evdalio.chats.chatlibsdk.data.repository.user.ChatBridgeRepoImpl_Factory;
import ru.evdalio.chats.chatlibsdk.di.NetworkModule;
import ru.evdalio.chats.chatlibsdk.di.NetworkModule_ProvideRestChatApiFactory;
import ru.evdalio.chats.chatlibsdk.di.NetworkModule_ProvideChatApiFactory;
import ru.evdalio.chats.chatlibsdk.data.repository.attach.FileRepoImpl;
import ru.evdalio.chats.chatlibsdk.di.NetworkModule_ProvideRetrofitChatFactory;
import ru.evdalio.chats.chatlibsdk.di.StorageModule_ProvidesDatabaseFactory;
import ru.evdalio.chats.chatlibsdk.domain.interactor.auth.AuthUseCase;
import ru.evdalio.chats.chatlibsdk.domain.interactor.auth.AuthUseCase_Factory;
import ru.evdalio.chats.chatlibsdk.domain.model.time.ChannelListTimeFormat;
import ru.evdalio.storage.Database;
import ru.evdalio.storage.feature.auth.data.UserStorageRepository;
import ru.evdalio.storage.feature.market.data.MarketStorageRepository;
import ru.evdalio.storage.feature.myRent.data.MyRentStorageRepository;
import ru.evdalio.ujin20.MainApplication;
import session.UserSession;
import transactions.TransactionRunner;

/**
 * Builds the binding of one id of [ChatComponent] (Dagger's SwitchingProvider); ChatComponent
 * wraps it as scoped (DoubleCheck, SingleCheck) or calls it anew (ProviderHelper). The ids the
 * component names are bound here; an id nothing names has no binding (Dagger's AssertionError).
 * Singletons without a provider field of their own (the app database, the chat's clients) are
 * kept in the component's scopeHolder.
 */
public final class SwitchingProvider<T> implements Provider<T> {
    /** The app database's file, as the migrations know it. */
    public static final String APP_DATABASE = "app.db";
    /** The app's preferences, shared with SingletonComponentImpl. */
    public static final String APP_PREFERENCES = "app";

    private final ChatComponent component;
    private final int id;

    public SwitchingProvider(ChatComponent component, int id) {
        this.component = component;
        this.id = id;
    }

    @SuppressWarnings("unchecked")
    @Override
    public T get() {
        ChatComponent c = component;
        switch (id) {
            case 7:
                return (T) new ResponseHandler();
            case 13:
                return (T) new TransactionRunner(database());
            case 14:
                return (T) new UserStorageRepository(database().userDao());
            case 22:
                // Id 22 is not scoped, but the chat's repositories must share one database, or one's
                // writes would not reach the others' observed queries: it is opened once per app.
                return (T) c.scopeHolder.scoped("chatDb", () -> StorageModule_ProvidesDatabaseFactory.providesDatabase(c.storageModule, context()));
            case 35:
                return (T) context().getSharedPreferences(APP_PREFERENCES, Context.MODE_PRIVATE);
            case 60:
                return (T) new PasscodeRepository((SharedPreferences) c.sharedPreferencesProvider.get());
            case 74:
                return (T) withSocket(new ContactApi(restChatApi()));
            case 92:
                return (T) withSocket(new MessageApi(restChatApi()));
            case 96:
                return (T) withSocket(new ChannelApi(restChatApi()));
            case 97:
                return (T) new ChannelListTimeFormat();
            case 201:
                return (T) database().smartHomeDao();
            case 203:
                return (T) database().smartHomeAutoScriptsDao();
            case 208: {
                MarketRemoteDataSource remoteDataSource = new MarketRemoteDataSource();
                ChatComponent.injectCoroutineDependencies(c, remoteDataSource);
                return (T) remoteDataSource;
            }
            case 209:
                return (T) ApiClient.INSTANCE.create(MarketApi.class, this::session);
            case 210: {
                MarketStorageRepository storageRepository = new MarketStorageRepository();
                ChatComponent.injectMarketStorage(c, storageRepository);
                return (T) storageRepository;
            }
            case 211:
                return (T) database().marketDao();
            case 212:
                return (T) database().offersKeysDao();
            case 216:
                return (T) new MyRentStorageRepository(database().searchRentDao(), database().myRentBookingDao());
            case 219:
                return (T) new MyRentRemoteDataSource(ApiClient.INSTANCE.create(MyRentApi.class, this::session));
            default:
                throw new AssertionError(id);
        }
    }

    /** The signed-in user's session, as the app-wide component holds it, read at each call. */
    private UserSession session() {
        return ((MainApplication) context()).getSingletonComponent().getSessions().session();
    }

    private Context context() {
        return ApplicationContextModule_ProvideContextFactory.provideContext(component.contextHolder);
    }

    private Database database() {
        return component.scopeHolder.scoped("database", () -> Room.databaseBuilder(context(), Database.class, APP_DATABASE).build());
    }

    /** The chat's REST API over the bridge's base URL and token (NetworkModule). */
    private RestChatApi restChatApi() {
        return component.scopeHolder.scoped("restChatApi", () -> {
            NetworkModule network = component.networkModule;
            Retrofit retrofit = NetworkModule_ProvideRetrofitChatFactory.provideRetrofitChat(network, network.provideGson(), network.provideOkHttp(chatBridge()));
            return NetworkModule_ProvideRestChatApiFactory.provideRestChatApi(network, retrofit);
        });
    }

    /** The chat's file upload and download API (ChatApi) over the same Retrofit client settings. */
    FileRepoImpl chatFileRepo() {
        return component.scopeHolder.scoped("chatFileRepo", () -> {
            NetworkModule network = component.networkModule;
            Retrofit retrofit = NetworkModule_ProvideRetrofitChatFactory.provideRetrofitChat(network, network.provideGson(), network.provideOkHttp(chatBridge()));
            return new FileRepoImpl(NetworkModule_ProvideChatApiFactory.provideChatApi(network, retrofit), context());
        });
    }

    /** The chat's authorization over the shared bridge and socket (AuthApiImpl keeps the token and opens the socket). */
    AuthUseCase chatAuth() {
        return AuthUseCase_Factory.newInstance(withSocket(AuthApiImpl_Factory.newInstance(chatBridge())));
    }

    private ChatBridgeRepo chatBridge() {
        return component.scopeHolder.scoped("chatBridge", () -> {
            ChatDb db = (ChatDb) component.chatDbProvider.get();
            return ChatBridgeRepoImpl_Factory.newInstance(context(), component.createUserRepo(), db.socketTokenDao());
        });
    }

    /** The chat data sources share one socket. */
    private <A extends BaseApi> A withSocket(A api) {
        SocketClient socket = component.scopeHolder.scoped("socket", () -> new SocketClient(chatBridge()));
        BaseApi_MembersInjector.injectSocketClient(api, socket);
        return api;
    }
}
