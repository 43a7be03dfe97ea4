/*
 * Supplies a SocketTokenDao for injection: every get() takes a ChatDb from chatDbProvider and asks
 * StorageModule.providesTokenDao for the matching DAO.
 */
package ru.evdalio.chats.chatlibsdk.di;

import javax.inject.Provider;

import dagger.internal.Preconditions;

import ru.evdalio.chats.chatlibsdk.data.base.db.ChatDb;
import ru.evdalio.chats.chatlibsdk.data.base.db.dao.SocketTokenDao;

import dagger.internal.Factory;

public final class StorageModule_ProvidesTokenDaoFactory implements Factory {
  private final StorageModule module;

  /**
   * Kept as a Provider rather than a ChatDb so the database is resolved at each get(), not when
   * the factory is built.
   */
  private final Provider chatDbProvider;

  public StorageModule_ProvidesTokenDaoFactory(StorageModule module,
      Provider chatDbProvider) {
    this.module = module;
    this.chatDbProvider = chatDbProvider;
  }

  @Override
  public SocketTokenDao get() {
    // The cast from Object is needed because the Provider is raw; a non-ChatDb value throws
    // ClassCastException.
    return providesTokenDao(module, (ChatDb) chatDbProvider.get());
  }

  public static StorageModule_ProvidesTokenDaoFactory create(StorageModule module,
      Provider chatDbProvider) {
    return new StorageModule_ProvidesTokenDaoFactory(module, chatDbProvider);
  }

  /**
   * Static route for a caller already holding a ChatDb. The result passes through
   * Preconditions.checkNotNullFromProvides first.
   */
  public static SocketTokenDao providesTokenDao(StorageModule instance, ChatDb chatDb) {
    SocketTokenDao dao = instance.providesTokenDao(chatDb);
    // A null DAO throws NullPointerException.
    Preconditions.checkNotNullFromProvides(dao);
    return dao;
  }
}
