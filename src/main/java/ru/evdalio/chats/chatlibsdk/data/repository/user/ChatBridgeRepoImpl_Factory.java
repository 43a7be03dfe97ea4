/*
 * Supplies ChatBridgeRepoImpl instances to Dagger from providers for an Android Context, a
 * UserRepo and a SocketTokenDao. get resolves the three, and newInstance calls the constructor
 * with them.
 */
package ru.evdalio.chats.chatlibsdk.data.repository.user;

import javax.inject.Provider;

import android.content.Context;

import ru.evdalio.chats.chatlibsdk.data.base.db.dao.SocketTokenDao;

import dagger.internal.Factory;

public final class ChatBridgeRepoImpl_Factory implements Factory {
  private final Provider contextProvider;

  private final Provider userRepoProvider;

  private final Provider socketTokenDaoProvider;

  public ChatBridgeRepoImpl_Factory(Provider contextProvider,
      Provider userRepoProvider, Provider socketTokenDaoProvider) {
    this.contextProvider = contextProvider;
    this.userRepoProvider = userRepoProvider;
    this.socketTokenDaoProvider = socketTokenDaoProvider;
  }

  @Override
  public ChatBridgeRepoImpl get() {
    // Every call resolves the context, the user repository and the socket token DAO again, in that
    // order, and returns a new ChatBridgeRepoImpl.
    return newInstance((Context) contextProvider.get(), (UserRepo) userRepoProvider.get(), (SocketTokenDao) socketTokenDaoProvider.get());
  }

  public static ChatBridgeRepoImpl_Factory create(Provider contextProvider,
      Provider userRepoProvider, Provider socketTokenDaoProvider) {
    return new ChatBridgeRepoImpl_Factory(contextProvider, userRepoProvider, socketTokenDaoProvider);
  }

  /**
   * Can be used without Dagger when the three dependencies are already at hand.
   */
  public static ChatBridgeRepoImpl newInstance(Context context, UserRepo userRepo,
      SocketTokenDao socketTokenDao) {
    return new ChatBridgeRepoImpl(context, userRepo, socketTokenDao);
  }
}
