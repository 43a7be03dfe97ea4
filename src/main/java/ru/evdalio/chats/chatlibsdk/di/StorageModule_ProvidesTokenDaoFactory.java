package ru.evdalio.chats.chatlibsdk.di;

import J8.a_2;

import mq.w_2;

import ru.evdalio.chats.chatlibsdk.data.base.db.ChatDb;
import ru.evdalio.chats.chatlibsdk.data.base.db.dao.SocketTokenDao;

import s8.b_2;

/**
 * Yields a SocketTokenDao under the name providesTokenDao. This is separate from TokenModule's
 * String token. The ChatDb is fetched per get().
 */
public final class StorageModule_ProvidesTokenDaoFactory implements b_2 {
  private final StorageModule module;

  private final a_2 chatDbProvider;

  public StorageModule_ProvidesTokenDaoFactory(StorageModule module,
      a_2 chatDbProvider) {
    this.module = module;
    this.chatDbProvider = chatDbProvider;
  }

  @Override
  public SocketTokenDao get() {
    return providesTokenDao(module, (ChatDb) chatDbProvider.get());
  }

  public static StorageModule_ProvidesTokenDaoFactory create(StorageModule module,
      a_2 chatDbProvider) {
    return new StorageModule_ProvidesTokenDaoFactory(module, chatDbProvider);
  }

  /**
   * Static route for a caller already holding a ChatDb. The result passes through w_2.v first.
   */
  public static SocketTokenDao providesTokenDao(StorageModule instance, ChatDb chatDb) {
    SocketTokenDao dao = instance.providesTokenDao(chatDb);
    w_2.v(dao);
    return dao;
  }
}
